/*
 * Prepares a playback session that carries ads, resolving its play URL on a background thread
 * before building the player on the handler thread. The constructor validates and copies fields
 * from PlayerInfo, then setUpHandler creates a PlayerHandler and a single-thread executor and
 * queues initAsync. initAsync waits for a permit from AdPlaybackState.releaseLock, then obtains
 * the play URL by play type: through VideoDataService, directly, through a dynamic key (falling
 * back to VideoDataService), or after a DRM rights check. It then sends message 100, and the
 * handler either reports error 10001 and tears down, or calls initPlayer. pause() tears down in
 * the reverse order and finishes on a separate thread that waits for the setup task, stops
 * VideoDataService and returns the permit.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.cdn.DynamicKeyResolver;
import app.ad.flip.SdkManager;
import app.ad.model.FlipAdInfo;
import app.ad.model.MediaSpec;
import app.device.mac.SystemUtil;
import h.d.a.a.p0.y;
import h.d.a.a.s0.a0;
import h.d.a.a.s0.b0;
import h.d.a.a.s0.c0;
import h.d.a.a.s0.x;
import h.d.a.a.t0.g0;
import h.d.a.a.t0.o_2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.pelbevex.icntvplayersdk.UDrm;
import tv.pelbevex.vds.VideoDataService;

public abstract class BasePlayer implements AdPlayerControl {

    public Context context;
    public PlayerInfo playerInfo;
    public String channelName;
    public String programName;
    public AdCallback listener;
    /**
     * Set to true only after checkParameters passes in initialize; nothing here resets it.
     */
    public boolean initialized = false;
    // 清晰度
    public String definition = "SD";
    /**
     * Replaced with a new map on each resolvePlayUrl call and filled by VideoDataService.startPlay
     * with definition keys mapped to URLs.
     */
    public LinkedHashMap<String, String> definitionMap;
    public h.d.a.a.r0.c player;

    // AD components
    public Map<String, Object> adInfo;
    public ImageAdShower adController;
    /**
     * Set by pause(); runnables posted from PlayerHandler check it, so neither initPlayer nor a
     * second teardown runs once release has begun.
     */
    public boolean released;
    /**
     * Taken from playerInfo.getDuration() in initialize.
     */
    public long startPosition;
    /**
     * Taken from playerInfo.getPrice() in initialize.
     */
    public float playbackSpeed;
    public FrameLayout container;
    public VideoDataService videoDataService;
    public String userAgent;
    public ExecutorService executor;
    /**
     * Volatile because the executor thread writes it in initAsync while pause() reads it on
     * another thread to send the interrupt.
     */
    public volatile Thread requestThread;
    public PlayerHandler handler;
    public long seekPosition;
    /**
     * Wall-clock milliseconds captured when initialize succeeds.
     */
    public long startTimeMillis;
    public boolean isBuffering;
    public long bufferDuration;
    public boolean isSetup;
    public boolean isPaused;
    /**
     * Stays null until initAsync assigns it on the executor thread; handleMessage treats null or
     * empty as failure, and the teardown thread clears it after stopPlay.
     */
    public String playUrl = null;
    public h.d.a.a.f_2 dataSource;
    public h.d.a.a.s0.k_2.a dataSourceFactory;

    /**
     * Uses userAgent, so it gives a usable value only after initialize has set that field.
     */
    public x.b createHttpDataSourceFactory() {
        return new h.d.a.a.s0.t(userAgent);
    }

    /**
     * Checks context, playerInfo, container and listener in that order and returns false at the
     * first null; initialize calls it before any playerInfo getter is used.
     */
    public final boolean checkParameters() {
        o_2.e("NewTVBasePlayer", "checkParameter: ");
        if (context == null) {
            o_2.e("NewTVBasePlayer", "NewTVPlayer: mContext==null");
            return false;
        }
        if (playerInfo == null) {
            o_2.e("NewTVBasePlayer", "NewTVPlayer: mNewTVPlayerInfo==null");
            return false;
        }
        if (container == null) {
            o_2.e("NewTVBasePlayer", "NewTVPlayer: mFrameLayout==null");
            return false;
        }
        if (listener == null) {
            o_2.e("NewTVBasePlayer", "NewTVPlayer: mNewTVPlayerListener==null");
            return false;
        }
        return true;
    }

    /**
     * 处理URL
     *
     * @return URL
     */
    public final String resolvePlayUrl() {
        o_2.e("NewTVBasePlayer", "dealUrlByVDS: ");
        // Out-parameter that addProgram fills with the URL later passed to startPlay.
        StringBuffer stringBuffer = new StringBuffer();
        o_2.e("NewTVBasePlayer", "dealUrlByVDS-------------->before addProgram URL：" + playerInfo.getPlayUrl());
        // 按播放类型选择VDS媒体类型
        int playType = 103;
        if (playerInfo.getPlayType() == 0) {
            playType = 102;
        } else if (playerInfo.getPlayType() == 4) {
            playType = 106;
        }
        videoDataService.addProgram(playerInfo.getDhDecryption(), playerInfo.getPlayUrl(), playType, stringBuffer);

        o_2.e("NewTVBasePlayer", "dealUrlByVDS-------------->after addProgram Url：" + stringBuffer.toString());

        // 新建清晰度选择map
        definitionMap = new LinkedHashMap<>();
        // A negative return or an empty map yields null, which handleMessage reports as error
        // 10001.
        int startPlayReturnValue = videoDataService.startPlay(stringBuffer.toString(), definitionMap);
        if (startPlayReturnValue < 0 || definitionMap == null || definitionMap.size() == 0) {
            o_2.e("NewTVBasePlayer", "dealUrlByVDS---failed---startPlayReturnValue=" + startPlayReturnValue + "---mSharpnessMap==null");
            return null;
        }
        String key;
        String value = "";
        String result = "";
        // The last key containing "*" wins; for {"SD"→u1, "HD*"→u2, "FHD"→u3} the result is u2,
        // and with no starred key the result falls back to the last value seen, u3.
        for (Map.Entry<String, String> next : definitionMap.entrySet()) {
            key = next.getKey().toString();
            value = next.getValue().toString();
            // 打印子清晰度
            o_2.b("NewTVBasePlayer", "dealUrlByVDS----------->definistionMap  definistionkey:" + key + "   definistionvalue:" + value);
            if (key.indexOf("*") >= 0) {
                result = value;
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = value;
        }
        o_2.e("NewTVBasePlayer", "dealUrlByVDS: result=" + result);

        return result;
    }

    /**
     * Needs dataSourceFactory from initPlayer. For type 2 the search flag 4 takes precedence over
     * multiplexed and alone passes the three index-search limits; type 3 uses a different builder,
     * and any other type throws IllegalStateException.
     */
    public y createMediaSource(Uri uri, boolean multiplexed, int exoPlayerTSSearchFlag,
                               int exoPlayerTSIndexSearchColdStartLimit,
                               int exoPlayerTSIndexSearchWarmStartLimit,
                               int exoPlayerTSIndexSearchSeekLimit
    ) {
        int type = g0.H(uri);
        switch (type) {
            case 2:
                // TS 索引搜索模式
                if (exoPlayerTSSearchFlag == 4) {
                    h.d.a.a.p0.k0.l_2.b factory = new h.d.a.a.p0.k0.l_2.b(dataSourceFactory);
                    factory.c(new h.d.a.a.p0.k0.r.k_2.b(
                            exoPlayerTSIndexSearchColdStartLimit,
                            exoPlayerTSIndexSearchWarmStartLimit,
                            exoPlayerTSIndexSearchSeekLimit));
                    factory.b(new a0());
                    return factory.p(uri);
                } else if (multiplexed) {
                    h.d.a.a.p0.k0.l_2.b factory = new h.d.a.a.p0.k0.l_2.b(dataSourceFactory);
                    factory.b(new b0());
                    return factory.p(uri);

                } else {
                    h.d.a.a.p0.k0.l_2.b factory = new h.d.a.a.p0.k0.l_2.b(dataSourceFactory);
                    factory.b(new c0());
                    return factory.p(uri);
                }
            case 3:
                return new h.d.a.a.p0.v.b(dataSourceFactory).p(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Same choice as createMediaSource but without the flag-4 branch, so type 2 depends only on
     * multiplexed.
     */
    public y createSource(Uri uri, boolean multiplexed) {
        int type = g0.H(uri);
        switch (type) {
            case 2:
                if (multiplexed) {
                    h.d.a.a.p0.k0.l_2.b factory = new h.d.a.a.p0.k0.l_2.b(dataSourceFactory);
                    factory.b(new b0());
                    return factory.p(uri);

                } else {
                    h.d.a.a.p0.k0.l_2.b factory = new h.d.a.a.p0.k0.l_2.b(dataSourceFactory);
                    factory.b(new c0());
                    return factory.p(uri);
                }
            case 3:
                return new h.d.a.a.p0.v.b(dataSourceFactory).p(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Wraps the HTTP factory together with context; initPlayer stores the result in
     * dataSourceFactory.
     */
    public h.d.a.a.s0.k_2.a createDataSourceFactory() {
        return new h.d.a.a.s0.r(context, createHttpDataSourceFactory());
    }

    /**
     * A false result from start is only logged, so initAsync still goes on to request ads and call
     * resolvePlayUrl on this instance.
     */
    public final void initVideoDataService() {
        o_2.e("NewTVBasePlayer", "initVideoDataService: ");
        videoDataService = VideoDataService.getInstance();
        videoDataService.setDebugLevel(3);
        if (videoDataService != null) {
            boolean result = false;
            // Passes the current definition, which is "SD" unless initialize replaced it with the
            // user's resolution.
            result = videoDataService.start(playerInfo.getDeviceId(), playerInfo.getUuid(), playerInfo.getAppKey(), playerInfo.getChannelId(), definition, playerInfo.getCdnUrl(), playerInfo.getDynamicKeyUrl());
            if (result == false) {
                o_2.e("NewTVBasePlayer", "initVideoDataService----------------->vds start failed");
            } else {
                StringBuffer version = new StringBuffer();
                videoDataService.getVersion(version);
                o_2.e("NewTVBasePlayer", "initVideoDataService----------------->VDS Version:" + version.toString());
            }
        } else {
            o_2.b("NewTVBasePlayer", "initVideoDataService----------------->mVideoDataService getInstance is null!");
        }
    }

    /**
     * setUpHandler runs only when initialize reports success; after a failed check, handler and
     * executor stay null.
     */
    public BasePlayer(Context context, FrameLayout frameLayout, PlayerInfo playerInfo, AdCallback playerListener) {
        if (initialize(context, frameLayout, playerInfo, playerListener)) {
            return;
        }
        setUpHandler();
    }

    // returns true if fail, false if success
    public boolean initialize(Context context, FrameLayout frameLayout, PlayerInfo playerInfo, AdCallback playerListener) {
        // 赋值
        this.context = context;
        this.playerInfo = playerInfo;
        this.listener = playerListener;
        this.container = frameLayout;
        o_2.e("NewTVBasePlayer", "New Player version=2.1.9 git reversion=81121b2");
        // Returning early leaves initialized false and every field past the four checked ones at
        // its default.
        if (checkParameters() == false) {
            return true;
        }
        initialized = true;
        this.channelName = playerInfo.getSeriesContentId();
        this.programName = playerInfo.getProgramContentId();
        playbackSpeed = playerInfo.getPrice();
        // 判断用户选择分辨率
        if (playerInfo.getResolution() != null
                && !playerInfo.getResolution().equals("") && !playerInfo.getResolution().equals(" ")) {
            definition = playerInfo.getResolution();
        }
        startPosition = playerInfo.getDuration();
        // Stored here because createHttpDataSourceFactory reads it later when initPlayer builds
        // the data source factory.
        this.userAgent = g0.F(context, "ExoPlayer");

        startTimeMillis = System.currentTimeMillis();
        // 初始化广告
        adController = new ImageAdShower();
        return false;
    }

    /**
     * Runs on the handler thread only after initAsync produced a non-empty playUrl; it assigns
     * dataSourceFactory first, so createSource and createMediaSource can be used only after this
     * call.
     */
    public void initPlayer() {
        dataSourceFactory = createDataSourceFactory();
        // 初始化渲染器
        if (playerInfo.getPlayType() == 2 || playerInfo.getPlayType() == 6) {
            dataSource = new TvRenderersFactory(context);
        } else {
            dataSource = new h.d.a.a.f_2(context);
        }

        h.d.a.a.r0.c.d trackSelectParameters = new h.d.a.a.r0.c.e().a();
        h.d.a.a.r0.a.a_2 trackSelectionFactory = new h.d.a.a.r0.a.a_2();

        // 创建轨道选择器
        player = new h.d.a.a.r0.c(trackSelectionFactory);
        player.K(trackSelectParameters);
    }

    /**
     * Order matters: handler and executor must exist before initAsync, which submits to executor
     * and later sends to handler; the no-argument Handler binds to the looper of the constructing
     * thread.
     */
    public void setUpHandler() {
        handler = new PlayerHandler();
        executor = Executors.newSingleThreadExecutor();
        SdkManager.getInstance().init(context.getApplicationContext());
        initAsync();
    }

    /**
     * Only message 100 is handled, sent by initAsync when setup ends without an exception.
     */
    public class PlayerHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 100) {
                o_2.c("SyncRequest", "receive ASYNC_INIT_FINISH message");
                // An empty URL covers VDS failure, a failed DRM check, a missing contentid, or an
                // unmatched play type; the listener gets code 10001 before teardown is posted.
                if (TextUtils.isEmpty(playUrl)) {
                    o_2.e("NewTVBasePlayer", "handleMessage: mNewTVPlayerInfo.getPlayUrl() is empty");
                    if (listener != null) {
                        listener.onAdError(10001, 0, null);
                    }
                    // Checked because pause() sets handler to null, possibly before this message
                    // is processed.
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!released) {
                                    pause();
                                }
                            }
                        });
                    }
                } else {
                    // 初始化播放器
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!released) {
                                    initPlayer();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void start4() {

    }

    @Override
    public void pause() {

        // 释放播放器
        o_2.e("NewTVBasePlayer", "release Player:");
        // Set before queued callbacks are removed, so a runnable that has already started still
        // sees the flag.
        released = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Only types 2 and 6 reach the UDrm rights check in initAsync, so only they cancel it
        // here.
        if (playerInfo.getPlayType() == 2 || playerInfo.getPlayType() == 6) {
            UDrm.getInstance().cancel();
        }

        // 释放广告
        if (adController != null) {
            adController.release();
            adController = null;
        }
        o_2.c("SyncRequest", "Begin shut down single thread pool");
        // requestThread is never cleared, so once the setup task has run, the executor thread is
        // interrupted even if that task has finished.
        if (requestThread != null) {
            // interrupt signal to interrupt current, any wait() may throw exception
            o_2.c("SyncRequest", "Cancel the request!");
            requestThread.interrupt();
        }
        // Rejects further tasks and interrupts a running one; the thread below waits for it to
        // finish.
        executor.shutdownNow();
        o_2.c("SyncRequest", "End shut down single thread pool");

        // VDS teardown runs on its own thread, after the setup task has ended, in the order
        // stopPlay, removeProgram, stop. It ends
        // by releasing the permit that initAsync() acquired, which lets the next player's setup
        // proceed. The release happens for every play type.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The unbounded wait keeps the VideoDataService teardown from overlapping a
                    // setup task that is still using it.
                    executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    o_2.c("SyncRequest", "Wait for setup task interrupted");
                }
                o_2.b("SyncRequest", "VDS begin to stop play.");
                // Because the type-7 fallback rewrites playerInfo to type 0, a session that fell
                // back also gets this teardown.
                if (playerInfo.getPlayType() == 1 || playerInfo.getPlayType() == 0 || playerInfo.getPlayType() == 4) {

                    // stopPlay runs only if a URL was resolved; removeProgram and stop still run
                    // when it was not.
                    if (playUrl != null) {
                        VideoDataService.getInstance().stopPlay(playUrl);
                        playUrl = null;
                        o_2.b("SyncRequest", "VDS end to stop play.");
                    }

                    o_2.b("SyncRequest", "VDS begin to remove program.");
                    VideoDataService.getInstance().removeProgram();
                    o_2.b("SyncRequest", "VDS end to remove program.");

                    o_2.b("SyncRequest", "VDS begin to stop.");
                    VideoDataService.getInstance().stop();
                    o_2.b("SyncRequest", "VDS end to stop.");
                }

                // Release the semaphore
                if (AdPlaybackState.releaseLock != null) {
                    o_2.c("SyncRequest", "Release semaphore");
                    AdPlaybackState.releaseLock.release();
                }
                o_2.c("SyncRequest", "Release semaphore success");
            }
        }).start();
    }

    @Override
    public void stop2() {

    }

    /**
     * When releaseLock is set, setup blocks in acquireUninterruptibly, so interrupting it has no
     * effect until a permit is free; pause() of an earlier player returns that permit.
     */
    public final void initAsync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // set current thread to must cancel the request when release the Player
                    requestThread = Thread.currentThread();
                    if (AdPlaybackState.releaseLock != null) {
                        // Acquire the semaphore
                        o_2.c("SyncRequest", "Acquire Semaphore");
                        AdPlaybackState.releaseLock.acquireUninterruptibly();
                    }
                    o_2.c("SyncRequest", "Acquire Semaphore success");
                    // initVideoDataService must come before resolvePlayUrl, which uses
                    // videoDataService; requestAdInfo relies on adController created in
                    // initialize.
                    if (playerInfo.getPlayType() == 0 || playerInfo.getPlayType() == 1 || playerInfo.getPlayType() == 4) {
                        // 初始化VDS
                        initVideoDataService();
                        o_2.c("SyncRequest", "begin request AD Info");
                        // request AD info from AD server
                        requestAdInfo();
                        o_2.c("SyncRequest", "End request AD Info");
                        // resolve the play url
                        playUrl = resolvePlayUrl();
                    } else if (playerInfo.getPlayType() == 3) {
                        // 普通播放地址
                        playUrl = playerInfo.getPlayUrl();
                    } else if (playerInfo.getPlayType() == 7) {
                        // do the dynamic key op, but with out the VDS.
                        try {
                            // Success is detected only by a changed URL: if resolve returns its
                            // input unchanged, the code takes the type-0 VDS path, the same as
                            // when resolve throws.
                            DynamicKeyResolver resolver = new DynamicKeyResolver(context, playerInfo);
                            String dynamicKeyUrl = resolver.resolve(playerInfo.getPlayUrl());
                            if (!TextUtils.equals(dynamicKeyUrl, playerInfo.getPlayUrl())) {
                                playerInfo.setPlayUrl(dynamicKeyUrl);
                                playUrl = dynamicKeyUrl;
                                // request AD info from AD server
                                requestAdInfo();
                            } else {
                                // in case of fail, we fall back to use old way.
                                o_2.c("NewTVBasePlayer", "Dynamic key resolver failed, fallback to old way!");
                                // Switching to type 0 makes resolvePlayUrl use media type 102 and
                                // makes pause() run the VDS teardown.
                                playerInfo.setPlayType(0);
                                // 初始化VDS
                                initVideoDataService();
                                o_2.c("SyncRequest", "begin request AD Info");
                                // request AD info from AD server
                                requestAdInfo();
                                o_2.c("SyncRequest", "End request AD Info");
                                // resolve the play url
                                playUrl = resolvePlayUrl();
                            }
                        } catch (Exception e) {
                            // in case of any exception, we fall back to use old way.
                            o_2.c("NewTVBasePlayer", "Dynamic key resolver exception, fallback to old way!:" + e.toString());
                            // Same fallback as above; any exception from the resolver,
                            // requestAdInfo or the type-0 path inside the inner try lands here and
                            // reruns the VDS steps.
                            playerInfo.setPlayType(0);
                            // 初始化VDS
                            initVideoDataService();
                            o_2.c("SyncRequest", "begin request AD Info");
                            // request AD info from AD server
                            requestAdInfo();
                            o_2.c("SyncRequest", "End request AD Info");
                            // resolve the play url
                            playUrl = resolvePlayUrl();
                        }
                        // add drm function.
                    } else if (playerInfo.getPlayType() == 2 || playerInfo.getPlayType() == 6) {
                        // parse params from playurl
                        Pattern p = Pattern.compile(".*contentid=(\\d+)");
                        // The greedy ".*" takes the last "contentid=" in the URL; for
                        // "...contentid=12&next=contentid=345" the result is "345".
                        Matcher m = p.matcher(playerInfo.getPlayUrl());
                        String contentid = null;
                        if (m.find()) {
                            contentid = m.group(1);
                        }
                        if (contentid != null) {
                            o_2.c("NewTVBasePlayer", "drm stream, sdk init params, playUrl:" + playerInfo.getPlayUrl() +
                                    ", contentId:" + contentid +
                                    ", drm url:" + playerInfo.getPageUrl() +
                                    ",appVersion:" + playerInfo.getMark() +
                                    ",mac:" + SystemUtil.INSTANCE.getDeviceMac(context));
                            int ret = UDrm.getInstance().drmCheckRightsSync(
                                    contentid,
                                    playerInfo.getPageUrl(),
                                    playerInfo.getMark(),
                                    SystemUtil.INSTANCE.getDeviceMac(context));
                            // Any nonzero result leaves playUrl null, so the handler reports
                            // 10001.
                            if (ret == 0) {
                                // success case
                                playUrl = playerInfo.getPlayUrl();
                            }
                        } else {
                            o_2.c("NewTVBasePlayer", "parse contentId error, original url:" + playerInfo.getPlayUrl());
                        }
                    }
                    // A local copy is used because pause() can set handler to null on another
                    // thread between the check and the send.
                    PlayerHandler currentHandler = handler;
                    if (currentHandler != null) {
                        // notify the handler that async init finished
                        Message msg = Message.obtain(currentHandler, 100);
                        msg.sendToTarget();
                    }

                } catch (Exception e) {
                    // An exception here skips message 100, so the handler never calls initPlayer
                    // and the permit stays held until pause() returns it.
                    o_2.c("SyncRequest", "Thread interrupt exception! exception = [" + e.getClass().getSimpleName() + "]");
                }
            }
        });
    }

    /**
     * The "pause", "float" and "flip" entries are cast to List, MediaSpec and FlipAdInfo. A wrong
     * type throws inside the try, and so does a null adInfo; either case is only printed, and
     * assignments made before the failure stay on adController.
     */
    public final void requestAdInfo() {
        // add pause, float and flip ad
        o_2.e("NewTVBasePlayer", "requestADInfo: ");
        adInfo = AdManager.getInstance().requestAdInfo(playerInfo);
        try {
            if (adInfo.get("pause") != null) {
                adController.pauseAds = (List) adInfo.get("pause");
            }
            if (adInfo.get("float") != null) {
                adController.floatAdInfo = (MediaSpec) adInfo.get("float");
            }
            if (adInfo.get("flip") != null) {
                adController.flipAdInfo = (FlipAdInfo) adInfo.get("flip");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns 0 here, whatever the playback state.
     */
    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void seekTo(long position) {
    }

    /**
     * Always returns 0 here; nothing in this class tracks buffered data for it.
     */
    @Override
    public int getBufferedPercent() {
        return 0;
    }
}
