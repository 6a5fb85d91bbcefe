/*
 * Plays a queue of ad videos into a FrameLayout and reports their progress, splitting the work
 * across two threads. The constructor starts a background looper whose handler, threadHandler
 * (codes 1000–1003), waits on a shared semaphore, starts the video data service, loads the ad
 * lists and sends report logs. playerHandler (codes 2000–2005) runs on the constructing thread's
 * looper; it builds the surface, refreshes the countdown, handles timeouts and prepared events,
 * and starts the first ad. The steps run in a fixed order: 1000 takes the lock and posts 2000, the
 * surface's creation posts 1001, and 1001 ends by posting 2005, which calls showAdPlayer. Each ad
 * end either plays the next entry of beforeAds or reports completion and calls pause(), which
 * tears everything down and posts 1002 so the control thread quits and releases the semaphores.
 */
package app.ad.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdCallback;
import app.ads.AdEventListener;
import app.ads.AdEvents;
import app.ads.AdPlaybackState;
import app.ads.AdPlayerControl;
import app.ads.PlayerInfo;
import app.ad.flip.AdLogger;
import app.ad.flip.LiveLogger;
import player.ad.AdListener;
import app.ad.cache.AdTypeItem;
import h.d.a.a.t0.o;
import tv.pelbevex.vds.VideoDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the background looper thread and the AdPlayerControl handed to callers. Its
 * fields are filled by the constructor from PlayerInfo and are then updated by the two handlers
 * and the player callbacks as ads advance.
 */
