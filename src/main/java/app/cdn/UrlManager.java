/*
 * Copies the constructor's settings into the shared ScheduleConfig and keeps one
 * SyncHotlinkProtector per exact URL string, created with the requested type on first use. Later
 * calls reuse that protector but still run resolveUrl, so CDN lookup and signing happen on every
 * call.
 */
package app.cdn;

import h.d.a.a.t0.o_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Url路由管理类，为每个Url缓存一个SyncHotlinkProtector。
 */
public class UrlManager {
    public Map <String, SyncHotlinkProtector> protectors;

    public UrlManager(String appKey, String channelId, String cdnUrl, String dynamicKeyUrl) {
        ScheduleConfig.getInstance().setAppKey(appKey);
        ScheduleConfig.getInstance().setChannelId(channelId);
        ScheduleConfig.getInstance().setDispatchUrl(cdnUrl);
        ScheduleConfig.getInstance().setExtra(dynamicKeyUrl);
        protectors = new HashMap<>();
    }

    public String protectUrl(String url) {
        return protectUrlByType(url, 0);
    }

    /**
     * The type matters only the first time a URL is seen; a later call with a different type
     * reuses the protector built with the first type. Nothing here removes entries from the map.
     */
    public String protectUrlByType(String url, int type) {
        SyncHotlinkProtector realProtector = protectors.get(url);
        if (realProtector == null) {
            realProtector = new SyncHotlinkProtector(url, type);
            protectors.put(url, realProtector);
        }
        o_2.c("UrlManager", "hotlink protector manager:" + protectors.size());

        return realProtector.resolveUrl();
    }
}
