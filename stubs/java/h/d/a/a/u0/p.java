// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. VideoListener.
package h.d.a.a.u0;

public interface p {
    /** onVideoSizeChanged */
    default void f(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        o_2.c(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    /** onSurfaceSizeChanged */
    default void J(int width, int height) {
        o_2.b(this, width, height);
    }

    /** onRenderedFirstFrame */
    default void A() {
    }
}
