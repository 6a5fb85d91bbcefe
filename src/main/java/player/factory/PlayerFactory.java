/*
 * Chooses and builds the playback controller for a stream from its play type and from whether the
 * device supports the newer player. getInstance returns one lazily created shared instance.
 * createPlayer sets the active flag to true before every build and passes it into each constructor
 * that takes it. createPlayerNoAds is the same call with no ad listener.
 */
package player.factory;

import android.content.Context;
import android.widget.FrameLayout;

import h.d.a.a.t0.o;

import app.ads.AdCallback;
import app.ads.AdEventListener;
import app.ads.AdPlayer;
import app.ads.AdPlayerControl;
import app.ads.DeviceHelper;
import app.ads.PlayerInfo;
import app.ads.TvLivePlayer;
import app.ads.VodPlayer;
import app.ads.VodToLivePlayer;
import player.ad.AdListener;
import app.ad.player.AdPlayerThread;
import app.ad.player.VodMediaPlayer;
import app.ad.player.LivePlayerThread;

public class PlayerFactory {
    public static PlayerFactory instance;
    public boolean active;

    /**
     * Double-checked creation: the unsynchronized test skips the lock once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static PlayerFactory getInstance() {
        if (instance == null) {
            synchronized (PlayerFactory.class) {
                if (instance == null) {
                    instance = new PlayerFactory();
                }
            }
        }
        return instance;
    }

    public AdPlayerControl createPlayer(Context context, FrameLayout playerView,
                                      PlayerInfo playerInfo, AdCallback adCallback,
                                      AdEventListener adEventListener, AdListener adListener,
                                      boolean forceMediaPlayer) {
        // Set on every call and never cleared in this class, so each player built here receives
        // true.
        active = true;
        o.b("OrbitPlayerWrapper", "Device info:" + DeviceHelper.getDeviceInfo().toString());
        // Pick the player by media type; the system MediaPlayer path is used when forced or unsupported
        if (DeviceHelper.isNewPlayerSupported() && !forceMediaPlayer) {
            // On the newer-player path, types 0, 3, 7 and 6 build a VodPlayer, 1 builds a
            // TvLivePlayer, 4 a VodToLivePlayer and 8 an AdPlayer. Every other type, 2 included,
            // falls through to a TvLivePlayer.
            if (playerInfo.getPlayType() == 0 || playerInfo.getPlayType() == 3
                || playerInfo.getPlayType() == 7) {
                return new VodPlayer(context, playerView, playerInfo, adCallback, active, adEventListener);
            }
            if (playerInfo.getPlayType() == 1) {
                o.c("OrbitPlayerWrapper", "The Orbit live stream...");
                return new TvLivePlayer(context, playerView, playerInfo, adCallback, active, adEventListener);
            }
            if (playerInfo.getPlayType() == 4) {
                // This constructor takes no AdEventListener, so event callbacks are not passed on
                // for this type.
                return new VodToLivePlayer(context, playerView, playerInfo, adCallback, active);
            }
            if (playerInfo.getPlayType() == 6) {
                o.c("OrbitPlayerWrapper", "The CCTV drm vod stream...");
                return new VodPlayer(context, playerView, playerInfo, adCallback, active, adEventListener);
            } else if (playerInfo.getPlayType() == 8) {
                o.c("OrbitPlayerWrapper", "The Orbit pre ads for tencent player...");
                // Type 8 is the only branch on either path that hands adListener on.
                return new AdPlayer(context, playerView, playerInfo, adCallback, active, adEventListener, adListener);
            }
            o.c("OrbitPlayerWrapper", "The CCTV drm live stream...");
            return new TvLivePlayer(context, playerView, playerInfo, adCallback, active, adEventListener);
        } else {
            // On the fallback path, 0 and 7 use VodMediaPlayer and 1 uses LivePlayerThread, while
            // 3, 2, 4 and 6 build the same players as on the newer path. Any unlisted type ends in
            // VodMediaPlayer.
            if (playerInfo.getPlayType() == 0
                || playerInfo.getPlayType() == 7) {
                return new VodMediaPlayer(context, playerView, playerInfo, adCallback, adEventListener);
            }
            if (playerInfo.getPlayType() == 3) {
                return new VodPlayer(context, playerView, playerInfo, adCallback, active, adEventListener);
            }
            if (playerInfo.getPlayType() == 1) {
                return new LivePlayerThread(context, playerView, playerInfo, adCallback, adEventListener);
            }
            if (playerInfo.getPlayType() == 2) {
                o.f("OrbitPlayerWrapper", "mediaPlayer can not support drm, so use exo player to play drm live");
                return new TvLivePlayer(context, playerView, playerInfo, adCallback, active, adEventListener);
            } else if (playerInfo.getPlayType() == 4) {
                o.f("OrbitPlayerWrapper", "mediaPlayer can not support vod-to-live, so use exo player to play vod-to-live");
                return new VodToLivePlayer(context, playerView, playerInfo, adCallback, active);
            } else if (playerInfo.getPlayType() == 6) {
                o.c("OrbitPlayerWrapper", "mediaPlayer can not support drm, so use exo player to play drm vod...");
                return new VodPlayer(context, playerView, playerInfo, adCallback, active, adEventListener);
            } else if (playerInfo.getPlayType() == 8) {
                o.c("OrbitPlayerWrapper", "The Orbit pre ads MediaPlayer  ...");
                return new AdPlayerThread(context, playerView, playerInfo, adCallback, adEventListener, adListener);
            }
            // An unlisted type such as 5 gets a VodMediaPlayer here but a TvLivePlayer when the
            // newer player is used.
            return new VodMediaPlayer(context, playerView, playerInfo, adCallback, adEventListener);
        }
    }

    /**
     * Passes a null ad listener, so for type 8 the ad player receives null as its AdListener.
     */
    public AdPlayerControl createPlayerNoAds(Context context, FrameLayout playerView,
                                      PlayerInfo playerInfo, AdCallback adCallback,
                                      AdEventListener adEventListener,
                                      boolean forceMediaPlayer) {
        return createPlayer(context, playerView, playerInfo, adCallback, adEventListener, null, forceMediaPlayer);
    }
}
