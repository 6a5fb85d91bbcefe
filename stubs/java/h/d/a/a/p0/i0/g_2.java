// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. AdsMediaSource: the content source with the ad
// groups its loader schedules; the player plays both and loads each ad through the ad source factory.
package h.d.a.a.p0.i0;

import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.exoplayer2.source.ads.AdsMediaSource;

import h.d.a.a.p0.y;

import java.io.IOException;

public final class g_2 extends AdsMediaSource implements y {
    public final y contentSource;
    public final e adSourceFactory;
    public final f_2 adsLoader;
    public final ViewGroup adUiViewGroup;

    public g_2(y contentSource, e adMediaSourceFactory, f_2 adsLoader, ViewGroup adUiViewGroup) {
        this.contentSource = contentSource;
        this.adSourceFactory = adMediaSourceFactory;
        this.adsLoader = adsLoader;
        this.adUiViewGroup = adUiViewGroup;
        adsLoader.d(adMediaSourceFactory.o());
    }

    @Override
    public h.d.a.a.g0 load() throws IOException {
        // Only the content is loaded, so no ad group shows up in what this returns, and the ads
        // loader is never attached here, unlike ExoPlayer's AdsMediaSource.
        return contentSource.load();
    }

    /** MediaSourceFactory: makes the sources of the ads. */
    public interface e {
        /** getSupportedTypes */
        int[] o();

        /** createMediaSource */
        y p(Uri uri);
    }
}
