// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. HlsMediaSource and its Factory. Loading reads
// the playlist over the data source (a master playlist's variants are the video formats and its first
// variant is read); the #EXTINF durations of a playlist with #EXT-X-ENDLIST add up to the duration, a
// playlist without it is live (no duration). Failed reads other than an HTTP status are retried as the
// load-error policy says.
package h.d.a.a.p0.k0;

import android.net.Uri;

import h.d.a.a.m_2;
import h.d.a.a.p0.k0.r.f_2;
import h.d.a.a.p0.y;
import h.d.a.a.s0.a0;
import h.d.a.a.s0.k_2;
import h.d.a.a.s0.x;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class l_2 implements y {
    private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("[:,]RESOLUTION=(\\d+)x(\\d+)");

    private final Uri uri;
    private final k_2.a dataSourceFactory;
    private final a0 loadErrorPolicy;
    private final h.d.a.a.p0.k0.r.k_2.b tsIndexSearch;

    l_2(Uri uri, k_2.a dataSourceFactory, a0 loadErrorPolicy, h.d.a.a.p0.k0.r.k_2.b tsIndexSearch) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorPolicy = loadErrorPolicy;
        this.tsIndexSearch = tsIndexSearch;
    }

    @Override
    public h.d.a.a.g0 load() throws IOException {
        k_2 dataSource = dataSourceFactory.createDataSource();
        String playlist = read(dataSource, uri);
        List<m_2> formats = new ArrayList<>();
        String mediaUrl = uri.toString();
        // Only the variant tags are read. Alternate renditions declared by #EXT-X-MEDIA are
        // ignored, though ExoPlayer's playlist parser turns them into audio and subtitle
        // renditions.
        if (playlist.contains("#EXT-X-STREAM-INF:")) {
            String attributes = null;
            for (String line : playlist.split("\\r?\\n")) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    attributes = line;
                } else if (attributes != null && !line.isEmpty() && !line.startsWith("#")) {
                    Matcher bandwidth = BANDWIDTH.matcher(attributes);
                    Matcher resolution = RESOLUTION.matcher(attributes);
                    boolean sized = resolution.find();
                    // Only BANDWIDTH and RESOLUTION reach the format. ExoPlayer's parser also
                    // takes CODECS and FRAME-RATE from the same tag.
                    formats.add(new m_2(resolve(mediaUrl, line),
                            bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : m_2.NO_VALUE,
                            sized ? Integer.parseInt(resolution.group(1)) : m_2.NO_VALUE,
                            sized ? Integer.parseInt(resolution.group(2)) : m_2.NO_VALUE));
                    attributes = null;
                }
            }
            if (formats.isEmpty()) {
                throw new IOException("No variant in the master playlist " + uri);
            }
            mediaUrl = formats.get(0).id;
            playlist = read(dataSource, Uri.parse(mediaUrl));
        } else {
            formats.add(new m_2(mediaUrl, m_2.NO_VALUE, m_2.NO_VALUE, m_2.NO_VALUE));
        }
        List<f_2.a> segments = new ArrayList<>();
        long durationUs = 0;
        long segmentUs = -1;
        for (String line : playlist.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                try {
                    segmentUs = Math.round(Double.parseDouble(comma < 0 ? value : value.substring(0, comma)) * 1_000_000);
                } catch (NumberFormatException e) {
                    throw new IOException("Bad #EXTINF in " + mediaUrl + ": " + line);
                }
            } else if (segmentUs >= 0 && !line.isEmpty() && !line.startsWith("#")) {
                // A segment keeps only its URL and duration. Tags such as #EXT-X-KEY and
                // #EXT-X-BYTERANGE are skipped, where ExoPlayer's parser applies them to the
                // segment.
                segments.add(new f_2.a(resolve(mediaUrl, line), segmentUs));
                durationUs += segmentUs;
                segmentUs = -1;
            }
        }
        boolean ended = playlist.contains("#EXT-X-ENDLIST");
        return new h.d.a.a.g0(ended ? durationUs : h.d.a.a.c.TIME_UNSET, new i_2(new f_2(segments, ended)),
                new h.d.a.a.p0.g0(new h.d.a.a.p0.f0(formats.toArray(new m_2[0]))));
    }

    private String read(k_2 dataSource, Uri playlistUri) throws IOException {
        byte[] body;
        for (int errorCount = 1; ; errorCount++) {
            try (InputStream in = dataSource.open(playlistUri)) {
                body = in.readAllBytes();
                break;
            } catch (x.e e) {
                throw e;
            } catch (IOException e) {
                if (errorCount > loadErrorPolicy.minimumLoadableRetryCount) {
                    throw e;
                }
                try {
                    Thread.sleep(loadErrorPolicy.retryDelayMsFor(errorCount));
                } catch (InterruptedException interrupted) {
                    throw new InterruptedIOException();
                }
            }
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (!text.trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header: " + playlistUri);
        }
        return text;
    }

    private static String resolve(String base, String reference) {
        return URI.create(base).resolve(reference).toString();
    }

    /** Factory */
    public static final class b {
        private final k_2.a dataSourceFactory;
        private a0 loadErrorPolicy = new a0();
        private h.d.a.a.p0.k0.r.k_2.b tsIndexSearch;

        public b(k_2.a dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** setLoadErrorHandlingPolicy */
        public b b(a0 loadErrorPolicy) {
            this.loadErrorPolicy = loadErrorPolicy;
            return this;
        }

        /** The build's TS index search setting. */
        public b c(h.d.a.a.p0.k0.r.k_2.b tsIndexSearch) {
            this.tsIndexSearch = tsIndexSearch;
            return this;
        }

        /** createMediaSource */
        public l_2 p(Uri uri) {
            return new l_2(uri, dataSourceFactory, loadErrorPolicy, tsIndexSearch);
        }
    }
}
