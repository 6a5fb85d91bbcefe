// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. AdaptiveTrackSelection (only its Factory is named).
package h.d.a.a.r0;

public final class a {
    private a() {
    }

    /** Factory */
    public static final class a_2 {
        public a_2() {
        }
    }
}
