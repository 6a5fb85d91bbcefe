// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. MediaSource.
package h.d.a.a.p0;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public interface y extends MediaSource {
    /** Loads the media (blocking; the player calls it off its looper): its duration, manifest and tracks. */
    h.d.a.a.g0 load() throws IOException;
}
