/*
 * Plays video ads inside a view container. The constructor checks its inputs, attaches an image-ad
 * display and starts one worker that loads ad info. A Handler on the constructing thread then
 * picks the ad list, builds the player and plays the chosen video inside the container. Engine and
 * player events become AdCallback calls such as start, end, buffering and error. Fields are shared
 * by the worker, the handler and teardown, and the released flag and the shared releaseLock order
 * teardown against a running request. Pause tears everything down, and nothing resets released, so
 * an instance is not reused after it.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;

import player.ad.AdListener;
import app.ad.flip.SdkManager;

import h.d.a.a.f0;
import h.d.a.a.p0.g0;
import h.d.a.a.p0.y;
import h.d.a.a.s0.b0;
import h.d.a.a.s0.c0;
import h.d.a.a.t0.o_2;
import h.d.a.a.w;
import h.d.a.a.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.pelbevex.icntvplayersdk.AspectRatioFrameLayout;

public class AdPlayer implements AdPlayerControl, h.d.a.a.p0.i0.g_2.e {

    /**
     * Message code the worker sends once requestAdInfo has returned; AdHandler acts on no other
     * code.
     */
    private static final int ASYNC_INIT_FINISH = 100;
    public Context context;
    /**
     * Built in initPlayer together with renderersFactory and cache; buildMediaSource and
     * prepareAdsPlayer read them, so initPlayer must run first.
     */
    public h.d.a.a.s0.k_2.a dataSourceFactory;

    public PlayerInfo playerInfo;
    public AdCallback listener;
    public f0 player;
    /**
     * When true, prepareAdsPlayer calls Q() on the player and passes 0f to e() after setting the
     * source.
     */
    public boolean silent;
    /**
     * The constructor passes the same container that it also stores in container, so views added
     * to container are the ones releaseAdsPlayer removes here.
     */
    public FrameLayout frameLayout;
    /**
     * True only after checkParameters passed; when false the constructor stops before creating the
     * engine, the display or the worker.
     */
    public boolean ready = false;
    /**
     * File path of the last video entry chosen by prepareAds; prepareAdsPlayer parses it, which is
     * why that call is gated on adReady.
     */
    public String contentUrl;
    public AdsEngine adSession;
    public AdHandler handler;

    /**
     * Written on the worker thread by requestAdInfo and read on the handler thread after
     * ASYNC_INIT_FINISH; prepareAds reads the keys before, before_live and after.
     */
    public Map<String, Object> adInfoMap;
    public List<Object> adList;
    public boolean hasError;
    public String playerType;
    public AdManager.BeforeInfo currentAd;


    public ImageAdShower adDisplay;

    public h.d.a.a.f_2 renderersFactory;

    public h.d.a.a.r0.c cache;
    public PlayerView screenHelper;

    public AspectRatioFrameLayout aspectLayout;

    public FrameLayout container;

    public ExecutorService executor;
    /**
     * Set by prepareAds only when at least one entry has video material; it gates
     * prepareAdsPlayer.
     */
    public boolean adReady;
    /**
     * Volatile because the worker writes it and releaseAdsPlayer reads it from another thread to
     * interrupt the request.
     */
    public volatile Thread workerThread;
    /**
     * Set at the start of releaseAdsPlayer and never cleared; pause and the handler runnable check
     * it to skip work after teardown.
     */
    public boolean released = false;


    //player listener
    public w.b playerEventListener = new w.b() {
        // Every override except m and w passes its arguments unchanged to the matching static
        // helper on x.
        @Override
        public void H(g0 trackGroups, h.d.a.a.r0.h_2 trackSelections) {
            x.g(this, trackGroups, trackSelections);
        }

        // A player error sets hasError, drops the screen-on flag and reports code 2018 with extra
        // 0 and an empty message; nothing here releases the player.
        @Override
        public void m(h.d.a.a.g_2 error) {
            setScreenOnWhilePlaying(false);
            hasError = true;
            if (listener != null) {
                o_2.e("NewTVAdPlayer", "NewTVAdPlayer onError:" + error.getMessage());
                listener.onAdError(2018, 0, "");
            }
        }

        @Override
        public void j(h.d.a.a.v playbackParameters) {
            x.b(this, playbackParameters);
        }

        @Override
        public void k(boolean isLoading) {
            x.a(this, isLoading);
        }

        @Override
        public void l(int reason) {
            x.d(this, reason);
        }

        @Override
        public void n() {
            x.e(this);
        }

        @Override
        public void z(h.d.a.a.g0 timeline, Object manifest, int reason) {
            x.f(this, timeline, manifest, reason);
        }

        // Buffering is forwarded only while playWhenReady is true, so state changes while not set
        // to play produce no 701 or 702 events.
        @Override
        public void w(boolean playWhenReady, int playbackState) {
            if (playWhenReady) {
                onBufferState(playbackState);
            }
        }
    };

    /**
     * Every method is empty, so image-ad start, finish, prepare, click and mode events go no
     * further.
     */
    public ImageAdShower.ImageAdCallback adViewListener = new ImageAdShower.ImageAdCallback() {
        @Override
        public void onAdStart() {
        }

        @Override
        public void onAdFinished() {
        }

        @Override
        public void onAdPrepare() {
        }

        @Override
        public void onPauseAdClick(List<String> click, String adId, String type) {
        }

        @Override
        public void onAdModeChanged(int mode) {
        }
    };
    public AdListener callback;

    /**
     * Turns engine events into AdCallback calls; each call that reaches listener checks it for
     * null first.
     */
    public AdsEngine.EngineListener playbackListener = new AdsEngine.EngineListener() {
        @Override
        public void onContentStateChanged(int i) {
            o_2.e("NewTVAdPlayer", "NewTVAdPlayer onPrepared: type=" + i);
        }

        @Override
        public void onAdBreakStarted() {
            o_2.e("NewTVAdPlayer", "NewTVAdPlayer onAdStartPlaying");
            if (listener != null) {
                listener.onAdStart();
            }
        }

        @Override
        public void onAdTimeout() {
            // A timeout is reported as onAdPlayed(0), not as an error.
            o_2.e("NewTVAdPlayer", "NewTVAdPlayer onTimeout");
            if (listener != null) {
                listener.onAdPlayed(0);
            }
        }

        @Override
        public void onAdStateChanged(int i) {
            // Only state 1 counts as completion and yields onAdEnd(0); other states are ignored.
            if (i == 1) {
                if (listener != null) {
                    o_2.b("NewTVAdPlayer", "NewTVAdPlayer onCompletion");
                    listener.onAdEnd(0);
                }
            }
        }

        @Override
        public void onAdTrackingUpdate(String type, boolean isSkipAd, long totalTime, String count) {
            // This needs adDisplay to be non-null, which holds while the engine still has this
            // listener, because releaseAdsPlayer detaches it before nulling adDisplay.
            adDisplay.updateCounter(type, isSkipAd,totalTime, count);
        }

        @Override
        public void onJumpToDetail(List<String> url, String adId, String type) {
            o_2.e("NewTVAdPlayer",
                    "NewTVAdPlayer video pre Ad onJumpToDetail, click:" + url + ", eventContent:" + adId + ",eventTip:" + type);
            if (listener != null) {
                // Click-throughs go out with jump type 1 and pass on the URLs, the ad id and the
                // type unchanged.
                listener.onAdJump(1, url, adId, type);
            }
        }
    };

    public boolean useSurfaceView;


    /**
     * Must run on a thread with a Looper, because initAsync builds AdHandler with the no-argument
     * Handler constructor, and all handler work then runs on that thread. If checkParameters
     * fails, only the fields set by init and callback are assigned; no engine, view or worker is
     * created.
     */
    public AdPlayer(Context ctx, FrameLayout container, PlayerInfo playerInfo,
                    AdCallback listener, boolean useSurfaceView, AdEventListener eventListener, AdListener callback) {
        init(ctx, container, playerInfo, listener);
        this.callback = callback;
        if (!ready) {
            return;
        }
        this.useSurfaceView = useSurfaceView;
        o_2.e("NewTVAdPlayer", "new NewTVAdPlayer useSurfaceView = [" + useSurfaceView + "]");
        adList = playerInfo.getAdList();
        adSession = new AdsEngine();
        adSession.setListener(playbackListener);
        this.container = container;
        container.setBackgroundColor(Color.BLACK);
        adDisplay = new ImageAdShower();
        if (adDisplay != null) {
            adDisplay.attachToContainer(this.container, context, playerInfo, adViewListener, this);
            if (eventListener != null) {
                adDisplay.setCustomCounterListener(eventListener);
            }
        }
        initAsync();
    }

    /**
     * Checks context, playerInfo, frameLayout and listener in that order and returns false at the
     * first null one after logging it; returns true only when all four are set.
     */
    public final boolean checkParameters() {
        o_2.e("NewTVAdPlayer", "checkParameter: ");
        if (context == null) {
            o_2.c("NewTVAdPlayer", "NewTVPlayer: mContext==null");
            return false;
        }
        if (playerInfo == null) {
            o_2.c("NewTVAdPlayer", "NewTVPlayer: mNewTVPlayerInfo==null");
            return false;
        }
        if (frameLayout == null) {
            o_2.c("NewTVAdPlayer", "NewTVPlayer: mFrameLayout==null");
            return false;
        }
        if (listener == null) {
            o_2.c("NewTVAdPlayer", "NewTVPlayer: mNewTVPlayerListener==null");
            return false;
        }
        return true;
    }

    /**
     * Copies mid, aid, adType and materialInfo from each after entry into a new BeforeInfo so
     * prepareAds can treat after ads like before ads. The materialInfo references are shared.
     * Returns null, not an empty list, when the key is missing or its list is empty.
     */
    public final List<AdManager.BeforeInfo> getAfterAdList() {
        List<AdManager.BeforeInfo> beforeInfoList = null;
        List<AdManager.AfterInfo> afterInfoList = (List<AdManager.AfterInfo>) (adInfoMap.get("after"));
        if (null != afterInfoList && afterInfoList.size() > 0) {
            int size = afterInfoList.size();
            beforeInfoList = new ArrayList<>();
            beforeInfoList.clear();
            for (int i = 0; i < size; i++) {
                AdManager.BeforeInfo beforeInfo = new AdManager.BeforeInfo();
                beforeInfo.mid = afterInfoList.get(i).mid;
                beforeInfo.aid = afterInfoList.get(i).aid;
                beforeInfo.adType = afterInfoList.get(i).adType;
                beforeInfo.materialInfo = afterInfoList.get(i).materialInfo;
                beforeInfoList.add(beforeInfo);
            }
        }
        return beforeInfoList;
    }

    /**
     * Assigns all four fields before validating, so they are set even when the check fails; ready
     * and playerType are set only on success, and playerType later feeds createBandwidthMeter.
     */
    public boolean init(Context ctx, FrameLayout frameLayout, PlayerInfo playerInfo, AdCallback listener) {
        context = ctx;
        this.playerInfo = playerInfo;
        this.listener = listener;
        this.frameLayout = frameLayout;
        o_2.e("NewTVAdPlayer", "New Player version=2.1.9 git reversion=81121b2");
        if (!checkParameters()) {
            return true;
        }
        ready = true;
        playerType = h.d.a.a.t0.g0.F(ctx, "ExoPlayer");
        System.currentTimeMillis();
        return false;
    }

    /**
     * Pausing is a full teardown that removes views, not a suspend; afterwards released stays true
     * and a second call only logs.
     */
    @Override
    public void pause() {
        if (released) {
            o_2.e("NewTVAdPlayer", "Already released ingore");
            return;
        }
        setScreenOnWhilePlaying(false);
        releaseAdsPlayer(true);
    }

    /**
     * The three objects built here are prerequisites of prepareAdsPlayer; cache is configured with
     * a track factory before use.
     */
    public void initPlayer() {
        dataSourceFactory = createDataSourceFactory();
        renderersFactory = new h.d.a.a.f_2(context);

        h.d.a.a.r0.c.d trackFactory = new h.d.a.a.r0.c.e().a();
        cache = new h.d.a.a.r0.c(new h.d.a.a.r0.a.a_2());
        cache.K(trackFactory);
    }

    public final void initExecutor() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the single executor thread. It records itself so releaseAdsPlayer can
                // interrupt it, then waits for the shared releaseLock permit, which only
                // releaseAdsPlayer returns. acquireUninterruptibly keeps waiting even when the
                // thread is interrupted.
                try {
                    workerThread = Thread.currentThread();
                    if (AdPlaybackState.releaseLock != null) {
                        o_2.c("SyncRequest", "Acquire Semaphore");
                        AdPlaybackState.releaseLock.acquireUninterruptibly();
                    }
                    requestAdInfo();
                    o_2.c("SyncRequest", "Acquire Semaphore success");
                    // handler is null once releaseAdsPlayer has run, so a late result is dropped;
                    // an exception skips the message and leaves the player unbuilt.
                    if (handler != null) {
                        android.os.Message.obtain(handler, ASYNC_INIT_FINISH).sendToTarget();
                    }
                } catch (Exception e) {
                    o_2.c("SyncRequest", "Thread interrupt exception! exception = [" + e.getClass().getSimpleName() + "]");
                }
            }
        });
    }

    /**
     * A null result from the local lookup makes prepareAds report completion instead of playing.
     */
    public final void requestAdInfo() {
        //获取广告信息
        adInfoMap = AdManager.getInstance().requestAdInfoFromLocal(playerInfo);
    }

    /**
     * A showing image ad counts as playing even with no video player; otherwise this returns the
     * player's S() result.
     */
    @Override
    public boolean isPlaying() {
        if (adDisplay != null && adDisplay.isImageAdShowing()) {
            return true;
        }
        return player != null && player.S();
    }

    /**
     * Ready means an image ad is showing or a player object exists, whatever its state.
     */
    @Override
    public boolean isReady() {
        if (adDisplay != null && adDisplay.isImageAdShowing()) {
            return true;
        }
        return player != null;
    }

    /**
     * Lists types 2 and 3, the same two that buildMediaSource accepts; any other type makes it
     * throw.
     */
    @Override
    public int[] o() {
        return new int[]{2, 3};
    }

    /**
     * Builds sources for the g_2 source created in prepareAdsPlayer, which is given this object,
     * and always passes preview false.
     */
    @Override
    public y p(Uri uri) {
        return buildMediaSource(uri, false);
    }

    public void queueAd(AdManager.BeforeInfo ad) {
        adSession.addPreAd(ad);
    }

    public h.d.a.a.s0.k_2.a createDataSourceFactory() {
        return new h.d.a.a.s0.r(context, createBandwidthMeter());
    }

    public h.d.a.a.s0.x.b createBandwidthMeter() {
        return new h.d.a.a.s0.t(playerType);
    }

    /**
     * Dispatches on H(uri). Type 2 uses the builder with b0 when preview is true and c0 otherwise,
     * type 3 uses a plain factory, and any other value throws IllegalStateException. Both paths
     * read dataSourceFactory, so initPlayer must have run.
     */
    public final y buildMediaSource(Uri uri, boolean preview) {
        int type = h.d.a.a.t0.g0.H(uri);
        switch (type) {
            case 2:
                h.d.a.a.p0.k0.l_2.b builder = new h.d.a.a.p0.k0.l_2.b(dataSourceFactory);
                if (preview) {
                    builder.b(new b0());
                } else {
                    builder.b(new c0());
                }
                return builder.p(uri);
            case 3:
                h.d.a.a.p0.v.b mediaSourceFactory =
                        new h.d.a.a.p0.v.b(dataSourceFactory);
                return mediaSourceFactory.p(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * The handler and executor must exist before initExecutor, since the worker posts to handler
     * and is submitted to executor; the SDK is initialised with the application context first.
     */
    public void initAsync() {
        handler = new AdHandler();
        executor = Executors.newSingleThreadExecutor();
        //init ad sdk
        SdkManager.getInstance().init(context.getApplicationContext());
        initExecutor();
    }

    /**
     * On ASYNC_INIT_FINISH it posts the setup as a separate runnable. That runnable returns if
     * released is set, then runs initPlayer, prepareAds and, only when a video was found,
     * prepareAdsPlayer, an order in which each step depends on the one before.
     */
    public class AdHandler extends android.os.Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == ASYNC_INIT_FINISH) {
                o_2.c("SyncRequest", "receive ASYNC_INIT_FINISH message");
                //handle thread finish
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (released) {
                                return;
                            }
                            initPlayer();
                            prepareAds();
                            if (adReady) {
                                prepareAdsPlayer();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Picks one list: before if non-empty, else before_live, else the converted after list. A null
     * map or an empty final choice calls callback.onAdComplete and leaves adReady false. A
     * non-empty list without any video leaves adReady false without calling onAdComplete, and
     * gives the engine duration 0 and a null current content.
     */
    public final void prepareAds() {
        int durationSum = 0;
        if (null != adInfoMap) {
            o_2.e("NewTVAdPlayer", "prepareAdsAndContentSource: mPlayerInfoMap != null");
            List<AdManager.BeforeInfo> beforeInfoList = (List<AdManager.BeforeInfo>) (adInfoMap.get("before"));
            if (null == beforeInfoList || beforeInfoList.size() == 0) {
                o_2.b("NewTVAdPlayer", "prepareAdsAndContentSource before vod type ad is empty, get the before_live type ad.");
                beforeInfoList = (List<AdManager.BeforeInfo>) (adInfoMap.get("before_live"));
                if (null == beforeInfoList || beforeInfoList.size() == 0) {
                    //贴片广告获取不到，则获取片尾广告
                    o_2.b("NewTVAdPlayer", "prepareAdsAndContentSource before and before_live ad is empty, get the after type ad.");
                    beforeInfoList = getAfterAdList();
                }
            } else {
                o_2.b("NewTVAdPlayer", "prepareAdsAndContentSource before vod type.");
            }
            if (null != beforeInfoList && beforeInfoList.size() > 0) {
                //获取贴片、片尾视频、获取到贴片的总播放时长、最后一个贴片
                AdManager.BeforeInfo before;
                int beforeInfoListSize = beforeInfoList.size();
                // Only "video" materials count. Each one adds its playTime and becomes the current
                // ad, and every one but the last video is queued. Example: videos of 5, 10 and 15
                // give durationSum 30; the first two are queued and the third is the current content.
                int lastVideo = -1;
                // lastVideo ends as the index of the final video entry, or -1 if there is none;
                // for types video, image, video it is 2.
                for (int i = 0; i < beforeInfoListSize; i++) {
                    if (beforeInfoList.get(i).materialInfo.type.equals("video")) {
                        lastVideo = i;
                    }
                }
                for (int i = 0; i < beforeInfoListSize; i++) {
                    before = beforeInfoList.get(i);
                    if (before.materialInfo.type.equals("video")) {
                        durationSum += before.materialInfo.playTime;
                        contentUrl = before.materialInfo.filePath;
                        currentAd = before;
                        adReady = true;
                        //不需要添加最后一个贴片
                        if (i != lastVideo) {
                            queueAd(before);
                        }
                    }
                }
                adSession.setBeforeAdDuration(durationSum);
                adSession.setCurrentContent(currentAd);
            } else {
                o_2.b("NewTVAdPlayer", "prepareAdsAndContentSource ad response json empty or parse error.");
                if (null != callback) {
                    callback.onAdComplete();
                }
            }
        } else {
            o_2.b("NewTVAdPlayer", "prepareAdsAndContentSource ad response json empty or parse error.");
            if (null != callback) {
                callback.onAdComplete();
            }
        }
    }

    /**
     * Requires initPlayer and a set contentUrl. It creates the player from renderersFactory and
     * cache, registers playerEventListener and shows it through a PlayerView over an
     * AspectRatioFrameLayout added to container, using a surface or a texture view as
     * useSurfaceView says. The source for contentUrl is wrapped in a g_2 with this object and
     * adSession and passed to V. Buffering is then announced as ADStartBuffer and 701, and the
     * screen is kept on.
     */
    public final void prepareAdsPlayer() {
        o_2.e("NewTVAdPlayer", "prepareAdsPlayer");
        y mediaSource;
        player = h.d.a.a.i_2.b(context, renderersFactory, cache);
        player.h(playerEventListener);
        player.N(new h.d.a.a.t0.l_2(cache));
        // -1 for width and height is MATCH_PARENT, so the centred layout fills the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        aspectLayout = new AspectRatioFrameLayout(context);
        container.addView(aspectLayout, params);
        screenHelper = new PlayerView(context, aspectLayout, useSurfaceView);
        if (player != null) {
            player.T();
            if (player != null) {
                player.u(screenHelper);
                if (useSurfaceView) {
                    player.p(screenHelper.getSurfaceView());
                } else {
                    player.g(screenHelper.getTextureView());
                }
            }
        }
        player.T();
        player.m(screenHelper);
        if (useSurfaceView) {
            player.j(screenHelper.getSurfaceView());
        } else {
            player.s(screenHelper.getTextureView());
        }
        mediaSource = buildMediaSource(Uri.parse(contentUrl), false);
        h.d.a.a.p0.i0.g_2 excludingStreamPlayer = new h.d.a.a.p0.i0.g_2(mediaSource, this, adSession, null);
        player.V(excludingStreamPlayer);
        if (listener != null) {
            o_2.e("NewTVAdPlayer", "NewTVAdPlayer onBufferStart");
            listener.onAdBuffer("ADStartBuffer");
            listener.onAdBuffer("701");
        }
        if (silent) {
            player.Q();
            if (player != null) {
                o_2.e("NewTVAdPlayer", "setVideoSilent  in prepare");
                player.Q();
                player.e(0f);
            }
        }
        player.a0(true);
        setScreenOnWhilePlaying(true);
    }

    /**
     * Order matters. released is set first so a pending handler runnable returns early. The engine
     * loses its listener before release. handler is nulled before the worker is interrupted so a
     * finishing request cannot post. The releaseLock permit is returned on a new thread, which
     * lets the next waiting request go on.
     */
    public final void releaseAdsPlayer(boolean releaseView) {
        o_2.e("NewTVAdPlayer", "releaseAdsPlayer");
        released = true;
        if (player != null) {
            player.X();
            player = null;
        }
        if (adSession != null) {
            adSession.setListener(null);
            adSession.release();
            adSession = null;
        }
        // Views are removed only when releaseView is true; pause passes true, which also drops the
        // aspect layout added to container.
        if (releaseView && frameLayout != null && frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (adDisplay != null) {
            adDisplay.release();
            adDisplay = null;
        }

        o_2.c("SyncRequest", "Begin shut down single thread pool");
        // The interrupt targets the request in progress, and shutdownNow discards a task not yet
        // started.
        if (workerThread != null) {
            o_2.c("SyncRequest", "Cancel the request!");
            workerThread.interrupt();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        o_2.c("SyncRequest", "End shut down single thread pool");

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AdPlaybackState.releaseLock != null) {
                    o_2.c("SyncRequest", "Release semaphore");
                    AdPlaybackState.releaseLock.release();
                }
                o_2.c("SyncRequest", "Release semaphore success");
            }
        }).start();
    }

    /**
     * Does nothing until prepareAdsPlayer has created screenHelper, so an early error or pause
     * does not touch any view.
     */
    public final void setScreenOnWhilePlaying(boolean b) {
        o_2.e("NewTVAdPlayer", "setScreenOnWhilePlaying   " + b);
        if (screenHelper != null) {
            screenHelper.setScreenOnWhilePlaying(b);
        }
    }

    /**
     * State 2 counts as buffering and reports 701 plus buffer state 0; every other state, such as
     * 3, reports 702. listener is used unchecked, since the player is built only when
     * checkParameters found it non-null.
     */
    public final void onBufferState(int playbackState) {
        boolean isBuffering = playbackState == 2;
        if (isBuffering) {
            o_2.e("NewTVAdPlayer", "NewTVAdPlayer onBufferStart");
            listener.onAdBuffer("701");
            listener.onAdBufferState(0);
        } else {
            o_2.e("NewTVAdPlayer", "NewTVAdPlayer onBufferEnd");
            listener.onAdEvent("702");
        }
    }

    /**
     * Position and buffering are not tracked: both getters return 0, and seekTo, start4 and stop2
     * have empty bodies.
     */
    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void seekTo(long pos) {

    }

    @Override
    public int getBufferedPercent() {
        return 0;
    }

    @Override
    public void start4() {

    }

    @Override
    public void stop2() {

    }
}
