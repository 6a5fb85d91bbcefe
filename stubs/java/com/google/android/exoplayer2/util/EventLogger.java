// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. EventLogger.
package com.google.android.exoplayer2.util;

public class EventLogger extends h.d.a.a.t0.l_2 {
    public EventLogger(h.d.a.a.r0.c trackSelector) {
        super(trackSelector);
    }
}
