// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. Timeline: one window of one period.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public final long durationUs;

    protected Timeline(long durationUs) {
        this.durationUs = durationUs;
    }

    /** getPeriodCount */
    public int i() {
        return 1;
    }

    public boolean isEmpty() {
        return false;
    }

    public Window getWindow(int windowIndex, Window window) {
        // Only the duration is filled here, for any index, whereas ExoPlayer fills every window
        // field.
        window.d = durationUs;
        return window;
    }

    public static final class Window {
        /** durationUs */
        public long d = C.TIME_UNSET;
    }
}
