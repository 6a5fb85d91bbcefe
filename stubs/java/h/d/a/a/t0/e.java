// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. Assertions.
package h.d.a.a.t0;

public class e {
    /** checkState */
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
