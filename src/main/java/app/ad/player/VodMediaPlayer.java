/*
 * Drives one video-on-demand session inside a host FrameLayout: optional before ads, then the
 * program with optional middle ads, then optional after ads, plus float, pause-image and flip
 * overlays. The class is itself a HandlerThread. Its worker handler (threadHandler) does the
 * blocking work: the semaphore wait, URL resolution, the ad request and ad reports. mainHandler
 * does all view and player work. The constructor starts a fixed chain: worker lockStep, main
 * initSurfaceViews, program surfaceCreated, worker INIT, then main FIRST_PLAY. Players report back
 * through playerCallback, whose onAdEnd picks the next step from the ad indexes and the
 * middleAdPending/afterAdPending pair. pause() tears the session down and ends with quit() on the
 * worker, which releases the AdPlaybackState semaphores that lockStep waits on.
 */
package app.ad.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import h.d.a.a.t0.o_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdCallback;
import app.ads.AdEventListener;
import app.ads.AdEvents;
import app.ads.AdPlaybackState;
import app.ads.AdPlayerControl;
import app.ads.PlayerInfo;
import app.ad.cache.AdTypeItem;
import app.cdn.DynamicKeyResolver;
import app.ad.flip.AdLogger;
import app.ad.flip.FlipAdView;
import app.ad.flip.ScreenUtils;
import app.ad.flip.VodPlayLogger;
import app.ad.model.FlipAdInfo;
import app.ad.model.MediaSpec;
import app.ad.player.AdManager.AdSlot;
import app.ad.player.AdManager.AfterAd;
import app.ad.player.AdManager.BeforeAd;
import app.ad.player.AdManager.MiddleAd;

import tv.pelbevex.vds.VideoDataService;

/**
 * Besides being the control object, the instance is the worker thread. The constructor calls
 * start() itself, so callers must not start it again, because a Thread can only be started once.
 */
