// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. ExoPlaybackException.
package h.d.a.a;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;

public final class g_2 extends ExoPlaybackException {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    /** type */
    public final int a;

    public g_2(int type, Throwable cause) {
        super("type " + type + ": " + cause, cause);
        this.a = type;
    }

    /** getSourceException (type 0) */
    public IOException d() {
        if (a != TYPE_SOURCE) {
            throw new IllegalStateException();
        }
        return (IOException) getCause();
    }
}
