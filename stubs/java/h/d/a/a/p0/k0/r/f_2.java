// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. HlsMediaPlaylist and its Segment.
package h.d.a.a.p0.k0.r;

import java.util.List;

public final class f_2 {
    /** segments */
    public final List<a> o;
    /** #EXT-X-ENDLIST: the playlist is complete (else live). */
    public final boolean hasEndTag;

    public f_2(List<a> segments, boolean hasEndTag) {
        this.o = segments;
        this.hasEndTag = hasEndTag;
    }

    /** Segment */
    public static final class a {
        public final String url;
        /** durationUs */
        public final long c;

        public a(String url, long durationUs) {
            this.url = url;
            this.c = durationUs;
        }
    }
}
