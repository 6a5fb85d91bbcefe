// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. TrackGroup.
package h.d.a.a.p0;

import h.d.a.a.m_2;

public final class f0 {
    /** length */
    public final int a;
    private final m_2[] formats;

    /**
     * An empty list of formats is accepted here, unlike ExoPlayer's TrackGroup, which throws on
     * it.
     */
    public f0(m_2... formats) {
        this.formats = formats;
        this.a = formats.length;
    }

    /** getFormat */
    public m_2 a(int index) {
        return formats[index];
    }
}
