// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. TrackGroupArray.
package h.d.a.a.p0;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class g0 extends TrackGroupArray {
    /** length */
    public final int a;
    private final f0[] groups;

    public g0(f0... groups) {
        this.groups = groups;
        this.a = groups.length;
    }

    /** get */
    public f0 a(int index) {
        return groups[index];
    }
}
