/*
 * Wraps an AsyncVideoPlayer for ad playback. The constructor creates it, sets its player type and
 * callback, and with a non-empty URL requests playback at once through prepare. The other methods
 * forward to the player; when the player field is null, the query methods return 0 or false and
 * the guarded commands are skipped.
 */
package app.ad.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;


import app.ads.AdCallback;

public class VideoPlayer {

    public AsyncVideoPlayer player;
    public SurfaceHolder holder;

    public String url = "";
    public int mode;

    /**
     * Returns 0 rather than failing when there is no player, so callers cannot tell that apart
     * from position zero.
     */
    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            AdLog.log("VideoPlayer", "getCurrentPosition----------------->else to 1");
            return 0;
        }
    }

    public int getDuration() {
        if (player != null) {
            return player.getDuration();
        } else {
            AdLog.log("VideoPlayer", "getDuration----------------->else to 1");
            return 0;
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        } else {
            AdLog.log("VideoPlayer", "isPlaying----------------->else to 1");
            return false;
        }
    }

    public boolean isPrepared() {
        if (player != null) {
            return player.isPrepared();
        } else {
            return false;
        }
    }

    /**
     * Sends the stored url, holder and mode to the player; it runs from the constructor, so
     * playback is requested before the caller can call setSilent or setSurfaceView.
     */
    public final void prepare() {
        if (player != null) {
            player.play(url, holder, mode);
        }
    }

    public void pause() {
        if (player != null) {
            player.requestPause();
        } else {
            AdLog.log("VideoPlayer", "pause----------------->else to 1");
        }
    }

    /**
     * Stops, releases and then exits the player, in that order; an exception in any step is
     * printed and skips the later steps. The player field is not cleared, so later calls still
     * reach the released player.
     */
    public void release() {
        AdLog.log("VideoPlayer", "release--------->start");
        if (player != null) {
            try {
                AdLog.log("VideoPlayer", "release-------stop-->start");
                player.requestStop();
                AdLog.log("VideoPlayer", "release-------stop-->end");
                AdLog.log("VideoPlayer", "release-------release-->start");
                player.requestRelease();
                AdLog.log("VideoPlayer", "release-------release-->end");
                if (player != null) {
                    AdLog.log("VideoPlayer", "release: mVideoPlayerAsyncOpt != null");
                    player.requestExit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdLog.log("VideoPlayer", "release--------->end");
    }

    public void seekTo(int msec) {
        AdLog.log("VideoPlayer", "seekTo--------->seekTo start:" + msec);
        if (player != null) {
            player.seekTo(msec);
        } else {
            AdLog.log("VideoPlayer", "seekTo----------------->else to 1");
        }
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        player.setSurfaceView(surfaceView);
    }

    public void setSilent(boolean silent) {
        AdLog.log("VideoPlayer", "setVideoSilent: " + silent);
        if (player != null) {
            player.setSilent(silent);
        }
    }

    public void start() {
        if (player != null) {
            player.requestStart();
        } else {
            AdLog.log("VideoPlayer", "start----------------->else to 1");
        }
    }

    public void stop() {
        if (player != null) {
            player.requestStop();
        } else {
            AdLog.log("VideoPlayer", "stop----------------->else to 1");
        }
    }

    /**
     * Shorthand for the full constructor with isCompleteNeeded set to true.
     */
    public VideoPlayer(Context context, String url, AdCallback adCallback, SurfaceHolder holder, int proxyType, int mode) {
        this(context, url, adCallback, holder, proxyType, true, mode);
    }

    public VideoPlayer(Context context, String url, AdCallback adCallback, SurfaceHolder holder,
                       int proxyType, boolean isCompleteNeeded, int mode) {
        AdLog.log("VideoPlayer", "proxyType=" + proxyType);
        // The callback and player type are set before prepare, so the first play request already
        // uses them.
        player = new AsyncVideoPlayer("mVideoPlayerAsyncOpt.thread", isCompleteNeeded);
        player.setPlayerType(proxyType);
        this.holder = holder;
        player.setCallback(adCallback);
        // A null or empty url leaves url as "" and mode as 0, logs an error and plays nothing; a
        // later prepare would pass that empty url.
        if (url != null && !url.equals("")) {
            this.url = url;
            this.mode = mode;
            prepare();
        } else {
            AdLog.logError("VideoPlayer", "VideoPlayer:------------------->playInfo.getPlayUrl is null !");
        }
    }
}
