// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. ExtractorMediaSource (a progressive file) and its
// Factory. The stand-in parses no container: loading checks that the file answers; its duration is unknown.
package h.d.a.a.p0;

import android.net.Uri;

import h.d.a.a.m_2;
import h.d.a.a.s0.k_2;

import java.io.IOException;
import java.io.InputStream;

public final class v implements y {
    private final Uri uri;
    private final k_2.a dataSourceFactory;

    v(Uri uri, k_2.a dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public h.d.a.a.g0 load() throws IOException {
        // Opening the stream is the whole check, so a file that opens but is not media loads fine.
        // ExoPlayer's extractors would fail on it with an UnrecognizedInputFormatException.
        try (InputStream ignored = dataSourceFactory.createDataSource().open(uri)) {
            return new h.d.a.a.g0(h.d.a.a.c.TIME_UNSET, null,
                    new g0(new f0(new m_2(uri.toString(), m_2.NO_VALUE, m_2.NO_VALUE, m_2.NO_VALUE))));
        }
    }

    /** Factory */
    public static final class b {
        private final k_2.a dataSourceFactory;

        public b(k_2.a dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** createMediaSource */
        public v p(Uri uri) {
            return new v(uri, dataSourceFactory);
        }
    }
}
