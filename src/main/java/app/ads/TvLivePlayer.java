/*
 * Plays a live channel inside a FrameLayout, after optional pre-roll image or video ads. The
 * constructor builds a LiveAdsLoader, reports the live start and attaches adController to the
 * container. initPlayer then reads the "before_live" list and takes one of three paths: show the
 * image ad, build the ad player on a spliced ad source, or go straight to the live player. Ad end,
 * timeout or error calls stopAdsStartLive, which posts the ad release and live setup to handler2.
 * The live listener runs its first-ready work once per prepared live player, using the livePlaying
 * flag.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.ad.flip.LiveLogger;

import h.d.a.a.f0;
import h.d.a.a.i_2;
import h.d.a.a.p0.y;
import h.d.a.a.t0.l_2;
import h.d.a.a.t0.o_2;
import h.d.a.a.w;

import java.util.List;

import tv.pelbevex.icntvplayersdk.AspectRatioFrameLayout;

public class TvLivePlayer extends BasePlayer implements h.d.a.a.p0.i0.g_2.e {
    public static final String TAG = "j";
    /**
     * Holds the video ad queue; releaseAdsPlayer detaches its callback and sets it to null when
     * playback switches to live.
     */
    public LiveAdsLoader adManager;
    /**
     * File path of the last video ad in the list; prepareAdsPlayer parses it, and initPlayer calls
     * that method only when hasVideoAd is set, which happens together with this field.
     */
    public String adUrl;
    public f0 mAdPlayer;
    public f0 mLivePlayer;
    /**
     * The last video BeforeInfo seen in the list, handed to adManager as the default ad.
     */
    public AdManager.BeforeInfo adInfo2;
    public FrameLayout container2;
    public PlayerView adSurfaceHolder;
    public PlayerView liveSurfaceHolder;
    public AspectRatioFrameLayout adLayout, liveLayout;
    public boolean hasVideoAd;
    /**
     * When true, both prepare methods call Q and e(0.0F) on the new player before a0(true).
     */
    public boolean silent;
    /**
     * Set true when a live source is attached and cleared on the first ready state, so the
     * real-start report, flip-ad scheduling and ad layout removal run once per live player.
     */
    public boolean livePlaying;
    /**
     * Built on the constructing thread's Looper; stopAdsStartLive posts through it, so the switch
     * runs after the triggering callback has returned.
     */
    public Handler handler2 = new Handler();
    /**
     * Set after a live error has already reported a stop with code 2, so pause does not send a
     * second stop with code 1.
     */
    public boolean liveReported;

    public TvLivePlayer(Context context, FrameLayout container, PlayerInfo dataSource, AdCallback listener, boolean isPaused, AdEventListener mAdEventListener) {
        super(context, container, dataSource, listener);

        // If the superclass did not finish initialising, construction ends here, with adManager
        // still null and no start reported.
        if (!initialized) {
            return;
        }

        // Passed to every PlayerView, and it picks the surface view over the texture view when
        // true.
        this.isPaused = isPaused;

        o_2.e(TAG, "new NewTVLivePlayer useSurfaceView = [" + isPaused + "]");
        adManager = new LiveAdsLoader(dataSource);
        adManager.setCallback(mAdAdListener);
        LiveLogger.getInstance().generatePlayId();
        LiveLogger.getInstance().reportLiveStart(channelName, playbackSpeed,definition);

        this.container2 = container;
        this.container2.setBackgroundColor(Color.BLACK);
        if (adController != null) {
            adController.attachToContainer(this.container2, this.context, dataSource, imageAdListener, this);
            if (mAdEventListener != null) {
                adController.setCustomCounterListener(mAdEventListener);
            }
        }
    }

    /**
     * Video pre-roll events. Content state 1 and a timeout both lead to stopAdsStartLive, while
     * any other playback state is only logged.
     */
    public LiveAdsLoader.AdCallback mAdAdListener = new LiveAdsLoader.AdCallback() {

        @Override
        public void onNewAdGroup() {
            o_2.e(TAG, "on live video pre Ad startPlaying");
            if (listener != null) {
                listener.onAdStart();
            }
        }


        @Override
        public void onContentStateChanged(int type) {
            o_2.e(TAG, "最后一个前贴广告播放结束，开始播放live直播内容 ");
            // onAdEnd(0) marks the end of the ads, while the live listener sends onAdEnd(1) at
            // playback state 4, so the argument tells the listener which stream ended.
            if (type == 1) {
                if (listener != null) {
                    listener.onAdEnd(0);
                }
                stopAdsStartLive();
            }
        }

        @Override
        public void onContentTimeout() {
            o_2.e(TAG, "onTimeout");
            stopAdsStartLive();
        }

        @Override
        public void onPlaybackStateChanged(int type) {
            o_2.e(TAG, "onPrepared: type=" + type);
        }

        @Override
        public void onAdProgress(String id, boolean start, long skipCd, String desc) {
            adController.updateCounter(id, start, skipCd, desc);
        }

        @Override
        public void onJumpToDetail(List<String> clickUrl, String resId, String eventCode) {
            o_2.e(TAG, "on live video pre Ad onJumpToDetail, click:" + clickUrl + ", eventContent:" + resId + ",eventTip:" + eventCode);
            if (listener != null) {
                // The first argument is 1 for video pre-roll clicks and 2 for pause ad clicks.
                listener.onAdJump(1, clickUrl, resId, eventCode);
            }
        }
    };
    public ImageAdShower.ImageAdCallback imageAdListener = new ImageAdShower.ImageAdCallback() {

        @Override
        public void onAdModeChanged(int state) {
            // isSetup is cleared after the live player is built, so a repeated state 1 does not
            // build a second live player.
            if (isSetup && state == 1) {
                o_2.e(TAG, "Pre Image Ad showing finished, start playing Content");
                prepareLivePlayer();
                isSetup = false;
            }
        }

        @Override
        public void onAdStart() {
            if (listener != null) {
                listener.onAdBuffer("ADStartBuffer");//前贴图片开始播放时上报缓冲开始
                listener.onAdBuffer("701");
            }
        }

        @Override
        public void onAdFinished() {
            if (listener != null) {
                // Closes the buffering that onAdStart opened with "701".
                listener.onAdEvent("ad_onPrepared");
                listener.onAdEvent("702");
            }
        }

        /**
         * 暂停广告跳转
         */
        @Override
        public void onPauseAdClick(List<String> clickUrlList, String resId, String eventCode) {
            if (listener != null) {
                listener.onAdJump(2, clickUrlList, resId, eventCode);
            }

        }

        @Override
        public void onAdPrepare() {
            o_2.e(TAG, "on live image pre Ad startPlaying");
            if (listener != null) {
                listener.onAdStart();
            }
        }
    };


    @Override
    public void initPlayer() {

        // prepareAdsAndContentSource must run before the branch because it is what sets isSetup
        // and hasVideoAd. Image ads win: a list holding both image and video entries shows the
        // image ad, then goes to live without building the ad player.
        super.initPlayer();
        prepareAdsAndContentSource();
        if (isSetup) {
            adController.setAdMode(1);
            adController.showImageAdIfNeeded();
        } else if (hasVideoAd) {
            prepareAdsPlayer();
        } else {
            prepareLivePlayer();
        }
    }

    public void addPreAd(AdManager.BeforeInfo beforeInfo) {
        adManager.addPreAd(beforeInfo);
    }

    public void playImageAd(AdManager.BeforeInfo info) {
        isSetup = true;
        adController.addPreImageAd(info);
    }

    /**
     * Walks the "before_live" list. Every video ad adds its playTime to the total, so 15 and 30
     * give 45. The last video ad is not queued with addPreAd. adInfo2 and adUrl end up
     * holding the last video seen, and that one becomes the default ad. Any image entry sets
     * isSetup through playImageAd.
     */
    public final void prepareAdsAndContentSource() {

        // With no ad map, or an empty list, neither flag is set and initPlayer goes straight to
        // live. Example list of video 10, image, video 20: the first video is queued, the image
        // goes to playImageAd, and the last video is default only, with a duration of 30.
        if (adInfo != null) {
            o_2.e(TAG, "prepareAdsAndContentSource: mAdInfoDatasMap != null");
            int duration = 0;
            List<AdManager.BeforeInfo> beforeAds = (List<AdManager.BeforeInfo>) adInfo.get("before_live");
            if (beforeAds != null && beforeAds.size() > 0) {
                o_2.e(TAG, "add live before Ads");
                // The first pass finds the index of the last video, so the second pass can keep it
                // out of the queue.
                int lastVideo = -1;
                for (int i = 0; i < beforeAds.size(); i++) {
                    if (beforeAds.get(i).materialInfo.type.equals("video")) {
                        lastVideo = i;
                    }
                }
                for (int i = 0; i < beforeAds.size(); i++) {
                    AdManager.BeforeInfo beforeInfo = beforeAds.get(i);
                    if (beforeInfo.materialInfo.type.equals("video")) {
                        duration += beforeInfo.materialInfo.playTime;
                        adUrl = beforeInfo.materialInfo.filePath;
                        adInfo2 = beforeInfo;
                        hasVideoAd = true;

                        if (i != lastVideo) {
                            addPreAd(beforeInfo);
                        }
                    } else {
                        playImageAd(beforeInfo);
                    }

                }
                adManager.setBeforeAdDuration(duration);//广告时长
                adManager.setDefaultAd(adInfo2);
            }
        }
    }

    public final void prepareAdsPlayer() {
        o_2.e(TAG, "prepareAdsPlayer");
        mAdPlayer = i_2.b(context, dataSource, player);
        mAdPlayer.h(adPlayerListener);
        mAdPlayer.N(new l_2(player));


        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;


        adLayout = new AspectRatioFrameLayout(context);
        // adLayout is added first, so the later live layout sits above it, and it stays in
        // container2 until the live listener removes it.
        container2.addView(adLayout, layoutParams);
        adSurfaceHolder = new PlayerView(
                context,
                adLayout,
                isPaused);

        if (mAdPlayer != null) {
            mAdPlayer.T();
            if (mAdPlayer != null) {
                mAdPlayer.u(adSurfaceHolder);
                if (isPaused) {
                    mAdPlayer.p(adSurfaceHolder.getSurfaceView());
                } else {
                    mAdPlayer.g(adSurfaceHolder.getTextureView());
                }
            }
        }

        mAdPlayer.T();
        mAdPlayer.m(adSurfaceHolder);
        if (isPaused) {
            mAdPlayer.j(adSurfaceHolder.getSurfaceView());
        } else {
            mAdPlayer.s(adSurfaceHolder.getTextureView());
        }

        y[] ay = new y[1];
        ay[0] = createSource(Uri.parse(adUrl), false);
        // this is passed in the role of g_2.e, which the class implements, alongside adManager.
        y splice = new h.d.a.a.p0.i0.g_2(ay[0], this, adManager, null);
        mAdPlayer.V(splice);

        // Buffer start is reported as soon as the source is set, before any player state change.
        if (listener != null) {
            listener.onAdBuffer("ADStartBuffer");
            listener.onAdBuffer("701");
        }

        if (silent) {
            mAdPlayer.Q();
            if (mAdPlayer != null) {
                o_2.e(TAG, "setVideoSilent  in prepare");
                mAdPlayer.Q();
                mAdPlayer.e(0.0F);
            }
        }
        mAdPlayer.a0(true);
        setScreenOnWhilePlaying(true);
    }

    /**
     * Any error from the ad player switches to live, so a failed ad does not hold back the
     * content.
     */
    public w.b adPlayerListener = new w.b() {

        @Override
        public void w(boolean playWhenReady, int playbackState) {
            // Buffer changes are reported only while playWhenReady is true.
            if (playWhenReady) {
                reportAdBuffer(playbackState);
            }
        }

        @Override
        public void m(h.d.a.a.g_2 error) {
            stopAdsStartLive();
        }
    };

    public w.b livePlayerListener = new w.b() {

        @Override
        public void w(boolean playWhenReady, int playbackState) {
            o_2.e(TAG, "mLiveEventListener onPlayerStateChanged playWhenReady=" + playWhenReady + "  playbackState=" + playbackState);
            // The elapsed time is measured from startTimeMillis: a start at 1000 and a ready state
            // at 3500 reports 2500.
            if (playWhenReady && playbackState == 3) {
                if (livePlaying) {
                    livePlaying = false;
                    LiveLogger.getInstance().reportLiveRealStart(channelName, playbackSpeed, definition, System.currentTimeMillis() - startTimeMillis);
                    adController.removeSeriesImageView();
                    adController.scheduleFlipAd();
                    if (listener != null) {
                        listener.onAdInfo(definitionMap);
                    }
                    // indexOfChild returns -1 when no video ad layout was ever added, including
                    // when adLayout is still null.
                    if (container2.indexOfChild(adLayout) != -1) {
                        container2.removeView(adLayout);
                    }
                }

            }
            if (playWhenReady) {
                reportLiveBuffer(playbackState);
            }
            // State 4 reports onAdEnd(1) whatever playWhenReady is.
            if (playbackState == 4) {
                if (listener != null) {
                    listener.onAdEnd(1);
                }
            }
        }

        @Override
        public void m(h.d.a.a.g_2 error) {
            // A live error turns screen-on off, reports a stop with code 2 and sends error 2018 to
            // the listener.
            setScreenOnWhilePlaying(false);
            liveReported = true;
            LiveLogger.getInstance().reportLiveStop(channelName, 2, playbackSpeed,definition);
            if (listener != null) {
                listener.onAdError(2018, 0, "");
            }
        }

    };

    @Override
    public boolean isReady() {
        // Ready while an image ad is showing, or as soon as the ad or live player has been created.
        return (adController != null && adController.isImageAdShowing()) || (mAdPlayer != null) || (mLivePlayer != null);
    }

    @Override
    public boolean isPlaying() {
        // Checks run in order: image ad, then ad player, then live player. The switch nulls
        // mAdPlayer before the live player exists, so only one player is asked.
        if (adController != null && adController.isImageAdShowing()) {
            return true;
        }
        if (mAdPlayer != null) {
            return mAdPlayer.S();
        }
        if (mLivePlayer != null) {
            return mLivePlayer.S();
        }
        return false;
    }

    @Override
    public int[] o() {
        return new int[]{2, 3};
    }

    @Override
    public y p(Uri uri) {
        // Uses the same false flag as the ad source, while live content is created with true.
        return createSource(uri, false);
    }

    /**
     * Only state 2 counts as buffering. Every other state, ready or ended included, sends "702",
     * so going from 2 to 3 closes the buffer and later states repeat "702".
     */
    public final void reportAdBuffer(int playbackState) {
        if (listener == null) {
            return;
        }
        boolean isBufferState = playbackState == 2;
        if (isBufferState) {
            //开始缓冲"701",bufferFlag=0 开始缓冲
            listener.onAdBuffer("701");
            // Ads pass 0 to onAdBufferState and live content passes 1.
            listener.onAdBufferState(0);
        } else {
            //结束缓冲"702"
            listener.onAdEvent("702");
        }
    }

    /**
     * Logs buffer start and end to LiveLogger even when no listener is set.
     */
    public final void reportLiveBuffer(int playbackState) {
        boolean isBufferState = playbackState == 2;
        if (isBufferState) {
            LiveLogger.getInstance().reportLiveBufferStart(channelName, playbackSpeed,definition);
            if (listener != null) {
                listener.onAdBuffer("701");
                listener.onAdBufferState(1);
            }
        } else {
            LiveLogger.getInstance().reportLiveBufferEnd(channelName, playbackSpeed,definition);
            if (listener != null) {
                listener.onAdEvent("702");
            }
        }
    }

    public final void prepareLivePlayer() {
        // This can run late, through the post in stopAdsStartLive or the image ad callback, so it
        // checks released first.
        if (released) {
            o_2.f(TAG, "player already released");
            return;
        }
        o_2.e(TAG, "prepareLivePlayer");
        mLivePlayer = i_2.b(context, dataSource, player);
        mLivePlayer.h(livePlayerListener);
        mLivePlayer.N(new l_2(player));

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;


        liveLayout = new AspectRatioFrameLayout(context);
        container2.addView(liveLayout, layoutParams);
        liveSurfaceHolder = new PlayerView(
                context,
                liveLayout,
                isPaused);

        if (mLivePlayer != null) {
            mLivePlayer.T();
            if (mLivePlayer != null) {
                mLivePlayer.u(liveSurfaceHolder);
                if (isPaused) {
                    mLivePlayer.p(liveSurfaceHolder.getSurfaceView());
                } else {
                    mLivePlayer.g(liveSurfaceHolder.getTextureView());
                }
            }
        }

        mLivePlayer.T();
        mLivePlayer.m(liveSurfaceHolder);
        if (isPaused) {
            mLivePlayer.j(liveSurfaceHolder.getSurfaceView());
        } else {
            o_2.c(TAG, "set video texture view");
            mLivePlayer.s(liveSurfaceHolder.getTextureView());
        }
        // Set before the source is attached, so the first ready state that follows runs the
        // once-only live work.
        livePlaying = true;
        o_2.e(TAG, "mContentUriString =" + playUrl);
        Uri contentUri = Uri.parse(playUrl);
        y mediaSource = createSource(contentUri, true);
        mLivePlayer.V(mediaSource);

        if (silent) {
            mLivePlayer.Q();
            if (mLivePlayer != null) {
                o_2.e(TAG, "setVideoSilent  in prepare");
                mLivePlayer.Q();
                mLivePlayer.e(0.0F);
            }
        }
        mLivePlayer.a0(true);


        setScreenOnWhilePlaying(true);

    }

    public final void stopAdsStartLive() {
        o_2.e(TAG, "stop Play Ads, start to play live");

        // Posting defers the release of the ad player until the loader or player callback that
        // called this has returned.
        handler2.post(new Runnable() {
            @Override
            public void run() {
                releaseAdsPlayer(false);
                prepareLivePlayer();
            }
        });
    }

    public final void releaseAdsPlayer(boolean withView) {
        o_2.e(TAG, "releaseAdsPlayer");
        if (mAdPlayer != null) {
            mAdPlayer.X();
            mAdPlayer = null;
        }
        if (adManager != null) {
            // The callback is detached before release, so later loader events do not reach this
            // player.
            adManager.setCallback(null);
            adManager.release();
            adManager = null;
        }
        // The switch to live passes false so that container views stay in place; pause passes true
        // and clears them.
        if (withView) {
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
            }
        }
    }

    public final void releaseLivePlayer() {

        o_2.e(TAG, "releaseLivePlayer");
        if (mLivePlayer != null) {
            mLivePlayer.X();
            mLivePlayer = null;
        }
        // Clears all container views whenever there are any, whichever player added them.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }

    @Override
    public void pause() {
        if (released) {
            o_2.e(TAG, "Already released ingore");
            return;
        }

        // A stop with code 1 is sent only when a live error has not already reported code 2.
        if(!liveReported){
            LiveLogger.getInstance().reportLiveStop(channelName, 1, playbackSpeed,definition);
        }
        setScreenOnWhilePlaying(false);
        // Both players and their views are released before the superclass pause runs.
        releaseAdsPlayer(true);
        releaseLivePlayer();
        super.pause();
    }

    public final void setScreenOnWhilePlaying(boolean state) {

        o_2.e(TAG, "setScreenOnWhilePlaying   " + state);
        // Either holder may still be null, depending on which players were built.
        if (adSurfaceHolder != null) {
            adSurfaceHolder.setScreenOnWhilePlaying(state);
        }
        if (liveSurfaceHolder != null) {
            liveSurfaceHolder.setScreenOnWhilePlaying(state);
        }

    }
}
