// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. VideoListener's default bodies ($-CC).
package h.d.a.a.u0;

public final class o_2 {
    private o_2() {
    }

    public static void b(p listener, int width, int height) {
    }

    public static void c(p listener, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }
}
