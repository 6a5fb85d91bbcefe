// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. ExoPlaybackException (h.d.a.a.g_2 is the one thrown).
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    protected ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
