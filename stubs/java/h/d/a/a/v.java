// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. PlaybackParameters (the player plays at normal speed).
package h.d.a.a;

import com.google.android.exoplayer2.PlaybackParameters;

public final class v extends PlaybackParameters {
    public v(float speed, float pitch) {
        super(speed, pitch);
    }
}