public class AdPlayerThread extends HandlerThread implements AdPlayerControl {
    /**
     * Seconds of ad time still ahead, counted from the start of the current ad. requestAdInfo sets
     * it, showAdPlayer subtracts each finished ad's length, and updateCountdown subtracts the
     * current position from it.
     */
    public int adTotalDuration = 0;
    /**
     * Play time in seconds of the ad currently shown. It is 0 until the first ad starts, so the
     * first subtraction in showAdPlayer leaves the total unchanged.
     */
    public int adDurationSeconds = 0;
    /**
     * Wall-clock millis taken once setup is posted. onPrepared subtracts it to report how long
     * non-ad playback took to prepare.
     */
    public long startTime = 0;
    public String playerType = String.valueOf(1);
    public String programId = "";
    public String sessionId = "";
    /**
     * Tag used to find the countdown TextView inside the container, so a later refresh updates the
     * existing view instead of adding another.
     */
    public String countdownTag = "text";
    /**
     * True when the container's size matched the root view's measured size at the last size
     * change. It is passed to viewCallback with each countdown tick.
     */
    public boolean fullScreen;
    /**
     * Set by showAdPlayer. It gates the countdown loop, the timeout handling, isReady and
     * isPlaying, and it decides which branch onPrepared and pause take.
     */
    public boolean adPlaying;
    public android.os.Handler threadHandler;
    public Context context;
    public FrameLayout container;
    /**
     * Root view measured size, captured on the first layout pass where either value is still 0.
     */
    public int screenWidth;
    public int screenHeight;
    public boolean videoStarted = false;
    /**
     * Millis when the current ad's URL was handed to playUrl; onPrepared uses it to report ad
     * start latency.
     */
    public Long adStartTime;
    public String mediaId;
    public String adId;
    public String adTypeId;
    public int adStyle;
    /**
     * Maps the ad-list keys "before", "before_live" and "after" to lists built by AdManager. It
     * stays null until requestAdInfo runs with a data service.
     */
    public Map<String, Object> adInfoMap = null;
    /**
     * Container size at the last layout pass; a change triggers the full-screen recheck.
     */
    public int rootWidth;
    public int rootHeight;
    public String vdsServerKey;
    public String deviceId;
    public String uuid;
    public String appKey;
    public String channelId;
    public String cdnDispatchUrl;
    /**
     * When true, onPrepared mutes each newly prepared player.
     */
    public boolean keepSilent;
    public VideoPlayer videoPlayer;
    public AdManager adRequester = new AdManager();
    public PlayerInfo playInfo;
    /**
     * Set by onAdError; pause then reports the live stop with 2 instead of 1.
     */
    public boolean adPlayError = false;
    public TextView countdownView;
    /**
     * Ads to play in order; loadAdList fills it from the before, before_live or after list.
     */
    public List<AdManager.BeforeAd> beforeAds;
    /**
     * Ad most recently started. Its info supplies the countdown tip, time marks, exposure URLs and
     * click data.
     */
    public AdManager.BeforeAd currentAdItem;
    /**
     * Index of the next ad to start, not the current one. showAdPlayer increments it after
     * starting an ad, so with two ads it reads 1 while the first plays and 2 while the second
     * plays.
     */
    public int beforeAdIndex;
    public ImageView posterView = null;
    /**
     * The VideoMonitor singleton. Its listener is adPlayerCallback; playUrl starts it, it is
     * closed once a video is prepared or times out, and pause releases it.
     */
    public VideoMonitor playerController;
    public AdCallback callback;
    public AdListener loadCallback;
    public VideoDataService videoDataService;
    public AdEventListener viewCallback;
    /**
     * Receives the events from the VideoPlayer and the VideoMonitor. It forwards most of them to
     * callback and turns the ones that touch views into playerHandler messages, so they run on
     * that handler's thread.
     */
    public AdCallback adPlayerCallback = new AdCallback() {
        @Override
        public void onAdError(int what, int extra, String msg) {
            o.b("AdMediaPlayer", "onError what:" + what + " extra:" + extra + "  msg:" + msg);
            AdPlayerThread.this.adPlayError = true;
            AdPlayerThread.this.callback.onAdError(what, extra, msg);
        }

        @Override
        public void onAdJump(int type, List<String> clickUrls, String eventContent, String eventTip) {
            if (AdPlayerThread.this.callback != null) {
                o.e("PelbevexAdPlayer", "PelbevexAdPlayer on pre Ad onJumpToDetail, click:" + clickUrls + ", eventContent:" + eventContent + ",eventTip:" + eventTip);
                AdPlayerThread.this.callback.onAdJump(type, clickUrls, eventContent, eventTip);
            }

        }

        @Override
        public void onAdStart() {
            if (AdPlayerThread.this.callback != null) {
                AdPlayerThread.this.callback.onAdStart();
            }

        }

        // beforeAdIndex already points past the ad that just ended, so a smaller index means
        // another ad is queued. With two ads, the first end sees 1 < 2 and plays the second; the
        // second end sees 2 < 2 and finishes.
        @Override
        public void onAdEnd(int code) {
            if (AdPlayerThread.this.beforeAds != null && AdPlayerThread.this.beforeAds.size() > 0 && AdPlayerThread.this.beforeAdIndex < AdPlayerThread.this.beforeAds.size()) {
                o.b("AdMediaPlayer", "MediaPlayer ad onCompletion, ad index:" + AdPlayerThread.this.beforeAdIndex + ", ad size:" + AdPlayerThread.this.beforeAds.size());
                if (AdPlayerThread.this.threadHandler != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("lmid", AdPlayerThread.this.mediaId);
                    map.put("laid", AdPlayerThread.this.adId);
                    map.put("lmtid", AdPlayerThread.this.adTypeId);
                    map.put("lbeforeDuration", AdPlayerThread.this.adDurationSeconds);
                    // The ad-system report goes to the control thread as code 1003, carrying the
                    // finished ad's ids and its full play time in seconds. reportAdStop receives
                    // the same time in millis.
                    Message.obtain(AdPlayerThread.this.threadHandler, 1003, map).sendToTarget();
                    AdLogger.getInstance().reportAdStop(AdPlayerThread.this.programId, AdPlayerThread.this.sessionId, AdPlayerThread.this.adDurationSeconds * 1000, AdPlayerThread.this.mediaId, AdPlayerThread.this.adId, AdPlayerThread.this.adTypeId, AdPlayerThread.this.adStyle);
                }

                // Starts the next ad, whose ids overwrite mediaId, adId and adTypeId; this is why
                // the report map above must be built first.
                AdPlayerThread.this.showAdPlayer(AdPlayerThread.this.beforeAds);
            } else {
                o.b("AdMediaPlayer", "MediaPlayer all ads onCompletion...");
                if (AdPlayerThread.this.threadHandler != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("lmid", AdPlayerThread.this.mediaId);
                    map.put("laid", AdPlayerThread.this.adId);
                    map.put("lmtid", AdPlayerThread.this.adTypeId);
                    map.put("lbeforeDuration", AdPlayerThread.this.adDurationSeconds);
                    Message.obtain(AdPlayerThread.this.threadHandler, 1003, map).sendToTarget();
                    AdLogger.getInstance().reportAdStop(AdPlayerThread.this.programId, AdPlayerThread.this.sessionId, AdPlayerThread.this.adDurationSeconds * 1000, AdPlayerThread.this.mediaId, AdPlayerThread.this.adId, AdPlayerThread.this.adTypeId, AdPlayerThread.this.adStyle);
                }

                if (AdPlayerThread.this.callback != null) {
                    AdPlayerThread.this.callback.onAdEnd(0);
                }

                // After the final ad, pause() releases the player and views and posts 1002 so the
                // control thread quits.
                AdPlayerThread.this.pause();
            }

        }

        @Override
        public void onAdPlayed(int code) {
            o.b("AdMediaPlayer", "onTimeout");
            if (AdPlayerThread.this.playerHandler != null) {
                AdPlayerThread.this.playerHandler.sendEmptyMessage(2003);
            }

        }

        @Override
        public void onAdInfo(LinkedHashMap<String, String> url) {
            o.b("AdMediaPlayer", "MediaPlayer onPrepared...");
            if (AdPlayerThread.this.playerHandler != null) {
                Message message = Message.obtain();
                message.what = 2004;
                message.obj = url;
                AdPlayerThread.this.playerHandler.sendMessage(message);
            }

        }

        @Override
        public void onAdEvent(String info) {
            o.b("AdMediaPlayer", "onBufferEnd :" + info);
            // The buffer-end log is sent only outside ad playback; the event is forwarded to
            // callback either way.
            if (info.equalsIgnoreCase("702") && !AdPlayerThread.this.adPlaying) {
                LiveLogger.getInstance().reportLiveBufferEnd(AdPlayerThread.this.playInfo.getSeriesContentId(), AdPlayerThread.this.playInfo.getPrice(), AdPlayerThread.this.resolution);
            }

            if (AdPlayerThread.this.callback != null) {
                AdPlayerThread.this.callback.onAdEvent(info);
            }

        }

        @Override
        public void onAdStatus(List<Integer> status) {
        }


        // Progress and buffer state go to AdEvents with the anonymous callback itself as the
        // source.
        @Override
        public void onAdTime(long time) {

            AdEvents.notifyAdProgress(this, time);
        }

        @Override
        public void onAdBufferState(int state) {
            AdEvents.notifyAdStarted(this, state);
        }

        @Override
        public void onAdBuffer(String bufferState) {
            o.b("AdMediaPlayer", "onBufferStart:" + bufferState);
            // The buffer-start log is sent only outside ad playback, mirroring onAdEvent.
            if (bufferState.equalsIgnoreCase("701") && !AdPlayerThread.this.adPlaying) {
                LiveLogger.getInstance().reportLiveBufferStart(AdPlayerThread.this.playInfo.getSeriesContentId(), AdPlayerThread.this.playInfo.getPrice(), AdPlayerThread.this.resolution);
            }

            if (AdPlayerThread.this.callback != null) {
                AdPlayerThread.this.callback.onAdBuffer(bufferState);
                // Tells callback whether the buffering concerns the main video (1) or an ad (0).
                int type = !AdPlayerThread.this.adPlaying ? 1 : 0;
                AdPlayerThread.this.callback.onAdBufferState(type);
            }

        }

    };
    /**
     * Whether the current ad's exposure URLs were already reported. showAdPlayer clears it for
     * each new ad, so each ad reports exposure once.
     */
    public boolean reportedDuration = false;
    /**
     * Resolution passed to the logs and to the video data service. It stays "SD" unless PlayerInfo
     * gives a value that is neither empty nor a single space.
     */
    public String resolution = "SD";
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;

