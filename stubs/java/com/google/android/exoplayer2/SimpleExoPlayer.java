// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. SimpleExoPlayer (h.d.a.a.f0 plays).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer extends h.d.a.a.f0 {
    public SimpleExoPlayer(Context context, h.d.a.a.f_2 renderersFactory, h.d.a.a.r0.c trackSelector,
                           h.d.a.a.d loadControl) {
        super(context, renderersFactory, trackSelector, loadControl);
    }

    public void setSeekParameters(h.d.a.a.e0 seekParameters) {
        b0(seekParameters);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        // A MediaSource that is not an h.d.a.a.p0.y throws ClassCastException here, while
        // ExoPlayer takes any MediaSource.
        W((h.d.a.a.p0.y) mediaSource, resetPosition, resetState);
    }

    public void seekTo(long positionMs) {
        c(positionMs);
    }

    public void setVolume(float volume) {
        e(volume);
    }
}
