// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. Timeline of one window and one period, as the
// stand-in's sources load it (duration, manifest and tracks).
package h.d.a.a;

import com.google.android.exoplayer2.Timeline;

public class g0 extends Timeline {
    /** The HLS manifest (h.d.a.a.p0.k0.i_2) or null. */
    public final Object manifest;
    public final h.d.a.a.p0.g0 tracks;

    public g0(long durationUs, Object manifest, h.d.a.a.p0.g0 tracks) {
        super(durationUs);
        this.manifest = manifest;
        this.tracks = tracks;
    }

    /** getPeriod */
    public b f(int periodIndex, b period) {
        // Ignores periodIndex and fills only durationUs, unlike ExoPlayer, which checks the index.
        period.d = durationUs;
        return period;
    }

    /** Timeline.Period */
    public static final class b {
        /** durationUs */
        public long d = c.TIME_UNSET;
    }
}
