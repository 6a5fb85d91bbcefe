// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. Log, to android.util.Log.
package com.google.android.exoplayer2.util;

public final class Log extends h.d.a.a.t0.o_2 {
    private Log() {
    }
}
