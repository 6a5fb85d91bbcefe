// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. AdsLoader.
package h.d.a.a.p0.i0;

import android.view.ViewGroup;

import h.d.a.a.h_2;

import java.io.IOException;

public interface f_2 {
    /** setSupportedContentTypes */
    void d(int... contentTypes);

    /** attachPlayer: on the player's looper; the loader gives the ad schedule to the listener. */
    void c(h_2 player, a eventListener, ViewGroup adUiViewGroup);

    /** detachPlayer */
    void b();

    /** handlePrepareError: an ad failed to load. */
    void a(int adGroupIndex, int adIndexInAdGroup, IOException exception);

    /** EventListener */
    interface a {
        /** onAdPlaybackState */
        void a(e adPlaybackState);
    }
}
