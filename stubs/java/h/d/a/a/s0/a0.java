// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. one of the build's own load-error policies
// (given to the HLS factory). The stand-in's policies retry a failed load that got no HTTP status answer
// up to three times, 0, 1 and 2 s later, as ExoPlayer's default policy does.
package h.d.a.a.s0;

public class a0 {
    public final int minimumLoadableRetryCount = 3;

    public long retryDelayMsFor(int errorCount) {
        return Math.min((errorCount - 1) * 1000L, 5000);
    }
}
