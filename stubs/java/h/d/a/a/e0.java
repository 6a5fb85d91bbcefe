// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. SeekParameters.
package h.d.a.a;

public class e0 {
    /** Exact seeks, the parameters the players set. */
    public static final e0 f = new e0(0, 0);

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    /**
     * Negative tolerances pass here, whereas ExoPlayer's SeekParameters rejects them.
     */
    protected e0(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