public class VodMediaPlayer extends HandlerThread implements AdPlayerControl {
    private static final String DEBUG_TAG = "PelbevexPlayer";
    /**
     * Worker-thread codes in the 1000 range are handled by handleThreadMessage. The 2000 and 3000
     * codes below are handled by mainHandler's callback, so the two sets never go through the same
     * handler.
     */
    private static final int THREAD_HANDLER_FLAG_CALLBACK_PLAYURL = 1000;
    private static final int THREAD_HANDLER_FLAG_INIT = 1001;
    private static final int THREAD_HANDLER_FLAG_ON_DESTROY = 1002;
    private static final int THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG = 1003;
    /**
     * Sent by lockStep once the semaphore wait is over; the main thread then builds the surface
     * views.
     */
    private static final int MAIN_HANDLER_FLAG_CALLBACK_PLAYURL = 2000;
    private static final int MAIN_HANDLER_FLAG_UPDATE_AD_COUNTER = 2001;
    private static final int MAIN_HANDLER_FLAG_SHOW_FLOAT_AD = 2002;
    /**
     * Sent by playerCallback.onAdPlayed and by an after image ad that fails to load. The handler
     * treats it as a timeout of whatever is playing at that moment.
     */
    private static final int MAIN_HANDLER_FLAG_ON_TIMEOUT_CALLBACK = 2003;
    private static final int MAIN_HANDLER_FLAG_CALLBACK_ONPREPARE = 2004;
    /**
     * Sent by the worker at the end of INIT, after the ad lists and the play URL are settled.
     */
    private static final int MAIN_HANDLER_FLAG_FIRST_PLAY = 2005;
    private static final int MAIN_HANDLER_FLAG_ADD_AD_SURFACE_VIEW = 2006;
    private static final int MAIN_HANDLER_FLAG_REMOVE_AD_SURFACE_VIEW = 2007;
    /**
     * SHOW_MIDDLE_AD is the one-second program-position poll, and SHOW_MIDDLE_AD_PLAYER starts the
     * middle ad list after the warning delay.
     */
    private static final int MAIN_HANDLER_FLAG_SHOW_MIDDLE_AD = 2008;
    private static final int MAIN_HANDLER_FLAG_SHOW_MIDDLE_AD_PLAYER = 2009;
    /**
     * Handled by calling showVideoPlayer; removePicAd cancels any queued one.
     */
    private static final int MAIN_HANDLER_FLAG_SHOW_VIDEO_PLAYER = 3000;
    /**
     * Requests the ad map and the per-phase durations in requestAdInfo, and sends ad-system
     * reports from the worker thread.
     */
    public AdManager adManager = new AdManager();
    public Context context;
    public PlayerInfo playInfo;
    public AdCallback callback;
    public AdEventListener adListener;
    public SurfaceView videoSurfaceView;
    public SurfaceHolder videoHolder;
    public FrameLayout rootLayout;
    public SurfaceView adSurfaceView;
    public SurfaceHolder adHolder;
    /**
     * videoPlayer plays the program on videoHolder and is kept paused across middle ads.
     * adVideoPlayer plays one video ad at a time on adHolder and is replaced for each ad.
     */
    public VideoPlayer videoPlayer;
    public VideoPlayer adVideoPlayer;
    /**
     * The ad now shown from each list. updateAdCountdownText and onPrepared read them for tips,
     * tracking items, click data and reports.
     */
    public BeforeAd beforeAd;
    public MiddleAd middleAd;
    public AfterAd afterAd;
    /**
     * addProgram fills beforeAds, pauseAds and afterAds from adInfoMap. Each list is walked in
     * order through its index field below.
     */
    public List<BeforeAd> beforeAds;
    public List<AfterAd> afterAds;
    public List<AdSlot> pauseAds;
    public List<MiddleAd> middleAds;
    public String programName;
    /**
     * Result of adManager.requestAdInfo, keyed by ad kind; addProgram reads the before, pause,
     * float, flip and after entries. It stays null when vdsService is null at request time.
     */
    public Map<String, Object> adInfoMap = null;
    /**
     * Phase totals in seconds from adManager. For video ads each total shrinks by the previous
     * ad's play time as the next ad starts, so it holds the time left in the phase from the
     * current ad on.
     */
    public int beforeAdDuration = 0;
    public int afterAdDuration = 0;
    public int middleAdDuration = 0;
    /**
     * Countdown values for image ads, decremented once per one-second tick in
     * updateAdCountdownText.
     */
    public int beforeAdRemaining = 0;
    public int afterAdRemaining = 0;
    /**
     * Play time in seconds of the ad last started in each phase. It is subtracted from the phase
     * total when the next ad starts, and sent as the duration when a before ad ends.
     */
    public int beforeAdCounter = 0;
    public int middleAdCounter = 0;
    public int afterAdCounter = 0;
    /**
     * The two flags encode the phase. Both are false during before ads. middleAdPending becomes
     * true in showVideoPlayer() and covers the program and its middle ads. Both are true once the
     * program has ended and after ads run. onAdEnd, the timeout case and pause() branch on these
     * pairs, so change them together.
     */
    public boolean middleAdPending = false;
    public boolean afterAdPending = false;
    /**
     * Next position to show in each list. A timeout sets the before or after index to the list
     * size, and so does a failed before image; either skips the rest of that list. pauseAdIndex
     * wraps back to 0 after the last pause ad.
     */
    public int beforeAdIndex;
    public int pauseAdIndex;
    public int afterAdIndex;
    public int middleAdIndex;
    public String deviceId;
    public String uuid;
    public String appKey;
    /**
     * channelIdentifier comes from playInfo.getChannelId() and goes to the video data service.
     * channelId, further down, comes from playInfo.getExtend() and goes to the ad request.
     */
    public String channelIdentifier;
    /**
     * Identifiers of the ad now playing. They are copied from the ad when it starts and used in
     * its start, stop and interruption reports.
     */
    public String currentMid;
    public String currentAid;
    public String currentMtid;
    public int adSourceId;
    public String seriesContentId = "";
    public String programContentId = "";
    /**
     * Filled from playInfo.getPrice() and passed unchanged to every VodPlayLogger report.
     */
    public float playbackRate = 0.0F;
    /**
     * Default label, replaced in the constructor unless playInfo's resolution is null, empty or a
     * single space.
     */
    public String resolution = "SD";
    /**
     * startTimeMillis is set at construction, and startUpTime when the worker begins INIT.
     * onPrepared reports the time since the first and logs the time since the second.
     */
    public long startTimeMillis = 0L;
    public long startUpTime;
    /**
     * Runs on this HandlerThread's looper. quit() nulls it, and from then on the null checks at
     * each call site skip worker reports.
     */
    public Handler threadHandler;
    /**
     * Created in a field initializer without a Looper, so it binds to the looper of the thread
     * that constructs the player. Its cases touch views, so construction has to happen on the UI
     * thread. pause() clears and nulls it.
     */
    public Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MAIN_HANDLER_FLAG_CALLBACK_PLAYURL:
                    initSurfaceViews();
                    break;
                case MAIN_HANDLER_FLAG_UPDATE_AD_COUNTER:
                    String playType = (String) msg.obj;
                    // The local playType here is the adPosition string carried in msg.obj, so each
                    // tick redraws the countdown of the same phase.
                    updateAdCountdownText(playType);
                    break;
                case MAIN_HANDLER_FLAG_SHOW_FLOAT_AD:
                    // The same message alternately shows and hides the float ad. showFloatAd
                    // queues the next toggle after getDuration() seconds, and dismissFloatAd
                    // queues it after getInterval() seconds.
                    if (floatAdShowing) {
                        dismissFloatAd();
                    } else {
                        showFloatAd();
                    }
                    break;
                case MAIN_HANDLER_FLAG_ON_TIMEOUT_CALLBACK:
                    // Both flags true means an after ad timed out: the rest of the after list is
                    // skipped and the host gets onAdPlayed(0). Any other ad timeout, before or
                    // middle, skips the remaining before ads and starts the program through
                    // showVideoPlayer, which builds a fresh program player. A timeout with no ad
                    // playing reaches the host as onAdPlayed(1).
                    if (isADPlaying) {
                        if (afterAdPending && middleAdPending) {
                            o_2.b(DEBUG_TAG, "mHandler----------------- play after ad timeout!stop program!");
                            if (afterAds != null && afterAds.size() > 0) {
                                afterAdIndex = afterAds.size();
                            }
                            if (videoMonitor != null) {
                                videoMonitor.closeMonitor();
                            }
                            callback.onAdPlayed(0);
                        } else {
                            o_2.b(DEBUG_TAG, "mHandler-----------------play before ad timeout!play program!");
                            if (beforeAds != null && beforeAds.size() > 0) {
                                beforeAdIndex = beforeAds.size();
                            }
                            if (videoMonitor != null) {
                                videoMonitor.closeMonitor();
                            }
                            showVideoPlayer();
                        }
                    } else {
                        callback.onAdPlayed(1);
                    }
                    break;
                case MAIN_HANDLER_FLAG_CALLBACK_ONPREPARE:
                    o_2.e(DEBUG_TAG, "handleMessage: MAIN_HANDLER_FLAG_CALLBACK_ONPREPARE");
                    // onAdInfo forwards the player's info map here, so onPrepared always runs on
                    // the main thread.
                    LinkedHashMap<String, String> info = (LinkedHashMap<String, String>) msg.obj;
                    onPrepared(info);
                    break;
                case MAIN_HANDLER_FLAG_FIRST_PLAY:
                    // Runs once the worker has settled the ad lists. With no before ads the
                    // program starts directly.
                    if (beforeAds != null && beforeAds.size() > 0) {
                        showBeforeAdPlayer(beforeAds);
                    } else {
                        showVideoPlayer();
                    }
                    break;
                case MAIN_HANDLER_FLAG_ADD_AD_SURFACE_VIEW:
                    addAdSurfaceView();
                    break;
                case MAIN_HANDLER_FLAG_REMOVE_AD_SURFACE_VIEW:
                    removeAdSurfaceView();
                    break;
                case MAIN_HANDLER_FLAG_SHOW_MIDDLE_AD:
                    int videoCurrentPosition = 0;
                    if (videoPlayer != null) {
                        videoCurrentPosition = videoPlayer.getCurrentPosition();
                    }
                    o_2.e(DEBUG_TAG, "handleMessageThread------------------->videoCurrentPosition=" + videoCurrentPosition);
                    // Polls the program position once a second. The first poll strictly between
                    // 5000 and 6500 ms shows a short toast, starts the middle ads 5 s later and
                    // stops polling. The 1.5 s window is wider than the 1 s step, so steady
                    // playback is caught by one poll. Example: a poll at 5400 ms starts the middle
                    // ads near 10400 ms of play.
                    if (videoCurrentPosition > 5000 && videoCurrentPosition < 6500) {
                        Toast.makeText(context, "即将进入广告", Toast.LENGTH_SHORT).show();
                        mainHandler.sendEmptyMessageDelayed(MAIN_HANDLER_FLAG_SHOW_MIDDLE_AD_PLAYER, 5000L);
                    } else {
                        mainHandler.sendEmptyMessageDelayed(MAIN_HANDLER_FLAG_SHOW_MIDDLE_AD, 1000L);
                    }
                    break;
                case MAIN_HANDLER_FLAG_SHOW_MIDDLE_AD_PLAYER:
                    o_2.e(DEBUG_TAG, "SHOW_MIDDLE_AD_PLAYER");
                    showMiddleAdPlayer(middleAds);
                    break;
                case MAIN_HANDLER_FLAG_SHOW_VIDEO_PLAYER:
                    showVideoPlayer();
                    break;
                default:
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which is not overridden
            // here.
            return false;
        }
    });

    /**
     * Shared callback handed to every VideoPlayer and to the VideoMonitor; it forwards to the host
     * callback and drives the ad sequence. onAdPlayed and onAdInfo pass their work to mainHandler.
     * onAdEnd touches views directly, so it has to be called on the UI thread.
     */
    public AdCallback playerCallback = new AdCallback() {
        @Override
        public void onAdStart() {
            if (callback != null) {
                callback.onAdStart();
            }
        }

        @Override
        public void onAdEnd(int type) {
            // Taken while beforeAdIndex is below the list size. A timeout or a failed before image
            // sets the index to the size, so this branch is skipped from then on.
            if (beforeAds != null && beforeAds.size() > 0 && beforeAdIndex < beforeAds.size()) {
                if (threadHandler != null) {
                    o_2.b(DEBUG_TAG, "reportBeforeADLog-----------------report ad：(DEMOTV before ad)>mid：" + currentMid + "   aid:" + currentAid + "    mtid:" + currentMtid + "  mSeriesID:" + seriesContentId + "   mProgramID:" + programContentId);
                    Map<String, Object> beforeAdLog = new HashMap<>();
                    beforeAdLog.put(LAST_MID, currentMid);
                    beforeAdLog.put(LAST_AID, currentAid);
                    beforeAdLog.put(LAST_MTID, currentMtid);
                    // beforeAdCounter is the finished ad's play time in seconds. reportAdStop gets
                    // it in milliseconds, so 15 becomes 15000.
                    beforeAdLog.put(LAST_BEFORE_AD_DURATION, beforeAdCounter);

                    // The ad-system report goes to the worker thread. There handleThreadMessage
                    // unpacks this map and calls reportBeforeAdLogByThread.
                    Message msg = Message.obtain(threadHandler, THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG, beforeAdLog);
                    msg.sendToTarget();
                    AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, beforeAdCounter * 1000, currentMid, currentAid, currentMtid, adSourceId);
                }
                showBeforeAdPlayer(beforeAds);
            } else if (middleAdPending && middleAds != null && middleAds.size() > 0 && middleAdIndex < middleAds.size()) {
                if (threadHandler != null) {
                    o_2.b(DEBUG_TAG, "reportMiddleADLog-----------------report ad：(DEMOTV middle ad)>mid：" + currentMid + "   aid:" + currentAid + "    mtid:" + currentMtid + "  mSeriesID:" + seriesContentId + "   mProgramID:" + programContentId);
                    Map<String, Object> middleAdLog = new HashMap<>();
                    middleAdLog.put(LAST_MID, currentMid);
                    middleAdLog.put(LAST_AID, currentAid);
                    middleAdLog.put(LAST_MTID, currentMtid);
                    // Middle ads report middleAdDuration, the middle-phase time left when this ad
                    // started, not the ad's own play time.
                    middleAdLog.put(LAST_BEFORE_AD_DURATION, middleAdDuration);
                    Message msg = Message.obtain(threadHandler, THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG, middleAdLog);
                    msg.sendToTarget();
                    AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, middleAdDuration * 1000, currentMid, currentAid, currentMtid, adSourceId);
                }
                showMiddleAdPlayer(middleAds);
            } else if (afterAdPending && afterAds != null && afterAds.size() > 0 && afterAdIndex < afterAds.size()) {
                if (threadHandler != null) {
                    o_2.b(DEBUG_TAG, "reportAfterADLog-----------------report ad：(DEMOTV after ad)>mid：" + currentMid + "   aid:" + currentAid + "    mtid:" + currentMtid + "  mSeriesID:" + seriesContentId + "   mProgramID:" + programContentId);
                    Map<String, Object> afterAdLog = new HashMap<>();
                    afterAdLog.put(LAST_MID, currentMid);
                    afterAdLog.put(LAST_AID, currentAid);
                    afterAdLog.put(LAST_MTID, currentMtid);
                    // After ads likewise report afterAdDuration, the after-phase time left when
                    // this ad started.
                    afterAdLog.put(LAST_BEFORE_AD_DURATION, afterAdDuration);
                    Message msg = Message.obtain(threadHandler, THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG, afterAdLog);
                    msg.sendToTarget();
                    AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, afterAdDuration * 1000, currentMid, currentAid, currentMtid, adSourceId);
                }
                showAfterAdPlayer(afterAds);
            } else if (!middleAdPending) {
                if (threadHandler != null) {
                    o_2.b(DEBUG_TAG, "reportBeforADLog-----------------report ad：(DEMOTV before ad)>mid：" + currentMid + "   aid:" + currentAid + "    mtid:" + currentMtid + "  mSeriesID:" + seriesContentId + "   mProgramID:" + programContentId);
                    Map<String, Object> beforeAdLog = new HashMap<>();
                    beforeAdLog.put(LAST_MID, currentMid);
                    beforeAdLog.put(LAST_AID, currentAid);
                    beforeAdLog.put(LAST_MTID, currentMtid);
                    beforeAdLog.put(LAST_BEFORE_AD_DURATION, beforeAdCounter);
                    Message msg = Message.obtain(threadHandler, THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG, beforeAdLog);
                    msg.sendToTarget();
                    AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, beforeAdCounter * 1000, currentMid, currentAid, currentMtid, adSourceId);
                }
                if (callback != null) {
                    callback.onAdEnd(0);
                }
                showVideoPlayer();
            } else if (afterAdPending) {
                if (callback != null) {
                    callback.onAdEnd(2);
                }
            } else if (isADPlaying) {
                // isADPlaying must be cleared before start4(), which returns at once while it
                // is true.
                removePicAd();
                removeAdTextView();
                isADPlaying = false;
                start4();
                // The ad player is released after start4() has resumed the kept program player.
                // The ad surface is removed on a later turn of the main loop, through a message.
                if (adVideoPlayer != null) {
                    adVideoPlayer.release();
                }
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(MAIN_HANDLER_FLAG_REMOVE_AD_SURFACE_VIEW);
                }
            } else {
                // Entering the after phase. middleAdPending is still true and afterAdPending
                // becomes true, which is the pair the other handlers read as the after phase.
                // adPlayingFlag steers the pause-end report in pause(). With no after ads, the
                // host gets onAdEnd(1).
                adPlayingFlag = true;
                afterAdPending = true;
                if (afterAds != null && afterAds.size() > 0 && afterAdIndex < afterAds.size()) {
                    showAfterAdPlayer(afterAds);
                } else if (callback != null) {
                    callback.onAdEnd(1);
                }
            }
        }

        @Override
        public void onAdPlayed(int mode) {
            o_2.b(DEBUG_TAG, "onTimeout VideoMonitor start!isADPlaying:" + isADPlaying);
            if (mainHandler != null) {
                mainHandler.sendEmptyMessage(MAIN_HANDLER_FLAG_ON_TIMEOUT_CALLBACK);
            }
        }

        @Override
        public void onAdInfo(LinkedHashMap<String, String> map) {
            if (mainHandler != null) {
                Message msg = Message.obtain();
                msg.what = MAIN_HANDLER_FLAG_CALLBACK_ONPREPARE;
                msg.obj = map;
                mainHandler.sendMessage(msg);
            }
        }

        @Override
        public void onAdError(int type, int extra, String message) {
            // adFinishedFlag makes pause() send its pause-end report with type 2.
            adFinishedFlag = true;
            callback.onAdError(type, extra, message);
        }

        @Override
        public void onAdJump(int contentType, List<String> click, String eventContent, String eventTip) {
            o_2.e(DEBUG_TAG, "PelbevexPlayer on vod video Ad onJumpToDetail, contentType:" + contentType + ", click:" + click + ", eventContent:" + eventContent + ",eventTip:" + eventTip);
            if (callback != null) {
                callback.onAdJump(contentType, click, eventContent, eventTip);
            }
        }

        @Override
        public void onAdTime(long time) {
            // Progress and buffer-state notices go to AdEvents with this callback as the source,
            // not to the host callback.
            AdEvents.notifyAdProgress(this, time);
        }

        @Override
        public void onAdStatus(List<Integer> list) {
        }

        @Override
        public void onAdEvent(String event) {
            o_2.b(DEBUG_TAG, "mPelbeVexPlayInterface onBufferEnd");
            // A finished seek removes any pause image and reports the seek end with the target
            // saved by seekTo. Buffer ends are reported only for the program, not for ads.
            if (event.equals(CONST_ON_SEEK_COMPLETE)) {
                removePauseImageView();
                VodPlayLogger.getInstance().reportSeekEnd(seriesContentId, programContentId, playbackRate, resolution, programDuration, seekPosition);
            }
            if (event.equals(CONST_ON_BUFFER_END) && isPlaying() && !isADPlaying) {
                long bufferEndPosition = 0;
                if (videoPlayer != null) {
                    bufferEndPosition = videoPlayer.getCurrentPosition();
                }
                VodPlayLogger.getInstance().reportBufferEnd(seriesContentId, programContentId, playbackRate, resolution, programDuration, bufferEndPosition);
            }
            if (callback != null) {
                callback.onAdEvent(event);
            }
        }

        @Override
        public void onAdBuffer(String event) {
            o_2.b(DEBUG_TAG, "mPelbeVexPlayInterface onBufferStart:" + event);
            if (callback != null) {
                callback.onAdBuffer(event);
                // Ad kind sent to the host: 0 for a before ad, 2 for an after ad, 1 for anything
                // else, which covers middle ads and program buffering.
                int adType = 1;
                if (isADPlaying) {
                    if (CONST_BEFORE.equals(adPosition)) {
                        adType = 0;
                    } else if (CONST_AFTER.equals(adPosition)) {
                        adType = 2;
                    }
                }
                callback.onAdBufferState(adType);
            }
            // Program-only buffer-start report carrying the current program position.
            if (event.equals(CONST_ON_BUFFER_START) && isPlaying() && !isADPlaying) {
                long bufferStartPosition = 0;
                if (videoPlayer != null) {
                    bufferStartPosition = videoPlayer.getCurrentPosition();
                }
                VodPlayLogger.getInstance().reportBufferStart(seriesContentId, programContentId, playbackRate, resolution, programDuration, bufferStartPosition);
            }
        }

        @Override
        public void onAdBufferState(int adType) {
            AdEvents.notifyAdStarted(this, adType);
        }
    };
    public VideoMonitor videoMonitor;

    /**
     * surfaceCreated of the program surface is the signal that the views exist, so it starts the
     * worker INIT step. surfaceChanged reattaches the display and rescales the float and flip
     * overlays to the new layout size.
     */
    public SurfaceHolder.Callback videoSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            o_2.e(DEBUG_TAG, "surfaceChanged---------------->start! format:" + format + "  width:" + width + "   height:" + height);
            // setDisplay is only tried with a valid surface and a built media player. An exception
            // is logged, and the overlay refresh below still runs.
            if (videoPlayer != null && videoPlayer.player != null && videoPlayer.player.mediaPlayer != null && holder.getSurface().isValid()) {
                try {
                    videoPlayer.player.mediaPlayer.setDisplay(holder);
                } catch (Exception ex) {
                    o_2.f(DEBUG_TAG, "setDisplay in surfaceChanged e=" + ex);
                }

            }
            if (mainHandler != null) {
                // The float ad refresh is posted to the main queue, while the flip ad refresh runs
                // at once.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshFloatAdPosition(rootLayout.getWidth(), rootLayout.getHeight());
                    }
                });
            }
            if (flipAdManager != null) {
                flipAdManager.refreshPosition(rootLayout.getWidth(), rootLayout.getHeight());
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            o_2.e(DEBUG_TAG, "mSurfaceHolderCallback---------------> surfaceCreated start!");
            if (threadHandler != null) {
                o_2.e(DEBUG_TAG, "mSurfaceHolderCallback---------------> surfaceCreated mThreadHandler send THREAD_HANDLER_FLAG_INIT!");
                // Every creation of the program surface sends INIT again. A recreated surface
                // therefore repeats URL resolution, the ad request and FIRST_PLAY.
                Message.obtain(threadHandler, THREAD_HANDLER_FLAG_INIT).sendToTarget();
            } else {
                o_2.e(DEBUG_TAG, "mSurfaceHolderCallback---------------> surfaceCreated mThreadHandler is null!!");
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            o_2.e(DEBUG_TAG, "surfaceDestroyed---------------->start!");
        }
    };

    /**
     * When the ad surface is first created, surfaceCreated does what addAdSurfaceView does when
     * the view already exists: it builds the ad player on adHolder from adUrl, starts the monitor,
     * shrinks the program surface to 0 x 0 so the ad surface shows, and starts the countdown.
     */
    public SurfaceHolder.Callback adSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            o_2.e(DEBUG_TAG, "mADSurfaceHolderCallback---surfaceChanged---------------->start! format:" + format + "  width:" + width + "   height:" + height);
            if (adVideoPlayer != null && adVideoPlayer.player != null && adVideoPlayer.player.mediaPlayer != null && holder.getSurface().isValid()) {
                adVideoPlayer.player.mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            o_2.e(DEBUG_TAG, "mADSurfaceHolderCallback---------------> surfaceCreated start!");
            // adUrl is already set here, because playAdUrl is the only path that adds this view.
            adVideoPlayer = new VideoPlayer(context, adUrl, playerCallback, adHolder, playTypeFlag, true, 0);
            if (videoMonitor != null) {
                videoMonitor.startMonitor();
            }
            videoSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            updateAdCountdownText(adPosition);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            o_2.e(DEBUG_TAG, "mADSurfaceHolderCallback---surfaceDestroyed---------------->start!");
        }
    };

    /**
     * floatAdView is created once by showFloatAd and afterwards only animated in and out.
     * floatAdShowing records which way the next SHOW_FLOAT_AD toggle goes.
     */
    public ImageView floatAdView = null;
    /**
     * TYPE_VIDEO or TYPE_IMAGE for the current ad; updateAdCountdownText chooses its countdown
     * rule from it.
     */
    public String adType;
    public ImageView picAdView;
    /**
     * Ticks left for the current image ad. It is reset from the ad's play time, or to 15 when that
     * is not positive, and counted down once a second until it drops below zero.
     */
    public int picAdDuration = 15;
    public String picAdTag = "adImageView";
    public String adTextTag = "text";
    public TextView countdownText;
    public String adCountdownPrefix = "广告剩余 ";
    /**
     * Set by playAdUrl or at the start of an image ad, and cleared by showVideoPlayer or by the
     * end-of-middle-ads branch. While it is true, start4, stop2 and seekTo do nothing, isPlaying
     * returns false, and the float ad is not shown.
     */
    public boolean isADPlaying;
    public ImageView pauseImageView;
    /**
     * Program position in ms when the current pause image appeared; it is sent again when the
     * image is removed.
     */
    public int pausePosition;
    /**
     * Taken from playInfo.getDuration(). The ad request gets it divided by 1000.
     */
    public long programDuration = 0L;
    public MediaSpec floatAdInfo;
    public boolean floatAdShowing = false;
    public boolean resumePending = false;
    /**
     * adPlayingFlag is set when the program ends, and adFinishedFlag on an ad error. Together they
     * pick the type code of pause()'s pause-end report.
     */
    public boolean adPlayingFlag = false;
    public boolean adFinishedFlag = false;
    /**
     * Tracks size only while an adListener is set. The screen size is read once from the root
     * view. When the root layout's size changes, fullscreen means it matches that screen size
     * exactly, and a change in that state redraws the countdown so the listener is told. pause()
     * unregisters and nulls this listener.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rootLayout == null) {
                return;
            }
            if (adListener != null) {
                if ((screenWidth == 0 || screenHeight == 0) && rootLayout.getRootView() != null) {
                    screenWidth = rootLayout.getRootView().getMeasuredWidth();
                    screenHeight = rootLayout.getRootView().getMeasuredHeight();
                }
                if (rootLayoutWidth != rootLayout.getWidth()
                        || rootLayoutHeight != rootLayout.getHeight()) {
                    rootLayoutWidth = rootLayout.getWidth();
                    rootLayoutHeight = rootLayout.getHeight();
                    o_2.e(DEBUG_TAG, "screenWidth=" + screenWidth + " screenHeight=" + screenHeight + " rootLayoutWidth=" + rootLayoutWidth + " rootLayoutHeight=" + rootLayoutHeight);
                    boolean bFullScreen = isFullScreen;
                    if ((rootLayoutWidth == screenWidth) && (rootLayoutHeight == screenHeight)) {
                        isFullScreen = true;
                    } else {
                        isFullScreen = false;
                    }
                    if (bFullScreen != isFullScreen) {
                        updateAdCountdownText(adPosition);
                    }
                }
            }
        }
    };
    /**
     * Last seen root layout size and the root view's measured size. They stay zero until the first
     * layout pass with an adListener.
     */
    public int rootLayoutWidth;
    public int rootLayoutHeight;
    public int screenWidth;
    public int screenHeight;
    public boolean isFullScreen;
    public String pauseMid;
    public String pauseAid;
    public String pauseMtid;
    /**
     * Set by playAdUrl and read when the ad player is built, once the ad surface is ready, 100 ms
     * or more later.
     */
    public String adUrl;
    /**
     * Read from adInfoMap in addProgram. onPrepared builds flipAdManager from it when the program
     * is prepared; surfaceChanged moves that view and showAdTipsAndCheck removes it.
     */
    public FlipAdInfo mFlipADInfo;
    public FlipAdView flipAdManager;
    /**
     * CONST_BEFORE, CONST_MIDDLE or CONST_AFTER for the current ad. It keeps its last value after
     * the ad ends, and onAdBuffer reads it only while an ad plays.
     */
    public String adPosition;
    public String contentId = "";
    public String channelId = "";
    /**
     * Set to CONST_STRING_DEFAULT_PLAY_TYPE in the constructor and passed to the ad request.
     */
    public String playType = "0";
    /**
     * Target of the last seekTo, kept for the seek-end report.
     */
    public long seekPosition;
    /**
     * 0 when the play URL comes from the video data service, 1 when the dynamic key resolver
     * changed it. Every VideoPlayer is given this value.
     */
    public int playTypeFlag = 0;
    /**
     * vdsStarted records whether the service's start call succeeded; in this class only the log
     * reads it.
     */
    public boolean vdsStarted;
    public VideoDataService vdsService;
    /**
     * Wall-clock time when the current before, middle or after ad was set up. onPrepared reports
     * the gap until that ad is prepared.
     */
    public Long adStartTime;
    /**
     * When true, each prepared ad player and the prepared program player are put into silent mode.
     */
    public boolean keepSilentOnAd;
    /**
     * A non-zero value is sought to once the program is prepared, then cleared; zero means no seek
     * is pending.
     */
    public int pendingSeekPosition;

    /**
     * Starts the worker thread first, so threadHandler exists even when validation fails. Each
     * failed check returns early with the thread running and nothing queued: null playInfo, a null
     * or empty play URL, a null context or a null callback. Otherwise it records the play data,
     * registers the layout listener, takes over the shared VideoMonitor and queues the worker's
     * first step.
     */
    public VodMediaPlayer(Context context, FrameLayout rootLayout, PlayerInfo playInfo, AdCallback callback, AdEventListener listener) {
        super("VodPlayerControlThread");
        start();
        // getLooper() waits until the started thread has prepared its looper, so the handler below
        // gets a live looper.
        if (getLooper() == null) {
            o_2.b(DEBUG_TAG, "PelbevexMediaPlayer------------>getlooper is null!");
        }
        o_2.b(DEBUG_TAG, "PelbevexMediaPlayer------------> play thread start");
        threadHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleThreadMessage(msg);
            }
        };
        o_2.e(DEBUG_TAG, "PelbevexPlayer ------------------->Version:2.1.19.2 Date:2018-11-21 11：54" + this + "threadName=" + Thread.currentThread().getName());
        if (playInfo == null) {
            o_2.e(DEBUG_TAG, "PelbevexPlayer:------------------->playInfo is null !");
            return;
        } else if (playInfo.getPlayUrl() == null) {
            o_2.e(DEBUG_TAG, "PelbevexPlayer:------------------->playInfo.getPlayUrl is null !");
            return;
        } else if (playInfo.getPlayUrl().equals("")) {
            o_2.e(DEBUG_TAG, "PelbevexPlayer:------------------->playInfo.getPlayUrl().equals() !");
            return;
        }
        startTimeMillis = System.currentTimeMillis();
        this.context = context;
        if (context == null) {
            o_2.e(DEBUG_TAG, "PelbevexPlayer: mContext==null");
            return;
        }
        this.callback = callback;
        if (callback == null) {
            o_2.e(DEBUG_TAG, "PelbevexPlayer: callback is null");
            return;
        }
        this.rootLayout = rootLayout;
        // The layout shows black while surfaces are being swapped or resized.
        this.rootLayout.setBackgroundColor(Color.BLACK);
        this.adListener = listener;
        this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        this.playInfo = playInfo;
        this.beforeAd = null;
        this.seriesContentId = this.playInfo.getSeriesContentId();
        this.contentId = this.playInfo.getColumnId();
        this.programContentId = this.playInfo.getProgramContentId();
        this.programDuration = this.playInfo.getDuration();
        this.playbackRate = this.playInfo.getPrice();
        if (this.playInfo.getResolution() != null && !this.playInfo.getResolution().equals("") && !this.playInfo.getResolution().equals(" ")) {
            this.resolution = this.playInfo.getResolution();
        }
        this.programName = this.playInfo.getDhDecryption();
        // The AdPlaybackState tag is static, so it now names this program for whatever reads it.
        AdPlaybackState.adTag = programName;
        this.channelId = this.playInfo.getExtend();
        this.deviceId = this.playInfo.getDeviceId();
        this.uuid = this.playInfo.getUuid();
        this.appKey = this.playInfo.getAppKey();
        this.channelIdentifier = this.playInfo.getChannelId();
        this.playType = CONST_STRING_DEFAULT_PLAY_TYPE;
        // Each list starts at its first ad; middleAdIndex keeps its default 0.
        this.beforeAdIndex = 0;
        this.pauseAdIndex = 0;
        this.afterAdIndex = 0;
        // VideoMonitor is a shared instance. Its listener is this player's playerCallback until
        // pause() stops and releases it.
        videoMonitor = VideoMonitor.getInstance();
        videoMonitor.setListener(playerCallback);
        // A new play id is generated before this session sends any VodPlayLogger report.
        VodPlayLogger.getInstance().generatePlayId();
        // First step of the start-up chain; everything after it runs on the worker and main
        // threads.
        Message.obtain(threadHandler, THREAD_HANDLER_FLAG_CALLBACK_PLAYURL).sendToTarget();
    }

    private static final String CONST_STRING_DEFAULT_PLAY_TYPE = "0";
    /**
     * Matched against the event strings that reach onAdBuffer and onAdEvent to pick out program
     * buffering.
     */
    private static final String CONST_ON_BUFFER_START = "701";
    private static final String CONST_ON_BUFFER_END = "702";
    private static final String CONST_ON_SEEK_COMPLETE = "onSeekComplete";
    /**
     * Keys of the report map carried by THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG. Every ad kind
     * fills the same four keys.
     */
    private static final String LAST_MID = "lmid";
    private static final String LAST_AID = "laid";
    private static final String LAST_MTID = "lmtid";
    private static final String LAST_BEFORE_AD_DURATION = "lbeforeDuration";
    /**
     * Phase names stored in adPosition and carried as msg.obj of the countdown message.
     */
    private static final String CONST_BEFORE = "before";
    private static final String CONST_MIDDLE = "middle";
    private static final String CONST_AFTER = "after";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_VIDEO = "video";

    /**
     * Runs on the main thread after lockStep. The program surface goes into the layout at once,
     * and its surfaceCreated starts the worker INIT step. The ad surface is only built here and is
     * added later by addAdSurfaceView.
     */
    public final void initSurfaceViews() {
        videoSurfaceView = new SurfaceView(context);
        videoHolder = videoSurfaceView.getHolder();
        videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoHolder.addCallback(videoSurfaceCallback);
        addSurfaceView();

        adSurfaceView = new SurfaceView(context);
        adHolder = adSurfaceView.getHolder();
        adHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        adHolder.addCallback(adSurfaceCallback);
    }

    /**
     * Starts the shared video data service with the device, app and CDN settings. requestAdInfo
     * needs vdsService to ask for ads, and addProgram calls it directly. A failed start is only
     * logged, and the session goes on.
     */
    public void initVideoDataService() {
        o_2.b(DEBUG_TAG, "initVideoDataService start deviceID:" + deviceId + ",uuid:" + uuid + ",appKey:" + appKey + ",channelId:" + channelIdentifier + ", resolution:=" + resolution);
        vdsService = VideoDataService.getInstance();
        if (vdsService != null) {
            vdsStarted = vdsService.start(deviceId, uuid, appKey, channelIdentifier, resolution, playInfo.getCdnDispatchUrl(), playInfo.getDynamicKeyUrl());
            if (!vdsStarted) {
                o_2.e(DEBUG_TAG, "initVideoDataService start failed");
            } else {
                // getVersion writes into the given buffer, which is only logged.
                StringBuffer version = new StringBuffer();
                vdsService.getVersion(version);
                o_2.b(DEBUG_TAG, "initVideoDataService VDS Version:" + version.toString());
            }
        }

    }

    /**
     * Copies the before, pause, float, flip and after entries out of adInfoMap into typed fields,
     * skipping absent keys. Then it registers the program with the video data service. The service
     * writes the URL to play into vdsUrl, and that replaces playInfo's play URL, so
     * showVideoPlayer plays the service's URL.
     */
    public final void addProgram() {
        if (adInfoMap != null) {
            if (adInfoMap.get(CONST_BEFORE) != null) {
                beforeAds = (List<BeforeAd>) adInfoMap.get(CONST_BEFORE);
            }
            if (adInfoMap.get("pause") != null) {
                pauseAds = (List<AdSlot>) adInfoMap.get("pause");
            }

            if (adInfoMap.get("float") != null) {
                floatAdInfo = (MediaSpec) adInfoMap.get("float");

            }
            if (adInfoMap.get("flip") != null) {
                mFlipADInfo = (FlipAdInfo) adInfoMap.get("flip");
                o_2.e(DEBUG_TAG, "addProgram: mFlipADInfo=" + mFlipADInfo.toString());
            }
            if (adInfoMap.get(CONST_AFTER) != null) {
                afterAds = (List<AfterAd>) adInfoMap.get(CONST_AFTER);
            }
        }
        StringBuffer vdsUrl = new StringBuffer();
        o_2.b(DEBUG_TAG, "addProgram-------------->play program URL：" + playInfo.getPlayUrl());
        vdsService.addProgram(playInfo.getDhDecryption(), playInfo.getPlayUrl(), 102, vdsUrl);
        o_2.b(DEBUG_TAG, "addProgram-------------->play program VDS Url：" + vdsUrl);
        playInfo.setPlayUrl(vdsUrl.toString());
    }

    /**
     * Any earlier view tagged SURFACEVIEW is removed first, so the layout never holds two program
     * surfaces. The new one fills the layout.
     */
    public final void addSurfaceView() {
        o_2.e(DEBUG_TAG, "addSurfaceView");
        View videoView = rootLayout.findViewWithTag("SURFACEVIEW");
        if (videoView != null) {
            rootLayout.removeView(videoView);
        }
        videoSurfaceView.setTag("SURFACEVIEW");
        rootLayout.addView(videoSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Two paths lead to the same result. If a view tagged ADSURFACEVIEW is already in the layout,
     * its surface is reused and the ad player is built here. Otherwise the view is added, and
     * adSurfaceCallback.surfaceCreated builds the player once the surface exists.
     */
    public final void addAdSurfaceView() {
        o_2.e(DEBUG_TAG, "addADSurfaceView");
        View adSurfaceView = rootLayout.findViewWithTag("ADSURFACEVIEW");
        if (adSurfaceView != null) {
            adVideoPlayer = new VideoPlayer(context, adUrl, playerCallback, adHolder, playTypeFlag, true, 0);
            if (videoMonitor != null) {
                videoMonitor.startMonitor();
            }
            videoSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            updateAdCountdownText(adPosition);
        } else {
            this.adSurfaceView.setTag("ADSURFACEVIEW");
            rootLayout.addView(this.adSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public final void removeSurfaceView() {
        o_2.e(DEBUG_TAG, "removeSurfaceView");
        if (rootLayout != null) {
            View surfaceView = rootLayout.findViewWithTag("SURFACEVIEW");
            if (surfaceView != null) {
                rootLayout.removeView(surfaceView);
            }
        }
    }

    /**
     * Looks the view up by tag, so a null layout or an absent view does nothing. After removal the
     * tag lookup fails, so the next ad goes through the add path of addAdSurfaceView again.
     */
    public final void removeAdSurfaceView() {
        o_2.e(DEBUG_TAG, "removeADSurfaceView");
        if (rootLayout != null) {
            View surfaceView = rootLayout.findViewWithTag("ADSURFACEVIEW");
            if (surfaceView != null) {
                rootLayout.removeView(surfaceView);
            }
        }
    }

    /**
     * Runs on the worker. It reports the real duration, then waits on AdPlaybackState.releaseLock,
     * which quit() releases when a session ends. A new session's views are therefore built only
     * once a permit is free; with a null lock it goes straight on. If the wait is interrupted or
     * throws, MAIN_HANDLER_FLAG_CALLBACK_PLAYURL is never sent and no surface is built.
     */
    public final void lockStep() {
        o_2.e(DEBUG_TAG, "lockStep----------sem--------->" + Thread.currentThread().getName());
        VodPlayLogger.getInstance().reportRealDuration(seriesContentId, programContentId, playbackRate, resolution, programDuration);
        try {
            o_2.e(DEBUG_TAG, "lockStep--------Sem----------->request mSemaphoreUnit start!" + AdPlaybackState.releaseLock);
            if (AdPlaybackState.releaseLock != null) {
                AdPlaybackState.releaseLock.acquire();
            }
            o_2.e(DEBUG_TAG, "lockStep--------Sem----------->request mSemaphoreUnit finish!");
            Message.obtain(mainHandler, MAIN_HANDLER_FLAG_CALLBACK_PLAYURL).sendToTarget();
            return;
        } catch (InterruptedException exp) {
            o_2.e(DEBUG_TAG, "lockStep----------sem--------->InterruptedException error");
            exp.printStackTrace();
        } catch (Exception ex) {
            o_2.e(DEBUG_TAG, "lockStep----------sem--------->Exception error");
            ex.printStackTrace();
        }

    }

    /**
     * Dispatches worker messages. INIT does the blocking start-up work, ON_DESTROY ends the thread
     * through quit(), and REPORT_BEFORE_AD_LOG carries ad reports of every kind, not only before
     * ads.
     */
    public final void handleThreadMessage(Message msg) {
        o_2.e(DEBUG_TAG, "handleMessageThread------------------->what:" + msg.what);
        switch (msg.what) {
            case THREAD_HANDLER_FLAG_CALLBACK_PLAYURL:
                lockStep();
                break;
            case THREAD_HANDLER_FLAG_INIT:
                // resolve the play url and request ads, then start the first play on the main thread
                startUpTime = System.currentTimeMillis();
                o_2.b("DynamicKeyResolver", "play type:" + playInfo.getPlayType());
                // Play type 0 always uses the video data service path. Any other type tries the
                // dynamic key resolver first, and falls back to the service path when the resolver
                // returns the same URL or throws.
                if (playInfo.getPlayType() == 0) {
                    initVideoDataService();
                    requestAdInfo();
                    addProgram();
                    playTypeFlag = 0;
                } else {
                    try {
                        String dynamicPlayUrl = new DynamicKeyResolver(context, playInfo).resolve(playInfo.getPlayUrl());
                        // A changed URL counts as success and is played directly with playTypeFlag
                        // 1. initVideoDataService and addProgram are skipped, so the ad lists are
                        // not filled from adInfoMap here, and requestAdInfo only asks for ads if
                        // vdsService was already set.
                        if (!TextUtils.equals(dynamicPlayUrl, playInfo.getPlayUrl())) {
                            playInfo.setPlayUrl(dynamicPlayUrl);
                            playTypeFlag = 1;
                            requestAdInfo();
                        } else {
                            o_2.c(DEBUG_TAG, "Dynamic key resolver failed, fallback to old way!");
                            initVideoDataService();
                            requestAdInfo();
                            addProgram();
                            playTypeFlag = 0;
                        }

                    } catch (Exception ex) {
                        o_2.c(DEBUG_TAG, "Dynamic key resolver exception:" + ex.toString());
                        initVideoDataService();
                        requestAdInfo();
                        addProgram();
                        playTypeFlag = 0;
                    }
                }
                // FIRST_PLAY is sent on every path, both fallbacks included, once the ad lists are
                // settled.
                if (mainHandler != null) {
                    Message.obtain(mainHandler, MAIN_HANDLER_FLAG_FIRST_PLAY).sendToTarget();
                }
                break;
            case THREAD_HANDLER_FLAG_ON_DESTROY:
                quit();
                break;
            case THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG:
                if (msg.obj != null) {
                    Map<String, Object> infoMap = (Map<String, Object>) msg.obj;
                    // The map values are cast back to their types. The duration has to be a
                    // non-null Integer, since it is unboxed into an int.
                    reportBeforeAdLogByThread((String) infoMap.get(LAST_MID), (String) infoMap.get(LAST_AID), (String) infoMap.get(LAST_MTID), (Integer) infoMap.get(LAST_BEFORE_AD_DURATION));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh program player. Any ad player and any earlier program player are released
     * first, so two players never share the program surface. The new player is given
     * startPosition, and the monitor is restarted to watch it.
     */
    public final void playUrl(String playUrl, int startPosition) {
        o_2.e(DEBUG_TAG, "playUrl--------->start!");
        View videoView = rootLayout.findViewWithTag("video");
        if (videoView != null) {
            rootLayout.removeView(videoView);
        }
        if (null != adVideoPlayer) {
            o_2.e(DEBUG_TAG, "playUrl: mADVideoPlayer!=null");
            adVideoPlayer.release();
            adVideoPlayer = null;
        }
        if (this.videoPlayer != null) {
            o_2.e(DEBUG_TAG, "playUrl--------->mVideoPlayer!=null");
            videoPlayer.release();
            videoPlayer = null;
        }
        videoPlayer = new VideoPlayer(context, playUrl, playerCallback, videoHolder, playTypeFlag, startPosition);
        videoPlayer.setSurfaceView(videoSurfaceView);
        if (videoMonitor != null) {
            videoMonitor.startMonitor();
        }
    }

    /**
     * Sets up one video ad: stores its URL, releases the previous ad player, pauses the program
     * and marks an ad as playing. 100 ms later, on the main thread, it shows the ad surface, which
     * builds the new ad player.
     */
    public final void playAdUrl(String adUrl) {
        o_2.e(DEBUG_TAG, "playADUrl--------->start!");
        this.adUrl = adUrl;
        View videoView = rootLayout.findViewWithTag("video");
        if (videoView != null) {
            rootLayout.removeView(videoView);
        }
        if (null != adVideoPlayer) {
            o_2.e(DEBUG_TAG, "playUrl: mADVideoPlayer!=null");
            adVideoPlayer.release();
            adVideoPlayer = null;
        }
        // In the after phase the program has ended, so its player is released. During middle ads
        // it is only paused and kept, so start4() can resume it.
        if (afterAdPending && videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        // stop2() must run before isADPlaying is set, because stop2() returns without doing
        // anything while an ad plays.
        stop2();
        isADPlaying = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addAdSurfaceView();
            }
        }, 100L);
    }

    /**
     * Used when an after image ad is displayed. It removes the program surface and releases the ad
     * player, and in the after phase the program player too. The surface is not added back here;
     * only initSurfaceViews adds it.
     */
    public final void releasePlayers() {
        View videoView = rootLayout.findViewWithTag("SURFACEVIEW");
        if (videoView != null) {
            rootLayout.removeView(videoView);
        }
        if (null != adVideoPlayer) {
            o_2.e(DEBUG_TAG, "playUrl: mADVideoPlayer!=null");
            adVideoPlayer.release();
            adVideoPlayer = null;
        }
        if (afterAdPending && videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }

    }

    /**
     * Runs on the worker. It asks adManager for the ad map with the program duration in whole
     * seconds, so 2700000 becomes "2700", then reads the phase totals; the before and after
     * countdowns start at their totals. When playInfo or vdsService is null nothing is requested,
     * and adInfoMap and all totals stay as they were.
     */
    public final void requestAdInfo() {
        if (playInfo != null) {
            String channelIdentifier = "" + channelId;

            if (vdsService != null) {
                adInfoMap = adManager.requestAdInfo(context, playType, "", contentId, seriesContentId, programContentId, "" + programDuration / 1000L, channelIdentifier, vdsService, playInfo.getMaxBitrate(), playInfo.isEnabled());
                this.beforeAdDuration = adManager.getBeforeDuration();
                this.middleAdDuration = adManager.getMiddleDuration();
                this.afterAdDuration = adManager.getAfterDuration();
                this.afterAdRemaining = afterAdDuration;
                this.beforeAdRemaining = beforeAdDuration;
            } else {
                o_2.b(DEBUG_TAG, "requestADInfo----------------->mVDS is null!");
            }

        } else {
            o_2.b(DEBUG_TAG, "requestADInfo----------------->mPelbevexPlayerInfo is null!");
        }
    }

    /**
     * Does nothing while an ad plays. resumePending is set by stop2(), so a resume is reported
     * once for each pause.
     */
    @Override
    public void start4() {
        if (isADPlaying) {
            o_2.e(DEBUG_TAG, "startVideo---isADPlaying==true");
            return;
        }
        removePauseImageView();
        // Only a prepared program player is resumed. Before that, or with no player, the call does
        // nothing beyond removing the pause image.
        if (videoPlayer != null && videoPlayer.isPrepared()) {
            isADPlaying = false;
            videoPlayer.start();
            if (resumePending) {
                long resumePosition = 0;
                if (videoPlayer != null) {
                    resumePosition = videoPlayer.getCurrentPosition();
                }
                VodPlayLogger.getInstance().reportResume(seriesContentId, programContentId, playbackRate, resolution, programDuration, resumePosition);
                resumePending = false;
            }
        }
    }

    /**
     * Switches to the program phase. It restores the program surface to full size, since ad setup
     * shrinks it to 0 x 0, and drops any image ad and countdown. It sets middleAdPending true and
     * afterAdPending false, and sets the monitor timeout to 60 against 10 for ads. Then it builds
     * a new program player from playInfo's URL and start position. With middle ads present, the
     * position poll starts.
     */
    public final void showVideoPlayer() {
        o_2.e(DEBUG_TAG, "showVideoPlayer:------------------->start!");
        videoSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.playerCallback.onAdBuffer("VideoStartBuffer");
        isADPlaying = false;
        if (null != videoMonitor) {
            videoMonitor.setTimeout(60);
        }
        this.beforeAd = null;
        removePicAd();
        removeAdTextView();
        middleAdPending = true;
        afterAdPending = false;
        playUrl(playInfo.getPlayUrl(), playInfo.getStartPosition());
        if (middleAds != null && middleAds.size() > 0) {
            mainHandler.sendEmptyMessage(MAIN_HANDLER_FLAG_SHOW_MIDDLE_AD);
        }
    }

    /**
     * One-second countdown tick, run only while an ad plays. Each call works out the seconds left
     * and shows them through adListener or through a TextView of its own. It then queues the next
     * tick after removing any queued one, so only one tick is ever pending. The ticks stop when
     * isADPlaying goes false or removeAdTextView cancels them.
     */
    public final void updateAdCountdownText(String adPosition) {
        if (isADPlaying) {
            Message msg = Message.obtain();
            msg.what = MAIN_HANDLER_FLAG_UPDATE_AD_COUNTER;
            msg.obj = adPosition;
            boolean isVideo = adType.equals(TYPE_VIDEO);
            int videoCurrentPosition = 0;
            int remainS = 0;

            // Video ads: seconds left = phase time left when this ad started minus whole seconds
            // played. For example, beforeAdDuration 30 at an ad position of 12500 ms gives 30 - 12
            // = 18.
            if (isVideo) {// video
                if (adVideoPlayer != null) {
                    videoCurrentPosition = adVideoPlayer.getCurrentPosition();
                }
                if (adPosition.equals(CONST_BEFORE)) {
                    remainS = beforeAdDuration - videoCurrentPosition / 1000;
                } else if (adPosition.equals(CONST_MIDDLE)) {
                    remainS = middleAdDuration - videoCurrentPosition / 1000;
                } else if (adPosition.equals(CONST_AFTER)) {
                    remainS = afterAdDuration - videoCurrentPosition / 1000;
                }

            } else if (adType.equals(TYPE_IMAGE)) {//image

                if (adPosition.equals(CONST_AFTER)) {
                    remainS = afterAdRemaining;
                    afterAdRemaining--;
                    if (--picAdDuration < 0) {
                        playerCallback.onAdEnd(0);
                        return;
                    }
                } else if (adPosition.equals(CONST_BEFORE)) {
                    remainS = beforeAdRemaining;
                    beforeAdRemaining--;
                    if (--picAdDuration < 0) {
                        playerCallback.onAdEnd(0);
                        return;
                    }
                }
            }
            // Clamped so a late tick never shows a negative count.
            if (remainS < 0) {
                remainS = 0;
            }
            if (adListener != null) {
                removeAdTextView();
                String tip = "";
                String business_ad_type = "";
                // Before and after ads also fire their tracking items. Each item not yet reported
                // whose point, in seconds, is below the ad position is sent once and marked
                // reported; a point of 5 fires on the first tick past 5000 ms. Image ads leave the
                // position at 0, so their items never fire here.
                if (adPosition.equals(CONST_BEFORE)) {
                    business_ad_type = beforeAd.extraInfo;
                    tip = beforeAd.info.tip;

                    BeforeAd bd = beforeAd;
                    if (bd != null && bd.info != null) {
                        List<AdTypeItem.TMItem> tmItems = bd.info.tmItems;
                        if (tmItems != null && tmItems.size() > 0) {
                            for (int i = 0; i < tmItems.size(); i++) {
                                AdTypeItem.TMItem tmItem = tmItems.get(i);
                                if (tmItem != null) {
                                    if (!tmItem.isReported() && tmItem.point * 1000 < videoCurrentPosition) {
                                        tmItem.setReported(true);
                                        app.ads.AdManager.getInstance().reportTmToAdSystemV2(1, tmItem.point, tmItem.url);
                                    }
                                }
                            }
                        }
                    }
                } else if (adPosition.equals(CONST_AFTER)) {
                    business_ad_type = afterAd.extraInfo;
                    tip = afterAd.info.tip;

                    AfterAd ad = afterAd;
                    if (ad != null && ad.info != null) {
                        List<AdTypeItem.TMItem> tmItems = ad.info.tmItems;
                        if (tmItems != null && tmItems.size() > 0) {
                            for (int i = 0; i < tmItems.size(); i++) {
                                AdTypeItem.TMItem tmItem = tmItems.get(i);
                                if (tmItem != null) {
                                    if (!tmItem.isReported() && tmItem.point * 1000 < videoCurrentPosition) {
                                        tmItem.setReported(true);
                                        app.ads.AdManager.getInstance().reportTmToAdSystemV2(1, tmItem.point, tmItem.url);
                                    }
                                }
                            }
                        }
                    }
                }
                o_2.b(DEBUG_TAG, "VOD MediaPlayer onUpdateAdCounter, adType: " + adPosition + ", business_ad_type: " + business_ad_type + ", IsFullScreen:" + this.isFullScreen + ", tip:" + tip + ", remainS:" + remainS);
                // The host listener gets the ad's extra info, the fullscreen state, true, the
                // seconds left and the tip.
                adListener.onAdEvent(business_ad_type, isFullScreen, true, remainS, tip);
            } else {
                // Without a listener the class draws its own translucent countdown at the top
                // right of the layout. It reuses the view tagged with adTextTag when one is
                // present.
                countdownText = (TextView) rootLayout.findViewWithTag(adTextTag);
                if (rootLayout.findViewWithTag(adTextTag) == null) {
                    countdownText = new TextView(context);
                    countdownText.setTag(adTextTag);
                    countdownText.setText(adCountdownPrefix + remainS + " 秒");
                    countdownText.setTextColor(Color.WHITE);
                    countdownText.setTextSize(24.0f);
                    countdownText.setBackgroundColor(Color.BLACK);
                    countdownText.setAlpha(0.6f);
                    countdownText.setPadding(15, 5, 15, 5);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.RIGHT;
                    layoutParams.topMargin = 20;
                    layoutParams.rightMargin = 60;
                    rootLayout.addView(countdownText, layoutParams);
                } else {
                    countdownText.setText(adCountdownPrefix + remainS + " 秒");
                }
            }

            o_2.c(DEBUG_TAG, "msg current position::" + remainS);

            if (mainHandler != null) {
                mainHandler.removeMessages(MAIN_HANDLER_FLAG_UPDATE_AD_COUNTER);
                mainHandler.sendMessageDelayed(msg, 1000L);
            }
        }
    }

    /**
     * The hide toggle is queued first, getDuration() seconds ahead, so the cycle goes on even when
     * an ad is playing and nothing is shown this time. The image view is built and added once,
     * sized and placed from floatAdInfo; later calls only replay the scale-in animation. Each
     * showing is reported on the worker with getDuration() as its duration.
     */
    public final void showFloatAd() {
        o_2.e(DEBUG_TAG, "showFloatAD: ");
        Message msg = Message.obtain();
        msg.what = MAIN_HANDLER_FLAG_SHOW_FLOAT_AD;
        if (mainHandler != null) {
            mainHandler.sendMessageDelayed(msg, floatAdInfo.getDuration() * 1000);
        }
        if (isADPlaying) {
            o_2.e(DEBUG_TAG, "showFloatAD: isADPlaying is true");
            return;
        }
        //展示标浮窗图片片
        if (floatAdView == null) {
            floatAdView = createFloatAdImage(floatAdInfo.getExtra());
            // Width and height come from getDelay() and getCount(), the left and top margins from
            // getWidth() and getHeight(). refreshFloatAdPosition rescales the same values to the
            // layout size.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(floatAdInfo.getDelay(), floatAdInfo.getCount());
            layoutParams.leftMargin = floatAdInfo.getWidth();
            layoutParams.topMargin = floatAdInfo.getHeight();
            rootLayout.addView(floatAdView, layoutParams);
            // Grows from 10% to full size around its centre over 300 ms and keeps the end state.
            ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            floatAdView.setAnimation(animation);
            floatAdView.bringToFront();
        } else {
            floatAdView.clearAnimation();
            ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(300);
            animation.setFillAfter(true);
            floatAdView.setAnimation(animation);
            floatAdView.bringToFront();
        }
        // Set even when the view is first built; the next SHOW_FLOAT_AD toggle will hide it.
        floatAdShowing = true;
        o_2.b(DEBUG_TAG, "showFloatAD----------------->open float ad delay " + floatAdInfo.getDuration() + " second close!");
        if (threadHandler != null) {
            o_2.b(DEBUG_TAG, "showFloatAD-----------------report ad：(DEMOTV vod float ad)>mid：" + floatAdInfo.getSource() + "   aid:" + floatAdInfo.getName() + "    mtid:" + floatAdInfo.getFormat() + "  mSeriesContentID:" + seriesContentId + "   mProgramContentID:" + programContentId);
            Map<String, Object> beforeAdLog = new HashMap<>();
            beforeAdLog.put(LAST_MID, floatAdInfo.getSource());
            beforeAdLog.put(LAST_AID, floatAdInfo.getName());
            beforeAdLog.put(LAST_MTID, floatAdInfo.getFormat());
            beforeAdLog.put(LAST_BEFORE_AD_DURATION, floatAdInfo.getDuration());
            Message reportMsg = Message.obtain(threadHandler, THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG, beforeAdLog);
            reportMsg.sendToTarget();
        } else {
            o_2.b(DEBUG_TAG, "showFloatAD-----------------mThreadHandler is null");
        }
    }

    /**
     * Returns a bare ImageView and lets Glide fill it. When the image is ready, the float ad
     * position is recomputed on the main thread from the layout size. An empty URL gives an empty
     * view, and a null context gives null.
     */
    public final ImageView createFloatAdImage(String imgUrl) {
        if (context == null) {
            return null;
        }
        ImageView imageView = new ImageView(context);
        if (!imgUrl.equals("")) {
            Glide.with(context).load(Uri.parse(imgUrl)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (rootLayout != null && floatAdView != null && context != null) {
                                    refreshFloatAdPosition(rootLayout.getWidth(), rootLayout.getHeight());
                                }
                            }
                        });
                    }
                    // Returning false lets Glide go on with its default handling, so the image is
                    // still put into the view.
                    return false;
                }
            }).into(imageView);
        }
        return imageView;
    }

    @SuppressLint("CheckResult")
    public final void showBeforeAdPlayer(List<BeforeAd> beforeList) {
        o_2.e(DEBUG_TAG, "showADPlayer:------------------->start!");
        if (beforeList != null && beforeList.size() > 0 && beforeAdIndex < beforeList.size()) {
            beforeAd = beforeList.get(beforeAdIndex);
            if (beforeAd.getInfo() != null) {
                adPosition = CONST_BEFORE;
                //判断片头广告的类型，如果是图片，则播放图片广告，如果是视频，则播放视频广告
                if (beforeAd.getInfo().type.equals(TYPE_IMAGE)) {
                    // The ad counts as playing from here, before the image has loaded, so start4,
                    // stop2 and seekTo are already blocked during the load.
                    isADPlaying = true;
                    adType = TYPE_IMAGE;
                    o_2.e(DEBUG_TAG, "before ad type is image");
                    if (beforeAd.getInfo().playTime > 0) {
                        picAdDuration = beforeAd.getInfo().playTime;
                    } else {
                        picAdDuration = 15;
                    }
                    o_2.e(DEBUG_TAG, "PIC_AD_DURATION=" + picAdDuration + "---currentADInfo.getMaterialInfo().m_playTime=" + beforeAd.getInfo().playTime);
                    String picUrl = beforeAd.getInfo().filePath;
                    View adImageView = rootLayout.findViewWithTag(picAdTag);
                    if (adImageView != null) {
                        rootLayout.removeView(adImageView);
                    }
                    picAdView = new ImageView(context);
                    picAdView.setTag(picAdTag);

                    currentMid = beforeAd.getType();
                    currentAid = beforeAd.getName();
                    currentMtid = beforeAd.getInfo().materialId;
                    adSourceId = beforeAd.getInfo().localCached;
                    // beforeAdRemaining becomes the phase time left when this ad starts: a 45 s
                    // phase after a 15 s ad starts the next at 30. beforeAdCounter then takes this
                    // ad's own play time.
                    beforeAdRemaining = (beforeAdDuration - beforeAdCounter);
                    beforeAdCounter = beforeList.get(beforeAdIndex).getInfo().playTime;
                    adStartTime = System.currentTimeMillis();

                    Glide.with(context).load(picUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            o_2.e(DEBUG_TAG, "showADPlayer---onLoadFailed");
                            // A failed image skips every remaining before ad and goes straight to
                            // the program.
                            beforeAdIndex = beforeList.size();
                            showVideoPlayer();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            o_2.e(DEBUG_TAG, "showADPlayer---  onResourceReady");
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            if (picAdView != null) {
                                rootLayout.addView(picAdView, layoutParams);
                                callback.onAdEvent("picAD");
                                View countdownTextView = rootLayout.findViewWithTag(adTextTag);
                                if (countdownTextView != null) {
                                    rootLayout.removeView(countdownTextView);
                                }
                                // Starts the countdown; this first tick already takes one off
                                // picAdDuration.
                                updateAdCountdownText(CONST_BEFORE);

                            }
                            beforeAdIndex = beforeAdIndex + 1;
                            if (playerCallback != null) {
                                playerCallback.onAdStart();
                            }
                            return false;

                        }
                    }).into(picAdView);
                    return;
                }
                if (beforeAd.getInfo().type.equals(TYPE_VIDEO)) {
                    adType = TYPE_VIDEO;
                    // Video before ads: the host hears of buffering and of the ad start first. The
                    // monitor gets a timeout of 10, so a stalled ad ends up in the timeout case of
                    // mainHandler.
                    playerCallback.onAdBuffer("ADStartBuffer");
                    if (null != playerCallback) {
                        playerCallback.onAdStart();
                    }
                    if (null != videoMonitor) {
                        videoMonitor.setTimeout(10);
                    }
                    o_2.b(DEBUG_TAG, "showADPlayer------------------>beforeADIndex:" + beforeAdIndex);
                    currentMid = beforeAd.getType();
                    currentAid = beforeAd.getName();
                    currentMtid = beforeAd.getInfo().materialId;
                    adSourceId = beforeAd.getInfo().localCached;
                    // Example with only video ads: a 45 s phase with ads of 15 s and 30 s. The
                    // first ad leaves beforeAdDuration at 45, since the counter is still 0, and
                    // the second cuts it to 30, so each countdown runs to the end of the phase.
                    beforeAdDuration -= beforeAdCounter;
                    adStartTime = System.currentTimeMillis();
                    beforeAdCounter = beforeList.get(beforeAdIndex).getInfo().playTime;
                    // Video ads report -1 as their start position, while pause images pass the
                    // program position.
                    AdLogger.getInstance().reportAdStart(seriesContentId, programContentId, -1, currentMid, currentAid, currentMtid, adSourceId);
                    playAdUrl(beforeList.get(beforeAdIndex).getInfo().filePath);
                    beforeAdIndex++;
                    // Any earlier countdown view is removed; the next one is drawn once the ad
                    // surface is ready.
                    View countdownTextView = rootLayout.findViewWithTag(adTextTag);
                    if (countdownTextView != null) {
                        rootLayout.removeView(countdownTextView);
                    }
                }
            }
        } else {
            showVideoPlayer();
        }
    }

    /**
     * Plays the middle ad at middleAdIndex or, when none is left, resumes the kept program player
     * with start(). Only video middle ads are played. Any queued position poll is cancelled first.
     */
    public final void showMiddleAdPlayer(List<MiddleAd> middleList) {
        o_2.e(DEBUG_TAG, "showMiddleADPlayer:------------------->start!");
        mainHandler.removeMessages(MAIN_HANDLER_FLAG_SHOW_MIDDLE_AD);
        if (middleList != null && middleList.size() > 0 && middleAdIndex < middleList.size()) {
            middleAd = middleList.get(middleAdIndex);
            if (middleAd.getInfo() != null) {
                adPosition = CONST_MIDDLE;
                if (middleAd.getInfo().type.equals(TYPE_VIDEO)) {
                    adType = TYPE_VIDEO;
                    playerCallback.onAdBuffer("ADStartBuffer");
                    if (null != videoMonitor) {
                        videoMonitor.setTimeout(10);
                    }
                    o_2.b(DEBUG_TAG, "showMiddleADPlayer------------------>middleADIndex:" + middleAdIndex);
                    currentMid = middleAd.getType();
                    currentAid = middleAd.getName();
                    currentMtid = middleAd.getInfo().materialId;
                    // Same scheme as before ads: middleAdDuration drops by the previous middle
                    // ad's play time, so 60 becomes 40 after a 20 s ad.
                    middleAdDuration -= middleAdCounter;
                    adStartTime = System.currentTimeMillis();
                    middleAdCounter = middleList.get(middleAdIndex).getInfo().playTime;
                    AdLogger.getInstance().reportAdStart(seriesContentId, programContentId, -1, currentMid, currentAid, currentMtid, adSourceId);
                    playAdUrl(middleList.get(middleAdIndex).getInfo().filePath);
                    middleAdIndex++;
                    View countdownTextView = rootLayout.findViewWithTag(adTextTag);
                    if (countdownTextView != null) {
                        rootLayout.removeView(countdownTextView);
                    }
                }
            }
        } else {
            if (videoPlayer != null) {
                videoPlayer.start();
            }
        }

    }

    @SuppressLint("CheckResult")
    public final void showAfterAdPlayer(List<AfterAd> afterAdPlayList) {
        o_2.e(DEBUG_TAG, "showAfterADPlayer: start!");
        if (afterAdPlayList != null && afterAdPlayList.size() > 0 && afterAdIndex < afterAdPlayList.size()) {
            afterAd = afterAdPlayList.get(afterAdIndex);
            if (afterAd.getInfo() != null) {
                adPosition = CONST_AFTER;
                if (afterAd.getInfo().type.equals(TYPE_IMAGE)) {
                    isADPlaying = true;
                    adType = TYPE_IMAGE;
                    o_2.e(DEBUG_TAG, "after ad type is image");
                    if (afterAd.getInfo().playTime > 0) {
                        picAdDuration = afterAd.getInfo().playTime;
                    } else {
                        picAdDuration = 15;
                    }
                    o_2.e(DEBUG_TAG, "PIC_AD_DURATION = " + picAdDuration + "---currentADInfo.getMaterialInfo().m_playTime = " + afterAd.getInfo().playTime);
                    String picUrl = afterAd.getInfo().filePath;
                    picAdView = new ImageView(context);
                    picAdView.setTag(picAdTag);
                    currentMid = afterAd.getType();
                    currentAid = afterAd.getName();
                    currentMtid = afterAd.getInfo().materialId;
                    adSourceId = afterAd.getInfo().localCached;
                    // Same bookkeeping as before image ads: afterAdRemaining is the after-phase
                    // time left, 30 with a 30 s total and no earlier after ad.
                    afterAdRemaining = (afterAdDuration - afterAdCounter);
                    afterAdCounter = afterAdPlayList.get(afterAdIndex).getInfo().playTime;
                    adStartTime = System.currentTimeMillis();

                    Glide.with(context).load(picUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            o_2.e(DEBUG_TAG, "showAfterADPlayer---onLoadingFailed");
                            if (mainHandler != null) {
                                mainHandler.sendEmptyMessage(MAIN_HANDLER_FLAG_ON_TIMEOUT_CALLBACK);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            o_2.e(DEBUG_TAG, "showAfterADPlayer---onLoadingComplete");
                            releasePlayers();
                            View adImageBgView = rootLayout.findViewWithTag(picAdTag);
                            if (adImageBgView != null) {
                                rootLayout.removeView(adImageBgView);
                            }
                            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            if (picAdView != null) {
                                rootLayout.addView(picAdView, layoutParams1);
                                callback.onAdEvent("picAD");
                                View countdownTextView = rootLayout.findViewWithTag(adTextTag);
                                if (countdownTextView != null) {
                                    rootLayout.removeView(countdownTextView);
                                }
                                updateAdCountdownText(CONST_AFTER);
                                // The index advances only when the image view still exists, and
                                // only after the image is shown.
                                afterAdIndex = afterAdIndex + 1;
                            }
                            if (playerCallback != null) {
                                playerCallback.onAdStart();
                            }
                            return false;
                        }

                    }).into(picAdView);
                } else if (afterAd.getInfo().type.equals(TYPE_VIDEO)) {
                    adType = TYPE_VIDEO;
                    if (null != playerCallback) {
                        playerCallback.onAdStart();
                    }
                    if (null != videoMonitor) {
                        videoMonitor.setTimeout(10);
                    }
                    o_2.b(DEBUG_TAG, "showAfterADPlayer afterAdIndex:" + afterAdIndex);
                    currentMid = afterAd.getType();
                    currentAid = afterAd.getName();
                    currentMtid = afterAd.getInfo().materialId;
                    adSourceId = afterAd.getInfo().localCached;
                    // Example: a 40 s after phase with ads of 10 s and 30 s gives 40 for the first
                    // and 30 for the second.
                    afterAdDuration -= afterAdCounter;
                    adStartTime = System.currentTimeMillis();
                    afterAdCounter = afterAdPlayList.get(afterAdIndex).getInfo().playTime;
                    AdLogger.getInstance().reportAdStart(seriesContentId, programContentId, -1, currentMid, currentAid, currentMtid, adSourceId);
                    playAdUrl(afterAdPlayList.get(afterAdIndex).getInfo().filePath);
                    if (null != playerCallback) {
                        playerCallback.onAdBuffer("ADStartBuffer");
                    }
                    afterAdIndex++;
                    View countdownTextView = rootLayout.findViewWithTag(adTextTag);
                    if (countdownTextView != null) {
                        rootLayout.removeView(countdownTextView);
                    }
                }
            }
        }
        showAdTipsAndCheck();
    }

    /**
     * Takes the overlays down. dismissFloatAd animates the float ad out and queues its next
     * showing after getInterval() seconds, and the flip ad is removed.
     */
    public final void showAdTipsAndCheck() {
        o_2.e(DEBUG_TAG, "dismissFloatAdAndClockAD: ");
        dismissFloatAd();
        if (flipAdManager != null) {
            flipAdManager.removeFlipAd();
        }
    }

    /**
     * Scales the float ad's design size and margins by layout size over screen size, with + 0.5
     * rounding to nearest. On a 1920 x 1080 screen with a 960 x 540 layout, a width of 200 becomes
     * (int)(100 + 0.5) = 100 and a left margin of 101 becomes (int)(50.5 + 0.5) = 51. It does
     * nothing until the float view, its info and the context all exist.
     */
    public final void refreshFloatAdPosition(int fw, int fh) {
        if (floatAdView == null || floatAdInfo == null || context == null) {
            return;
        }
        float scaleX, scaleY;

        int vWidth = (int) (floatAdInfo.getDelay() * 1.0f * fw / ScreenUtils.getScreenWidth(context) + 0.5);
        int vHeight = (int) (floatAdInfo.getCount() * 1.0f * fh / ScreenUtils.getScreenHeight(context) + 0.5);
        scaleX = (fw * 1.0f) / (ScreenUtils.getScreenWidth(context) * 1.0f);
        scaleY = (fh * 1.0f) / (ScreenUtils.getScreenHeight(context) * 1.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(vWidth, vHeight);
        params.leftMargin = (int) (floatAdInfo.getWidth() * 1.0f * scaleX + 0.5);
        params.topMargin = (int) (floatAdInfo.getHeight() * 1.0f * scaleY + 0.5);
        params.width = vWidth;
        params.height = vHeight;
        floatAdView.setLayoutParams(params);

        o_2.e(DEBUG_TAG, "refreshFloatADPosition4 " + "fw:" + fw + "   fH:" + fh + "   vWidth:" + vWidth + "    vHeight:" + vHeight + "   pw:" + scaleX + "   ph:" + scaleY + "   leftMargin:" + params.leftMargin + "    topMargin: " + params.topMargin);
    }

    /**
     * Cancels the queued countdown tick as well as removing the view, so no later tick redraws it.
     * With an adListener there is no view of its own, and only the tick is cancelled.
     */
    public final void removeAdTextView() {
        o_2.e(DEBUG_TAG, "removeADTextView--------------->start!");
        if (mainHandler != null) {
            mainHandler.removeMessages(MAIN_HANDLER_FLAG_UPDATE_AD_COUNTER);
        }
        if (countdownText != null && rootLayout != null) {
            rootLayout.removeView(countdownText);
            countdownText = null;
        }
    }

    /**
     * Cancels any queued SHOW_VIDEO_PLAYER and removes the current image ad view, if there is one.
     */
    public final void removePicAd() {
        o_2.e(DEBUG_TAG, "removePicAD--------------->start!");
        if (mainHandler != null) {
            mainHandler.removeMessages(MAIN_HANDLER_FLAG_SHOW_VIDEO_PLAYER);
        }
        if (rootLayout != null && picAdView != null) {
            o_2.e(DEBUG_TAG, "removePicAD---mFrameLayout!=null && this.mFrameLayout.findViewWithTag(seriespicad) != null");
            rootLayout.removeView(picAdView);
            picAdView = null;
        } else {
            o_2.e(DEBUG_TAG, "removePicAD---mFrameLayout!=null---" + (rootLayout != null));
        }
    }

    /**
     * Shrinks the float view to nothing over 300 ms without removing it, and queues the next
     * showing getInterval() seconds later. Duration 5 and interval 30 keep it up 5 s and hidden 30
     * s. With no float view it does nothing and queues nothing.
     */
    public final void dismissFloatAd() {
        if (floatAdView != null) {
            floatAdView.clearAnimation();
            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            floatAdView.setAnimation(animation);
            floatAdShowing = false;
            o_2.b(DEBUG_TAG, "dissmissFloatAD-----------------FloatAD>close float ad delay " + floatAdInfo.getInterval() + " second start!");
            Message msg = Message.obtain();
            msg.what = MAIN_HANDLER_FLAG_SHOW_FLOAT_AD;
            if (mainHandler != null) {
                mainHandler.sendMessageDelayed(msg, floatAdInfo.getInterval() * 1000);
            }
        }
    }

    /**
     * Shows the pause ad at pauseAdIndex, centred, but only when no pause image is shown yet. It
     * reports the ad to the ad system and the logger, and passes its click data to the host as
     * onAdJump(2, ...). Then it moves to the next pause ad, wrapping after the last, so two pause
     * ads show first, second, first again.
     */
    public final void showPauseImageView(int pausePosition) {
        o_2.e(DEBUG_TAG, "showPauseImageView----------------->start");
        if (pauseAds != null && pauseAds.size() > 0 && pauseAdIndex < pauseAds.size()) {
            removeAdTextView();
            if (pauseImageView == null) {
                pauseImageView = new ImageView(context);
                // Capped at ScreenUtils' scaling of a 1280 x 720 design size.
                pauseImageView.setMaxWidth(ScreenUtils.scaleWidth(context, 1280));
                pauseImageView.setMaxHeight(ScreenUtils.scaleHeight(context, 720));
                pauseImageView.setAdjustViewBounds(true);
                pauseImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                AdSlot slot = pauseAds.get(pauseAdIndex);
                o_2.e(DEBUG_TAG, "showPauseImageView----------------->pauseinInfos size:" + pauseAds.size());
                Glide.with(context).load(slot.getParams()).into(pauseImageView);
                rootLayout.addView(pauseImageView, layoutParams);
                o_2.b(DEBUG_TAG, "showPauseImageView-----------------report ad：(DEMOTV vod pause ad)>mid：" + slot.getName() + "   aid:" + slot.getType() + "    mtid:" + slot.getSource() + "  mSeriesContentID:" + seriesContentId + "   mProgramContentID:" + programContentId);
                if (threadHandler != null) {
                    Map<String, Object> beforeAdLog = new HashMap<>();
                    beforeAdLog.put(LAST_MID, slot.getName());
                    beforeAdLog.put(LAST_AID, slot.getType());
                    beforeAdLog.put(LAST_MTID, slot.getSource());
                    beforeAdLog.put(LAST_BEFORE_AD_DURATION, 0);
                    Message reportMsg = Message.obtain(threadHandler, THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG, beforeAdLog);
                    reportMsg.sendToTarget();
                }
                this.pausePosition = pausePosition;
                pauseMid = slot.getName();
                pauseAid = slot.getType();
                pauseMtid = slot.getSource();
                AdLogger.getInstance().reportAdStart(seriesContentId, programContentId, pausePosition, pauseMid, pauseAid, pauseMtid, adSourceId);
                o_2.b(DEBUG_TAG, "showPauseImageView----------------->pause ad log: mid:" + slot.getName() + "    aid:" + slot.getType() + "   id:" + slot.getSource());
                slot.setEnabled(true);
                if (playerCallback != null) {
                    o_2.b(DEBUG_TAG, "Icntvplayer onPauseImageJumpToDetail information = [" + slot.extra.toString());
                    playerCallback.onAdJump(2, slot.extra.clickUrls, slot.extra.eventContent, slot.extra.eventTip);
                }
                pauseAdIndex++;
            }
            if (pauseAdIndex == pauseAds.size()) {
                pauseAdIndex = 0;
            }
        } else {
            o_2.e(DEBUG_TAG, "showPauseImageView----------------->failed");
        }
    }

    /**
     * Removes the pause image and reports its stop with the position it was shown at. With no
     * image shown nothing is reported, so the repeated calls from start4, seekTo and the
     * seek-complete event give a single report.
     */
    public final void removePauseImageView() {
        if (rootLayout == null) {
            return;
        }
        if (rootLayout != null && pauseImageView != null) {
            rootLayout.removeView(pauseImageView);
            pauseImageView = null;
            if (pauseAds != null && pauseAds.size() > 0 && pauseAdIndex < pauseAds.size()) {
                AdSlot slot = pauseAds.get(pauseAdIndex);
                AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, pausePosition, pauseMid, pauseAid, pauseMtid, adSourceId);
            }
        }
    }

    /**
     * Runs on the worker through REPORT_BEFORE_AD_LOG and passes one report of any ad kind to
     * adManager.
     */
    public final void reportBeforeAdLogByThread(String lmid, String laid, String lmtid, int lbeforeDuration) {
        o_2.b(DEBUG_TAG, "reportBeforADLogByThread------------------>lmid:" + lmid + " laid:" + laid + "  lmtid:" + lmtid + "   lbeforeDuration:" + lbeforeDuration);
        adManager.reportToAdSystem(lmid, laid, lmtid, lbeforeDuration);
    }

    @Override
    public synchronized void pause() {
        o_2.e(DEBUG_TAG, "release------------------------>start" + this);
        int currentPosition = 0;
        // The position comes from the ad player during an ad and from the program player
        // otherwise; it is 0 when the relevant player is null.
        if (isADPlaying) {
            if (adVideoPlayer != null) {
                currentPosition = adVideoPlayer.getCurrentPosition();
            }
        } else if (videoPlayer != null) {
            currentPosition = videoPlayer.getCurrentPosition();
        }
        if (isADPlaying) {
            // The before phase and the after phase each report the interrupted ad; a middle ad is
            // interrupted without a report.
            if (!middleAdPending) {
                o_2.e(DEBUG_TAG, "release--------->play before ad interrupt report ad log duration:" + currentPosition + "  mid:" + currentMid + "  aid:" + currentAid + "  mtid:" + currentMtid);
                o_2.b(DEBUG_TAG, "release-----------------report ad (DEMOTV vod before ad interrupt)>mid：" + currentMid + "   aid:" + currentAid + "    mtid:" + currentMtid + "  mSeriesContentID:" + seriesContentId + "   mProgramContentID:" + programContentId);
                if (threadHandler != null) {
                    Map<String, Object> beforeAdLog = new HashMap<>();
                    beforeAdLog.put(LAST_MID, currentMid);
                    beforeAdLog.put(LAST_AID, currentAid);
                    beforeAdLog.put(LAST_MTID, currentMtid);
                    beforeAdLog.put(LAST_BEFORE_AD_DURATION, currentPosition / 1000);
                    Message reportMsg = Message.obtain(threadHandler, THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG, beforeAdLog);
                    reportMsg.sendToTarget();
                }
                o_2.e(DEBUG_TAG, "release--------->play before ad interrupt report ad log!");
                AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, currentPosition, currentMid, currentAid, currentMtid, adSourceId);
                o_2.e(DEBUG_TAG, "release--------->play before ad interrupt report ad log end!");
            }
            if (afterAdPending && middleAdPending) {
                o_2.e(DEBUG_TAG, "release--------->play after ad interrupt report ad log duration:" + currentPosition + "  mid:" + currentMid + "  aid:" + currentAid + "  mtid:" + currentMtid);
                o_2.b(DEBUG_TAG, "release-----------------report ad (DEMOTV vod after ad interrupt)>mid：" + currentMid + "   aid:" + currentAid + "    mtid:" + currentMtid + "  mSeriesContentID:" + seriesContentId + "   mProgramContentID:" + programContentId);
                if (threadHandler != null) {
                    Map<String, Object> beforeAdLog = new HashMap<>();
                    beforeAdLog.put(LAST_MID, currentMid);
                    beforeAdLog.put(LAST_AID, currentAid);
                    beforeAdLog.put(LAST_MTID, currentMtid);
                    beforeAdLog.put(LAST_BEFORE_AD_DURATION, currentPosition / 1000);
                    Message reportMsg = Message.obtain(threadHandler, THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG, beforeAdLog);
                    reportMsg.sendToTarget();
                }

                o_2.e(DEBUG_TAG, "release--------->play after ad interrupt report ad log!");
                AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, currentPosition, currentMid, currentAid, currentMtid, adSourceId);
                o_2.e(DEBUG_TAG, "release--------->play after ad interrupt report ad log end!");
            }

        } else if (videoPlayer != null && !adPlayingFlag && !adFinishedFlag) {
            VodPlayLogger.getInstance().reportPauseEnd(seriesContentId, programContentId, playbackRate, resolution, programDuration, currentPosition, 1);
        } else if (adPlayingFlag && !adFinishedFlag) {
            VodPlayLogger.getInstance().reportPauseEnd(seriesContentId, programContentId, playbackRate, resolution, programDuration, currentPosition, 0);
        } else {
            VodPlayLogger.getInstance().reportPauseEnd(seriesContentId, programContentId, playbackRate, resolution, programDuration, currentPosition, 2);
        }
        // Stopping and releasing the shared monitor ends its watch of this session. The field is
        // nulled, so later callbacks skip it.
        if (null != videoMonitor) {
            videoMonitor.stop();
            videoMonitor.release();
            videoMonitor = null;
        }
        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        if (flipAdManager != null) {
            flipAdManager.release();
        }
        removeAdTextView();
        removePauseImageView();
        removePicAd();
        if (rootLayout != null && floatAdView != null) {
            floatAdView.setImageDrawable(null);
            rootLayout.removeView(floatAdView);
            floatAdView = null;

        }
        videoHolder = null;
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        removeSurfaceView();
        adHolder = null;
        if (adVideoPlayer != null) {
            adVideoPlayer.stop();
            adVideoPlayer.release();
            adVideoPlayer = null;
        }
        removeAdSurfaceView();
        if (mainHandler != null) {
            mainHandler.removeMessages(MAIN_HANDLER_FLAG_CALLBACK_PLAYURL);
            mainHandler.removeMessages(MAIN_HANDLER_FLAG_UPDATE_AD_COUNTER);
            mainHandler.removeMessages(MAIN_HANDLER_FLAG_SHOW_FLOAT_AD);
            mainHandler.removeMessages(MAIN_HANDLER_FLAG_ON_TIMEOUT_CALLBACK);
            mainHandler.removeMessages(MAIN_HANDLER_FLAG_CALLBACK_ONPREPARE);
            mainHandler.removeMessages(MAIN_HANDLER_FLAG_FIRST_PLAY);
            mainHandler.removeMessages(MAIN_HANDLER_FLAG_FIRST_PLAY);
            // Clears every queued message and runnable: float toggles, countdown ticks, middle-ad
            // polls and the delayed ad-surface post. Nulling the handler afterwards makes later
            // callbacks skip their posts.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (threadHandler != null) {
            // quit() then runs on the worker itself, after any ad reports queued ahead of this
            // message.
            Message.obtain(threadHandler, THREAD_HANDLER_FLAG_ON_DESTROY).sendToTarget();
        }
    }

    @Override
    public void seekTo(long position) {
        o_2.e(DEBUG_TAG, "seekTo--------->seekTo start!");
        if (isADPlaying) {
            return;
        }
        o_2.e(DEBUG_TAG, "seek to milliseconds= " + position + "second");
        try {
            removePauseImageView();
            VodPlayLogger.getInstance().reportSeekStart(seriesContentId, programContentId, playbackRate, resolution, programDuration, position);
            if (videoPlayer != null && videoPlayer.isPrepared()) {
                o_2.e(DEBUG_TAG, "seekTo----------------->start!");
                videoPlayer.seekTo((int) position);
                o_2.e(DEBUG_TAG, "seekTo----------------->end!");
            }
            seekPosition = position;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isPlaying() {
        if (videoPlayer != null && !isADPlaying) {
            return videoPlayer.isPlaying();
        }
        o_2.e(DEBUG_TAG, "isPlaying----------------->player is null!");
        return false;
    }

    @Override
    public int getBufferedPercent() {
        if (videoPlayer == null || !videoPlayer.isPrepared()) {
            return 0;
        }
        try {
            return videoPlayer.getDuration();
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int getPosition() {
        if (videoPlayer == null || !videoPlayer.isPrepared()) {
            return 0;
        }

        try {
            return videoPlayer.getCurrentPosition();
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public boolean quit() {
        o_2.e(DEBUG_TAG, "quit:------------------->start!   " + Thread.currentThread().getName());
        if (threadHandler != null) {
            threadHandler.removeMessages(THREAD_HANDLER_FLAG_CALLBACK_PLAYURL);
            threadHandler.removeMessages(THREAD_HANDLER_FLAG_INIT);
            threadHandler.removeMessages(THREAD_HANDLER_FLAG_ON_DESTROY);
            threadHandler.removeMessages(THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG);
            threadHandler.removeCallbacksAndMessages(null);
            threadHandler = null;
        }
        try {
            o_2.e(DEBUG_TAG, "quit:--------Sem----------->request mSemaphoreEnd start!");
            AdPlaybackState.initLock.acquire();
            o_2.e(DEBUG_TAG, "quit:--------Sem----------->request mSemaphoreEnd finish!");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        VideoDataService.getInstance().removeProgram();
        o_2.e(DEBUG_TAG, "quit:--------Sem----------->release mSemaphoreEnd start!");
        AdPlaybackState.initLock.release();
        o_2.e(DEBUG_TAG, "quit:--------Sem----------->release mSemaphoreEnd finish!");
        o_2.e(DEBUG_TAG, "quit:--------Sem----------->release mSemaphoreUnit start!" + AdPlaybackState.releaseLock);
        if (AdPlaybackState.releaseLock != null) {
            AdPlaybackState.releaseLock.release();
        } else {
            o_2.e(DEBUG_TAG, "quit:--------Sem----------->release mSemaphoreUnit failed!");
        }

        o_2.e(DEBUG_TAG, "quit:--------Sem----------->release mSemaphoreUnit finish!");
        context = null;
        return super.quit();
    }

    @Override
    public boolean isReady() {
        return isADPlaying;
    }


    @Override
    public void stop2() {
        if (isADPlaying) {
            o_2.e(DEBUG_TAG, "------------->play ad can not pause");
            return;
        }
        if (videoPlayer != null && videoPlayer.isPrepared()) {
            o_2.e(DEBUG_TAG, "------------->pause start");
            videoPlayer.pause();
            resumePending = true;
            showPauseImageView(videoPlayer.getCurrentPosition());
            VodPlayLogger.getInstance().reportPauseStart(seriesContentId, programContentId, playbackRate, resolution, programDuration, videoPlayer.getCurrentPosition());
        }
    }

    /**
     * Runs on the main thread for each player that prepares, ad or program, and first closes the
     * monitor, since the player did get ready. For an ad it reports the start latency and the
     * click data. For the program it builds the flip ad, reports start-up time, passes info to the
     * host and schedules the float ad. It then applies any pending seek and silence, and removes
     * the ad surface.
     */
    public final void onPrepared(LinkedHashMap<String, String> info) {
        o_2.b(DEBUG_TAG, "OnPrepared------------------->onPrepared");
        if (videoMonitor != null) {
            videoMonitor.closeMonitor();
        }
        if (isADPlaying) {
            if (playerCallback != null) {
                playerCallback.onAdEvent("ad_onPrepared");
                if (adPosition.equals(CONST_BEFORE)) {
                    o_2.b(DEBUG_TAG, "Icntvplayer onJumpToDetail information = [" + beforeAd.info.toString());
                    playerCallback.onAdJump(1, beforeAd.info.clickUrls, beforeAd.info.eventContent, beforeAd.info.eventTip);
                } else if (adPosition.equals(CONST_AFTER)) {
                    o_2.b(DEBUG_TAG, "Icntvplayer onJumpToDetail information = [" + afterAd.info.toString());
                    playerCallback.onAdJump(3, afterAd.info.clickUrls, afterAd.info.eventContent, afterAd.info.eventTip);
                }
            }
            // Latency in ms from ad setup to preparation: set up at 1000 and prepared at 1800
            // gives 800. Only before and after ads get this report.
            Long adDuration = System.currentTimeMillis() - adStartTime;
            if (adPosition.equals(CONST_BEFORE)) {
                AdLogger.getInstance().reportAdRealStart(seriesContentId, programContentId, adDuration, beforeAd.getType(), beforeAd.getName(), beforeAd.getInfo().materialId);
            } else if (!adPosition.equals(CONST_MIDDLE) && adPosition.equals(CONST_AFTER)) {
                AdLogger.getInstance().reportAdRealStart(seriesContentId, programContentId, adDuration, afterAd.getType(), afterAd.getName(), afterAd.getInfo().materialId);
            }
            if (keepSilentOnAd && adVideoPlayer != null) {
                o_2.e(DEBUG_TAG, "OnPrepared: keep slient status on next ad");
                adVideoPlayer.setSilent(keepSilentOnAd);
            }
        } else {
            if (mFlipADInfo != null) {
                o_2.e(DEBUG_TAG, "OnPrepared: mFlipADInfo!=null");
                // The flip ad reports its showings through the worker and asks isAdShowing, which
                // mirrors isADPlaying.
                flipAdManager = new FlipAdView(context, this.rootLayout, mFlipADInfo);
                flipAdManager.setListener(new FlipAdView.FlipListener() {
                    @Override
                    public void onAdShow(String mid, String aid, String mtid, int pm) {
                        if (threadHandler != null) {
                            Map<String, Object> beforeAdLog = new HashMap<>();
                            beforeAdLog.put(LAST_MID, mid);
                            beforeAdLog.put(LAST_AID, aid);
                            beforeAdLog.put(LAST_MTID, mtid);
                            beforeAdLog.put(LAST_BEFORE_AD_DURATION, pm);
                            Message reportMsg = Message.obtain(threadHandler, THREAD_HANDLER_FLAG_REPORT_BEFORE_AD_LOG, beforeAdLog);
                            reportMsg.sendToTarget();
                        }
                    }

                    @Override
                    public boolean isAdShowing() {
                        return isADPlaying;
                    }
                });
            }
            // Start-up time here is measured from construction; the time since the INIT step is
            // only logged further down.
            VodPlayLogger.getInstance().reportRealStart(seriesContentId, programContentId, playbackRate, resolution, programDuration, 0L, System.currentTimeMillis() - startTimeMillis);
            VodPlayLogger.getInstance().reportProgramDuration(seriesContentId, programContentId, getBufferedPercent());
            if (callback != null) {
                callback.onAdInfo(info);
            }

            o_2.e(DEBUG_TAG, "MediaPlayer onRenderedFirstFrame: startUpMs:" + (System.currentTimeMillis() - startUpTime));
            if (this.floatAdInfo != null) {
                // getQuality() is used as the delay in seconds before the first float showing; 10
                // shows it 10 s after the program is prepared.
                int delayT = this.floatAdInfo.getQuality();
                o_2.b(DEBUG_TAG, "OnPrepared----------------->delay" + delayT + "  second show float ad");
                if (mainHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = MAIN_HANDLER_FLAG_SHOW_FLOAT_AD;
                    mainHandler.sendMessageDelayed(msg, delayT * 1000);
                } else {
                    o_2.b(DEBUG_TAG, "OnPrepared----------------->mMainHandler is null!");
                }

            } else {
                o_2.b(DEBUG_TAG, "OnPrepared----------------->mFloatADInfo is null!");
            }
            // Applied after preparation, because seekTo only seeks a prepared player.
            if (pendingSeekPosition != 0) {
                seekTo(pendingSeekPosition);
                pendingSeekPosition = 0;
            }

            if (keepSilentOnAd && videoPlayer != null) {
                o_2.e(DEBUG_TAG, "OnPrepared: keep slient status on ad to video");
                videoPlayer.setSilent(keepSilentOnAd);
            }

            // The ad surface stays in the layout until the program player has prepared.
            if (mainHandler != null) {
                mainHandler.sendEmptyMessage(MAIN_HANDLER_FLAG_REMOVE_AD_SURFACE_VIEW);
            }
        }
    }

    @Override
    public void run() {
        super.run();
    }
}
