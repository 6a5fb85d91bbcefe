// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. VideoListener; its h.d.a.a.u0.p methods hand
// on to its named ones.
package com.google.android.exoplayer2.video;

public interface VideoListener extends h.d.a.a.u0.p {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onSurfaceSizeChanged(int width, int height) {
    }

    default void onRenderedFirstFrame() {
    }

    @Override
    default void f(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    default void J(int width, int height) {
        onSurfaceSizeChanged(width, height);
    }

    @Override
    default void A() {
        onRenderedFirstFrame();
    }
}
