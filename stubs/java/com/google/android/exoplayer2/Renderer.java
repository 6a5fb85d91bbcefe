// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. Renderer.
package com.google.android.exoplayer2;

public interface Renderer {
    /** C.TRACK_TYPE_*: 2 video */
    int getTrackType();
}
