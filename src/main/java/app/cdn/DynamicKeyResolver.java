/*
 * Decides per URL whether to sign it. URLs whose g0.H result is 2 are reduced to scheme, host and
 * path and handed to UrlManager.protectUrl; every other URL is returned unchanged.
 */
package app.cdn;

import android.content.Context;
import android.net.Uri;

import h.d.a.a.t0.g0;
import h.d.a.a.t0.o_2;

import app.ads.PlayerInfo;

public class DynamicKeyResolver {

    public UrlManager urlManager;

    /**
     * The UrlManager constructor writes the shared ScheduleConfig, so the most recently built
     * resolver's settings apply to all scheduling.
     */
    public DynamicKeyResolver(Context context, PlayerInfo playerInfo) {
        urlManager = new UrlManager(playerInfo.getAppKey(), playerInfo.getChannelId(), playerInfo.getCdnUrl(), playerInfo.getDynamicKeyUrl());
    }


    public String resolve(String url) {
        o_2.b("DynamicKeyResolver", "Resolve Spec, url= [" + url + "]");
        Uri urlUri = Uri.parse(url);
        int result = g0.H(urlUri);
        // 2: HLS content type
        if (result == 2) {
            o_2.c("DynamicKeyResolver", "Infer content type is M3U8 url, maybe need to update dynamic key...");

            String mUrl = urlUri.getScheme() + "://" + urlUri.getHost() + urlUri.getPath();
            String protectedUrl = urlManager.protectUrl(mUrl);
            o_2.c("DynamicKeyResolver", "Resolve result: " + protectedUrl);
            return protectedUrl;

        } else {
            o_2.c("DynamicKeyResolver", "The content type is not M3U8, don't support resolve...");
            return url;
        }
    }
}
