// Stands for the customised ExoPlayer 2.9 build the player code was written against, under the names it
// kept unobfuscated (the same types as its h.d.a.a names); written from the callers. AdsMediaSource (h.d.a.a.p0.i0.g_2 is the one
// built). Its EventListener has the two members its one implementer (VodToLivePlayer) overrides.
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

public abstract class AdsMediaSource implements MediaSource {
    /**
     * These two members are those of ExoPlayer's AdsMediaSource.MediaSourceFactory, not of its
     * EventListener.
     */
    public interface EventListener {
        int[] getSupportedStates();

        MediaSource createMediaSource(Uri uri);
    }
}