    /**
     * Returns true, meaning setup must stop, when the context, player info or callback is missing,
     * checked in that order.
     */
    public final boolean checkInitParams() {
        if (this.context == null) {
            o.e("PelbevexAdPlayer", "PelbevexAdPlayer: mContext is null...");
            return true;
        } else if (this.playInfo == null) {
            o.e("PelbevexAdPlayer", "PelbevexAdPlayer: playInfo is null !");
            return true;
        } else if (this.callback == null) {
            o.e("PelbevexAdPlayer", "PelbevexAdPlayer: callback is null");
            return true;
        } else {
            return false;
        }
    }

    // Main-thread handler: surface creation, countdown refresh, ad timeout, prepared and ad list ready.
    public android.os.Handler playerHandler = new android.os.Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                    AdPlayerThread.this.initSurface();
                    break;
                case 2001:
                    AdPlayerThread.this.updateCountdown();
                    break;
                case 2003:
                    // A timeout counts only while an ad plays. Moving beforeAdIndex to the list
                    // size makes the next onAdEnd take its final branch, so the remaining ads are
                    // skipped and pause runs.
                    if (AdPlayerThread.this.adPlaying) {
                        o.b("PelbevexAdPlayer", "mHandler play ad timeout...");
                        if (AdPlayerThread.this.beforeAds != null && AdPlayerThread.this.beforeAds.size() > 0) {
                            AdPlayerThread.this.beforeAdIndex = AdPlayerThread.this.beforeAds.size();
                        }

                        if (AdPlayerThread.this.playerController != null) {
                            AdPlayerThread.this.playerController.closeMonitor();
                        }

                        AdPlayerThread.this.callback.onAdPlayed(0);
                    }
                    break;
                case 2004:
                    // The map was posted by onAdInfo in adPlayerCallback.
                    AdPlayerThread.this.onPrepared((LinkedHashMap) msg.obj);
                    break;
                case 2005:
                    o.b("PelbevexAdPlayer", "receive async prepared message");
                    // This is reached after loadAdList on the control thread. With no ads, the
                    // load callback completes immediately and nothing is played.
                    if (AdPlayerThread.this.beforeAds != null && AdPlayerThread.this.beforeAds.size() > 0) {
                        AdPlayerThread.this.showAdPlayer(AdPlayerThread.this.beforeAds);
                    } else {
                        o.b("PelbevexAdPlayer", "receive async prepared message, but beforeInfos is empty;");
                        if (AdPlayerThread.this.loadCallback != null) {
                            AdPlayerThread.this.loadCallback.onAdComplete();
                        }
                    }
                    break;
                default:
                    return false;
            }

            // Handled codes also return false, so Handler then calls its own handleMessage, which
            // does nothing for a plain Handler.
            return false;
        }
    });


    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            o.e("PelbevexAdPlayer", "SurfaceHolder surfaceChanged, format:" + format + ",width:" + width + ",height:" + height);
            // The surface is rebound to the current media player when its size or format changes,
            // provided the whole player chain exists and the surface is valid.
            if (AdPlayerThread.this.videoPlayer != null && AdPlayerThread.this.videoPlayer.player != null && AdPlayerThread.this.videoPlayer.player.mediaPlayer != null && holder.getSurface().isValid()) {
                AdPlayerThread.this.videoPlayer.player.mediaPlayer.setDisplay(holder);
            }

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            o.e("PelbevexAdPlayer", "SurfaceHolder surfaceCreated !");
            // Ad loading waits for this: code 1001 makes the control thread start the data service
            // and read the ad lists, so ads start only once a surface exists.
            if (AdPlayerThread.this.threadHandler != null) {
                o.e("PelbevexAdPlayer", "surfaceCreated and send THREAD_HANDLER_FLAG_INIT!");
                Message.obtain(AdPlayerThread.this.threadHandler, 1001).sendToTarget();
            } else {
                o.e("PelbevexAdPlayer", "SurfaceHolder surfaceCreated mThreadHandler is null!!");
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            o.e("PelbevexAdPlayer", "SurfaceHolder surfaceDestroyed !");
        }
    };
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (AdPlayerThread.this.container != null) {
                if (AdPlayerThread.this.viewCallback != null) {
                    // The root view's measured size is taken as the screen size on a pass where
                    // either stored value is 0.
                    if ((AdPlayerThread.this.screenWidth == 0 || AdPlayerThread.this.screenHeight == 0) && AdPlayerThread.this.container.getRootView() != null) {
                        AdPlayerThread.this.screenWidth = AdPlayerThread.this.container.getRootView().getMeasuredWidth();
                        AdPlayerThread.this.screenHeight = AdPlayerThread.this.container.getRootView().getMeasuredHeight();
                    }

                    if (AdPlayerThread.this.rootWidth != AdPlayerThread.this.container.getWidth() || AdPlayerThread.this.rootHeight != AdPlayerThread.this.container.getHeight()) {
                        AdPlayerThread.this.rootWidth = AdPlayerThread.this.container.getWidth();
                        AdPlayerThread.this.rootHeight = AdPlayerThread.this.container.getHeight();
                        o.e("PelbevexAdPlayer", "screenWidth=" + AdPlayerThread.this.screenWidth + " screenHeight=" + AdPlayerThread.this.screenHeight + " rootLayoutWidth=" + AdPlayerThread.this.rootWidth + " rootLayoutHeight=" + AdPlayerThread.this.rootHeight);
                        boolean isLastFullScreen = AdPlayerThread.this.fullScreen;
                        // Full screen means the container exactly matches that size. For example,
                        // a 1920×1080 container in a 1920×1080 root is full screen, while a
                        // 960×540 one is not.
                        if (AdPlayerThread.this.rootWidth == AdPlayerThread.this.screenWidth && AdPlayerThread.this.rootHeight == AdPlayerThread.this.screenHeight) {
                            AdPlayerThread.this.fullScreen = true;
                        } else {
                            AdPlayerThread.this.fullScreen = false;
                        }

                        // Only a change of mode redraws the countdown, so viewCallback learns the
                        // new layout at once rather than on the next 500 ms tick.
                        if (isLastFullScreen != AdPlayerThread.this.fullScreen) {
                            AdPlayerThread.this.updateCountdown();
                        }
                    }
                }

            }
        }
    };

    /**
     * Starts the thread first so that getLooper() returns a looper for threadHandler. All
     * control-thread work is then driven by messages posted to that handler.
     */
    public AdPlayerThread(Context cnt, FrameLayout root, PlayerInfo playInfo, AdCallback callback, AdEventListener listener, AdListener loadCallback) {
        super("PelbevexAdPlayerControlThread");
        this.start();
        this.threadHandler = new android.os.Handler(this.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AdPlayerThread.this.dispatchMessage(msg);
            }
        };
        this.context = cnt;
        this.callback = callback;
        this.container = root;
        this.playInfo = playInfo;
        this.viewCallback = listener;
        this.loadCallback=loadCallback;
        // Returns before any listener is registered or message is posted when a required value is
        // missing.
        if (this.checkInitParams()) {
            return;
        }
        // An empty tag means there is no ad data, so the load callback completes at once and no
        // thread work is queued.
        if (TextUtils.isEmpty(this.playInfo.getTag())) {
            o.e("PelbevexAdPlayer", "PelbevexAdPlayer: playInfo.getPreAdJsonData is empty!");
            if (loadCallback != null) {
                loadCallback.onAdComplete();
            }

        } else {
            // The layout listener tracks the container size for the full-screen flag; pause
            // removes it.
            this.container.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            this.currentAdItem = null;
            this.beforeAdIndex = 0;
            this.vdsServerKey = this.playInfo.getDynamicKeyUrl();
            this.deviceId = this.playInfo.getDeviceId();
            this.playInfo.getToken();
            this.programId = playInfo.getSeriesContentId();
            this.sessionId = playInfo.getProgramContentId();
            this.playInfo.getDuration();
            if (this.playInfo.getResolution() != null && !this.playInfo.getResolution().equals("") && !this.playInfo.getResolution().equals(" ")) {
                this.resolution = playInfo.getResolution();
            }

            this.uuid = this.playInfo.getUuid();
            this.appKey = this.playInfo.getAppKey();
            this.channelId = this.playInfo.getChannelId();
            this.cdnDispatchUrl = this.playInfo.getCdnDispatchUrl();
            this.playerType = String.valueOf(1);
            // The shared monitor reports timeouts and playback events back through
            // adPlayerCallback.
            this.playerController = VideoMonitor.getInstance();
            this.playerController.setListener(this.adPlayerCallback);
            LiveLogger.getInstance().generatePlayId();
            this.currentAdItem = null;
            this.beforeAdIndex = 0;
            if (this.threadHandler != null) {
                // Code 1000 makes the control thread wait on the shared semaphore before the
                // surface is built.
                Message.obtain(this.threadHandler, 1000).sendToTarget();
            }

            this.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Runs on playerHandler's thread and reschedules itself every 500 ms while an ad plays with a
     * player present. Once either condition fails, the loop ends.
     */
    public final void updateCountdown() {
        if (this.videoPlayer != null && this.adPlaying) {
            int currentPostion = this.videoPlayer.getCurrentPosition();
            // Remaining seconds are the ads still ahead minus the whole seconds played of this
            // one. With 30 s ahead and a position of 4,700 ms, 30 - 4 gives 26; negative results
            // are clamped to 0.
            int remainS = this.adTotalDuration - currentPostion / 1000;
            if (remainS < 0) {
                remainS = 0;
            }

            String adTextType;
            String adTextMsg;
            List tmItems;
            int i;
            AdTypeItem.TMItem tmItem;
            List exposure;
            if (this.viewCallback != null) {
                // Removing the text view also drops pending 2001 messages, so the reschedule at
                // the end leaves one pending tick.
                this.removeAdTextView();
                adTextType = "";
                adTextMsg = "";
                if (this.currentAdItem != null) {
                    adTextType = this.currentAdItem.extraInfo;
                    adTextMsg = this.currentAdItem.info.tip;
                }

                o.b("PelbevexAdPlayer", "Ad MediaPlayer onUpdateAdCounter, ad_type: " + adTextType + ", IsFullScreen:" + this.fullScreen + ", remainS:" + remainS + ", tip:" + adTextMsg);
                if (this.currentAdItem != null && this.currentAdItem.info != null) {
                    tmItems = this.currentAdItem.info.tmItems;
                    if (tmItems != null && tmItems.size() > 0) {
                        for(i = 0; i < tmItems.size(); ++i) {
                            tmItem = (AdTypeItem.TMItem)tmItems.get(i);
                            // Report each time mark once playback has passed its point.
                            if (tmItem != null && !tmItem.isReported() && tmItem.point * 1000 < currentPostion) {
                                tmItem.setReported(true);
                                app.ads.AdManager.getInstance().reportTmToAdSystemV2(1, tmItem.point, tmItem.url);
                            }
                        }
                    } else {
                        // Exposure is reported only for ads without time marks, and once per ad
                        // through reportedDuration.
                        exposure = this.currentAdItem.info.exposureUrls;
                        if (exposure != null && exposure.size() > 0 && !this.reportedDuration && (tmItems == null || tmItems.size() == 0)) {
                            app.ads.AdManager.getInstance().reportExposureV2(1, exposure);
                            this.reportedDuration = true;
                        }
                    }
                }

                // Passes the type, full-screen flag, remaining seconds and tip to the listener,
                // which draws its own countdown instead of the TextView below.
                this.viewCallback.onAdEvent(adTextType, this.fullScreen, true, remainS, adTextMsg);
            } else {
                // Without a listener, a TextView tagged countdownTag is created in the container
                // the first time, and afterwards only its text is updated.
                this.countdownView = (TextView)this.container.findViewWithTag(this.countdownTag);
                if (this.container.findViewWithTag(this.countdownTag) == null) {
                    this.countdownView = new TextView(this.context);
                    this.countdownView.setTag(this.countdownTag);
                    this.countdownView.setText("广告剩余 " + remainS + " 秒");
                    this.countdownView.setTextColor(-1);
                    this.countdownView.setTextSize(24.0F);
                    this.countdownView.setBackgroundColor(-16777216);
                    this.countdownView.setAlpha(0.6F);
                    this.countdownView.setPadding(15, 5, 15, 5);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
                    lp.gravity = 5;
                    lp.topMargin = 20;
                    lp.rightMargin = 60;
                    this.container.addView(this.countdownView, lp);
                } else {
                    this.countdownView.setText("广告剩余 " + remainS + " 秒");
                }
            }

            // The next refresh is posted after 500 ms. pause removes pending 2001 messages and
            // clears playerHandler, so no tick follows teardown.
            if (this.playerHandler != null) {
                Message msg = Message.obtain();
                msg.what = 2001;
                this.playerHandler.sendMessageDelayed(msg, 500L);
            }
        }

    }

    /**
     * Runs on the control thread after requestAdInfo. When both "before" and "before_live" are
     * present, "before_live" wins because it is read second.
     */
    public final void loadAdList() {
        if (this.adInfoMap != null) {
            if (this.adInfoMap.get("before") != null) {
                o.b("PelbevexAdPlayer", "MediaPlayer multi ads, get before ad type success.");
                this.beforeAds = (List)this.adInfoMap.get("before");
            }

            if (this.adInfoMap.get("before_live") != null) {
                o.b("PelbevexAdPlayer", "MediaPlayer multi ads, get live before ad type success.");
                this.beforeAds = (List)this.adInfoMap.get("before_live");
            }

            // Without pre-roll ads, the after ads are played instead.
            if ((this.beforeAds == null || this.beforeAds.size() == 0) && this.adInfoMap.get("after") != null) {
                o.b("PelbevexAdPlayer", "MediaPlayer multi ads, get after ad type success.");
                this.beforeAds = this.buildAfterAdList();

                for(int i = 0; this.beforeAds != null && i < this.beforeAds.size(); ++i) {
                    // Each after ad's playTime is added on top of the total set by requestAdInfo.
                    // If the total is still 0 afterwards, getAfterDuration supplies it.
                    this.adTotalDuration += ((AdManager.BeforeAd)this.beforeAds.get(i)).info.playTime;
                }

                if (this.adTotalDuration == 0) {
                    this.adTotalDuration = this.adRequester.getAfterDuration();
                }
            }
        }

        if (this.playerHandler != null) {
            // Code 2005 is posted even when adInfoMap is null, so the playerHandler side learns
            // that loading ended and can complete with no ads.
            Message.obtain(this.playerHandler, 2005).sendToTarget();
        }

    }

    /**
     * Removes any earlier surface tagged SURFACEVIEW before adding the new one to fill the
     * container, so repeated setup leaves one surface.
     */
    public final void attachSurfaceView() {
        View surfaceContainer = this.container.findViewWithTag("SURFACEVIEW");
        if (surfaceContainer != null) {
            this.container.removeView(surfaceContainer);
        }

        this.surfaceView.setTag("SURFACEVIEW");
        this.container.addView(this.surfaceView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Converts after ads into BeforeAd entries so the same playback path can play them; the info
     * object is shared by reference, not copied. Returns null when the after list is missing or
     * empty.
     */
    public final List<AdManager.BeforeAd> buildAfterAdList() {
            List<AdManager.AfterAd> after_ads = (List) this.adInfoMap.get("after");
            if (after_ads != null && after_ads.size() > 0) {
                List<AdManager.BeforeAd> preList = new ArrayList();
                preList.clear();

                for (int i = 0; i < after_ads.size(); ++i) {
                    AdManager.BeforeAd ad = new AdManager.BeforeAd();
                    ad.type3 = ((AdManager.AfterAd) after_ads.get(i)).type2;
                    ad.name3 = ((AdManager.AfterAd) after_ads.get(i)).name2;
                    ad.extraInfo = ((AdManager.AfterAd) after_ads.get(i)).extraInfo;
                    ad.info = ((AdManager.AfterAd) after_ads.get(i)).info;
                    preList.add(ad);
                }

                return preList;
            } else {
                return null;
            }

    }

    // Control thread messages: 1000 wait for the player lock, 1001 init VDS and load ads, 1002 quit, 1003 report.
    public final void dispatchMessage(Message msg) {
        switch(msg.what) {
            case 1000:
                this.acquireLock();
                break;
            // The order matters: requestAdInfo needs videoDataService set by the first call, and
            // loadAdList reads the map that requestAdInfo stores.
            case 1001:
                this.initVideoDataService();
                this.requestAdInfo();
                this.loadAdList();
                break;
            case 1002:
                this.quit();
                break;
            case 1003:
                // The map comes from onAdEnd or pause and holds lmid, laid, lmtid and the duration
                // in seconds.
                if (msg.obj != null) {
                    Map map = (Map)msg.obj;
                    this.reportBeforeAdLog((String) map.get("lmid"), (String) map.get("laid"), (String) map.get("lmtid"), (Integer) map.get("lbeforeDuration"));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void start4() {
    }

    @Override
    public void seekTo(long msec) {
    }

    @Override
    public int getPosition() {
        // Returns 0 unless a player exists and is prepared. A failing position query also gives
        // 0.
        if (this.videoPlayer != null && this.videoPlayer.isPrepared()) {
            try {
                return this.videoPlayer.getCurrentPosition();
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void stop2() {
    }

    @Override
    public int getBufferedPercent() {
        return 0;
    }

    /**
     * Runs on playerHandler's thread after code 2000. surfaceCallback is registered before the
     * view is attached, so the surfaceCreated that posts 1001 reaches it.
     */
    public final void initSurface() {
        this.surfaceView = new SurfaceView(this.context);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.setType(3);
        this.surfaceHolder.addCallback(this.surfaceCallback);
        this.attachSurfaceView();
    }

    /**
     * Tears everything down in one pass and ends by asking the control thread to quit. Reports are
     * sent first, while videoPlayer and the ad ids still describe the current ad.
     */
    @Override
    public void pause() {
        o.e("PelbevexAdPlayer", "release start" + this);
        int position;
        // During an ad, the partial position is reported: code 1003 gets it in seconds (7,500 ms
        // gives 7) and reportAdStop gets the raw millis. Otherwise a live stop is reported with 1
        // when a player exists and no ad error occurred, and with 2 in any other case.
        if (this.isReady()) {
            position = this.getPosition();
            if (this.threadHandler != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("lmid", this.mediaId);
                map.put("laid", this.adId);
                map.put("lmtid", this.adTypeId);
                map.put("lbeforeDuration", position / 1000);
                Message.obtain(this.threadHandler, 1003, map).sendToTarget();
            }

            AdLogger.getInstance().reportAdStop(this.programId, this.sessionId, position, this.mediaId, this.adId, this.adTypeId, this.adStyle);
        } else if (this.videoPlayer != null && !this.adPlayError) {
            LiveLogger.getInstance().reportLiveStop(this.playInfo.getSeriesContentId(), 1, this.playInfo.getPrice(), this.resolution);
        } else {
            LiveLogger.getInstance().reportLiveStop(this.playInfo.getSeriesContentId(), 2, this.playInfo.getPrice(), this.resolution);
        }

        if (this.playerController != null) {
            this.playerController.stop();
            this.playerController.release();
            this.playerController = null;
        }

        this.removeAdTextView();
        if (this.container != null) {
            this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }

        this.layoutListener = null;
        if (this.container != null && this.posterView != null) {
            this.posterView.setImageDrawable(null);
            this.container.removeView(this.posterView);
            this.posterView = null;
        }

        this.surfaceHolder = null;
        if (this.videoPlayer != null) {
            this.videoPlayer.release();
            this.videoPlayer = null;
        }

        this.removeSurfaceView();
        // Clearing every playerHandler code stops the countdown loop and any queued timeout or
        // prepared message. Nulling the handler makes later callbacks skip posting.
        if (this.playerHandler != null) {
            this.playerHandler.removeMessages(2000);
            this.playerHandler.removeMessages(2001);
            this.playerHandler.removeMessages(2003);
            this.playerHandler.removeMessages(2004);
            this.playerHandler.removeMessages(2005);
            this.playerHandler = null;
        }

        if (this.threadHandler != null) {
            // Code 1002 is queued behind any 1003 report posted above, so that report runs before
            // quit() clears the queue.
            Message.obtain(this.threadHandler, 1002).sendToTarget();
        }

    }

    @Override
    public boolean quit() {
        if (this.threadHandler != null) {
            this.threadHandler.removeMessages(1000);
            this.threadHandler.removeMessages(1001);
            this.threadHandler.removeMessages(1002);
            this.threadHandler.removeMessages(1003);
            this.threadHandler = null;
        }

        try {
            o.e("PelbevexAdPlayer", "quit:--------Sem----------->request mSemaphoreEnd start!");
            AdPlaybackState.initLock.acquire();
            o.e("PelbevexAdPlayer", "quit:--------Sem----------->request mSemaphoreEnd finish!");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        VideoDataService.getInstance().removeProgram();
        o.e("PelbevexAdPlayer", "quit:--------Sem----------->release mSemaphoreEnd start!");
        AdPlaybackState.initLock.release();
        o.e("PelbevexAdPlayer", "quit:--------Sem----------->release mSemaphoreEnd finish!");
        o.e("PelbevexAdPlayer", "quit:--------Sem----------->release mSemaphoreUnit start!" + AdPlaybackState.releaseLock);
        if (AdPlaybackState.releaseLock != null) {
            AdPlaybackState.releaseLock.release();
        } else {
            o.e("PelbevexAdPlayer", "quit:--------Sem----------->release mSemaphoreUnit failed!");
        }

        o.e("PelbevexAdPlayer", "quit:--------Sem----------->release mSemaphoreUnit finish!");
        // The looper is stopped last, after both semaphores are handled.
        return super.quit();
    }

    /**
     * Starts the service with the ids copied from PlayerInfo in the constructor. videoDataService
     * is set even when start returns false, and requestAdInfo only checks that field.
     */
    public final void initVideoDataService() {
        o.b("PelbevexAdPlayer", "initVideoDataService start deviceId:" + this.deviceId + ",uuid:" + this.uuid + ",appKey=" + this.appKey + ",channelId=" + this.channelId + ",mResolution=" + this.resolution);
        this.videoDataService = VideoDataService.getInstance();
        if (this.videoDataService != null) {
            this.videoStarted = this.videoDataService.start(this.deviceId, this.uuid, this.appKey, this.channelId, this.resolution, this.cdnDispatchUrl, this.vdsServerKey);
            if (!this.videoStarted) {
                o.e("PelbevexAdPlayer", "initVideoDataService start failed");
            } else {
                StringBuffer ver = new StringBuffer();
                this.videoDataService.getVersion(ver);
                o.b("PelbevexAdPlayer", "initVideoDataService VDS Version:" + ver.toString());
            }
        }

    }

    /**
     * Runs on the control thread through code 1000. Because releaseLock is static in
     * AdPlaybackState, this blocks until a permit is free, such as one returned by quit() on an
     * instance. Only after that does it log the live start and post 2000 to build the surface.
     */
    public final void acquireLock() {
        o.e("PelbevexAdPlayer", "lockStep thread:" + currentThread().getName());

        try {
            o.e("PelbevexAdPlayer", "lockStep request Semaphore start: " + AdPlaybackState.releaseLock);
            if (AdPlaybackState.releaseLock != null) {
                AdPlaybackState.releaseLock.acquire();
            }

            o.e("PelbevexAdPlayer", "lockStep request Semaphore success!");
            LiveLogger.getInstance().reportLiveStart(this.playInfo.getSeriesContentId(), this.playInfo.getPrice(), this.resolution);
            if (this.playerHandler != null) {
                Message.obtain(this.playerHandler, 2000).sendToTarget();
            }
        } catch (InterruptedException e) {
            o.e("PelbevexAdPlayer", "lockStep interruptedException error");
            e.printStackTrace();
        } catch (Exception e) {
            o.e("PelbevexAdPlayer", "lockStep Exception error");
            e.printStackTrace();
        }

    }

    /**
     * Replaces any current player: it removes a view tagged "video", releases the old VideoPlayer,
     * then creates one bound to the surface from initSurface and to adPlayerCallback, and finally
     * arms the monitor.
     */
    public final void playUrl(String url, int duration) {
        o.e("PelbevexAdPlayer", "playUrl--------->start!");
        View surfaceContainer = this.container.findViewWithTag("video");
        if (surfaceContainer != null) {
            this.container.removeView(surfaceContainer);
        }

        if (this.videoPlayer != null) {
            o.e("PelbevexAdPlayer", "playUrl--------->mVideoPlayer!=null");
            this.videoPlayer.release();
            this.videoPlayer = null;
        }

        this.videoPlayer = new VideoPlayer(this.context, url, this.adPlayerCallback, this.surfaceHolder, duration, 0);
        this.videoPlayer.setSurfaceView(this.surfaceView);
        if (this.playerController != null) {
            this.playerController.startMonitor();
        }

    }

    /**
     * Also cancels queued countdown refreshes, so callers that still want ticks must call
     * updateCountdown afterwards.
     */
    public final void removeAdTextView() {
        o.e("PelbevexAdPlayer", "removeADTextView--------->start!");
        if (this.playerHandler != null) {
            this.playerHandler.removeMessages(2001);
        }

        if (this.countdownView != null && this.container != null) {
            this.container.removeView(this.countdownView);
            this.countdownView = null;
        }

    }

    /**
     * Runs on playerHandler's thread through code 2004 and first closes the monitor so no timeout
     * follows. Outside ads, it reports the preparation time since startTime and passes the map to
     * callback. During an ad, it announces the ad as prepared, sends its click data through
     * onAdJump and reports the latency since adStartTime.
     */
    public final void onPrepared(LinkedHashMap<String, String> url) {
        o.b("PelbevexAdPlayer", "onPrepared>isADPlaying:" + this.adPlaying);
        if (this.playerController != null) {
            this.playerController.closeMonitor();
        }

        if (!this.adPlaying) {
            long prepare_time = System.currentTimeMillis() - this.startTime;
            LiveLogger.getInstance().reportLiveRealStart(this.playInfo.getSeriesContentId(), this.playInfo.getPrice(), this.resolution, prepare_time);
            o.b("PelbevexAdPlayer", "mPelbeVexPlayInterface-------------------onPrepared>");
            if (this.callback != null) {
                this.callback.onAdInfo((LinkedHashMap) url);
            }
        } else {
            if (this.callback != null) {
                this.callback.onAdEvent("ad_onPrepared");
                o.b("PelbevexAdPlayer", "PelbevexAdPlayer onJumpToDetail information :" + this.currentAdItem.info.toString());
                this.adPlayerCallback.onAdJump(1, this.currentAdItem.info.clickUrls, this.currentAdItem.info.eventContent, this.currentAdItem.info.eventTip);
            }

            Long ad_real_start_duration = System.currentTimeMillis() - this.adStartTime;
            AdLogger.getInstance().reportAdRealStart(this.programId, this.sessionId, ad_real_start_duration, this.currentAdItem.getType(), this.currentAdItem.getName(), this.currentAdItem.getInfo().materialId);
        }

        // The muted state is reapplied here because each ad gets a new VideoPlayer.
        if (this.keepSilent) {
            if (this.videoPlayer != null) {
                o.e("PelbevexAdPlayer", "OnPrepared: keep slient status on video changed");
                this.videoPlayer.setSilent(this.keepSilent);
            }

        }
    }

    public final void removeSurfaceView() {
        // Removes the surface added by attachSurfaceView, found by the same tag.
        if (this.container != null) {
            View surfaceContainer = this.container.findViewWithTag("SURFACEVIEW");
            if (surfaceContainer != null) {
                this.container.removeView(surfaceContainer);
            }

        }
    }

    @Override
    public boolean isPlaying() {
        return !this.adPlaying ? this.videoPlayer.isPlaying() : false;
    }

    /**
     * Runs on the control thread through code 1003, so the ad-system report stays off
     * playerHandler's thread.
     */
    public final void reportBeforeAdLog(String mediaId, String adId, String adTypeId, int beforeDuration) {
        o.b("PelbevexAdPlayer", "reportBeforADLogByThread lmid:" + mediaId + " laid:" + adId + ",lmtid:" + adTypeId + ",lbeforeDuration:" + beforeDuration);
        this.adRequester.reportToAdSystem(mediaId, adId, adTypeId, beforeDuration);
    }

    @Override
    public boolean isReady() {
        return this.adPlaying;
    }

    /**
     * Parses the ad data held in the player info's tag through the data service. Without the
     * service, adInfoMap stays null, loadAdList finds no ads, and code 2005 completes through
     * loadCallback. adTotalDuration starts from the before-ads total.
     */
    public final void requestAdInfo() {
        if (this.playInfo != null) {
            if (this.videoDataService != null) {
                String preAdJsonData = this.playInfo.getTag();
                this.adInfoMap = this.adRequester.requestAdInfoFromLocal(this.context, this.playerType, this.videoDataService, preAdJsonData, this.playInfo.getExtend());
                this.adTotalDuration = this.adRequester.getBeforeDuration();
            } else {
                o.b("PelbevexAdPlayer", "requestADInfo VDS is null!");
            }
        } else {
            o.b("PelbevexAdPlayer", "requestADInfo NewTVPlayerInfo is null!");
        }

    }

    /**
     * Starts the ad at beforeAdIndex and then restarts the countdown. It is called for the first
     * ad by code 2005 and for each later ad by onAdEnd.
     */
    public final void showAdPlayer(List<AdManager.BeforeAd> beforeAds) {
        this.adPlayerCallback.onAdBuffer("ADStartBuffer");
        this.adPlayerCallback.onAdStart();
        this.adPlaying = true;
        o.b("PelbevexAdPlayer", "showADPlayer------------------>beforeADIndex:" + this.beforeAdIndex);
        if (this.playerController != null) {
            // Arms the monitor with a timeout value of 10 before the next ad starts.
            this.playerController.setTimeout(10);
        }

        if (beforeAds != null && beforeAds.size() > 0 && this.beforeAdIndex < beforeAds.size()) {
            this.currentAdItem = (AdManager.BeforeAd)beforeAds.get(this.beforeAdIndex);
            this.reportedDuration = false;
            this.mediaId = this.currentAdItem.getType();
            this.adId = this.currentAdItem.getName();
            this.adTypeId = this.currentAdItem.getInfo().materialId;
            this.adStyle = this.currentAdItem.getInfo().localCached;
            // Subtracts the previous ad's length before the new one's is read. With a 30 s total
            // and two ads of 15 s, the first call leaves 30 and the second leaves 15, so the
            // countdown spans all the ads that remain.
            this.adTotalDuration -= this.adDurationSeconds;
            this.adStartTime = System.currentTimeMillis();
            this.adDurationSeconds = ((AdManager.BeforeAd)beforeAds.get(this.beforeAdIndex)).getInfo().playTime;
            AdLogger.getInstance().reportAdStart(this.programId, this.sessionId, -1, this.mediaId, this.adId, this.adTypeId, this.adStyle);
            this.playUrl(((AdManager.BeforeAd)beforeAds.get(this.beforeAdIndex)).getInfo().filePath, 0);
            // Advancing after playUrl makes the index point at the next ad, which onAdEnd compares
            // with the list size.
            ++this.beforeAdIndex;
        } else {
            o.c("PelbevexAdPlayer", "pre ad is empty or currentAdIndex invalid, beforeAdIndex:" + this.beforeAdIndex);
        }

        // Any old countdown view is dropped so that updateCountdown builds a fresh one or resumes
        // the listener-driven ticks.
        View countdown = this.container.findViewWithTag(this.countdownTag);
        if (countdown != null) {
            this.container.removeView(countdown);
        }

        this.updateCountdown();
    }
}
