// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. the build's own TS index search setting of the HLS
// factory (limits for cold start, warm start and seeks); kept by the source, the stand-in searches no TS.
package h.d.a.a.p0.k0.r;

public final class k_2 {
    private k_2() {
    }

    public static final class b {
        public final int coldStartLimit;
        public final int warmStartLimit;
        public final int seekLimit;

        public b(int coldStartLimit, int warmStartLimit, int seekLimit) {
            this.coldStartLimit = coldStartLimit;
            this.warmStartLimit = warmStartLimit;
            this.seekLimit = seekLimit;
        }
    }
}
