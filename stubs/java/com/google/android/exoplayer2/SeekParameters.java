// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. SeekParameters.
package com.google.android.exoplayer2;

public final class SeekParameters extends h.d.a.a.e0 {
    private SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        super(toleranceBeforeUs, toleranceAfterUs);
    }
}
