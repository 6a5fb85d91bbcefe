// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. FrameworkMediaCrypto.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto {
    private FrameworkMediaCrypto() {
    }
}
