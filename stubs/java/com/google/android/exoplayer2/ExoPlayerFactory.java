// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, h.d.a.a.f_2 renderersFactory,
                                                    h.d.a.a.r0.c trackSelector) {
        return new SimpleExoPlayer(context, renderersFactory, trackSelector, new h.d.a.a.d.a().a());
    }
}
