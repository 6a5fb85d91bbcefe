/*
 * Runs a list of ads shown before live content and turns player events into ad reports and UI
 * callbacks. Ads are queued through addPreAd, setDefaultAd and setBeforeAdDuration before a player
 * is attached with c, which builds adPlaybackState from the schedule and publishes it through
 * notifyAdPlaybackState. Later player events arrive in w, z and l; z and l funnel into
 * updatePlaybackState, which compares fresh player values with the isPlaying, contentIndex and
 * currentAdIndex fields to decide which callbacks and AdLogger or AdManager reports fire. A
 * MessageHandler runs a 500 ms progress loop, ad and content timeouts and a readiness poll on the
 * handler's thread. release cancels all of its messages, while b cancels only the progress loop.
 */
package app.ads;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ads.AdManager.BeforeInfo;
import app.ad.cache.AdTypeItem;
import app.ad.flip.AdLogger;
import app.ad.model.MaterialInfo;

import h.d.a.a.g0;
import h.d.a.a.w;
import h.d.a.a.x;
import h.d.a.a.p0.i0.e;
import h.d.a.a.p0.i0.f_2;
import h.d.a.a.t0.o_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LiveAdsLoader implements w.b, f_2 {

    /**
     * Set in c and cleared in b. The handler checks it for null, but updatePlaybackState and
     * skipAd's callers use it directly, so they need an attached player.
     */
    public w player;
    /**
     * Passed to timeline.f in z, and its d field is then read as the content duration.
     */
    public final g0.b period = new g0.b();

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the loader. The what codes are 1 for the progress loop, 2 for the ad timeout, 3
     * for the content timeout and 4 for the readiness poll.
     */
    public MessageHandler handler = new MessageHandler();
    public AdCallback callback;

    /**
     * Once release sets this, c returns before initAdPlaybackState. Nothing in this class resets
     * it.
     */
    public boolean released;
    /**
     * Becomes true the first time w sees state 3, and is reset to false by each c. Until then,
     * updatePlaybackState does not restart the progress loop.
     */
    public boolean playerReady;
    public f_2.a listener;
    /**
     * Holds the player.b() value from the previous updatePlaybackState call, so that call can
     * detect a change against the fresh value.
     */
    public boolean isPlaying;

    /**
     * Starts at -1, so the first real duration from z always differs and is applied. After that,
     * the state is only rebuilt when the duration changes.
     */
    public long contentDurationUs = -1L;

    /**
     * Keeps the first-content block in updatePlaybackState to a single run per loader. That block
     * reports the default ad and arms the content timeout.
     */
    public boolean contentStarted;


    /**
     * Last player.o() value seen while isPlaying, or -1 when no ad is tracked. skipAd, a and the
     * played-ad branch reset it to -1.
     */
    public int currentAdIndex = -1;
    /**
     * Index into schedule.ads, taken from player.i() while isPlaying and set to -1 otherwise. The
     * progress loop and logBeforeAdPlayback use it to pick the current ad.
     */
    public int contentIndex;
    /**
     * Previous currentAdIndex. A value of 0 drives the content-state callbacks and makes
     * logAdPlayback report the stop of the last ad.
     */
    public int lastAdGroupIndex;
    public e adPlaybackState;
    /**
     * Set when playback leaves group 0 while player.d() is not 3. The next state-3 event in w
     * delivers the deferred onPlaybackStateChanged(1).
     */
    public boolean pendingResume;
    /**
     * Set when content first starts while ads are queued. l consumes it after updatePlaybackState,
     * so the default-ad reports come after the position change.
     */
    public boolean pendingAdLog;
    /**
     * Set by setBeforeAdDuration. w subtracts it from the clock when the player first reaches
     * state 3, to report the delay until the ad really starts.
     */
    public long adStartTimeMillis;//开始广告播放的时间
    public AdScheduleHolder adScheduleHolder = new AdScheduleHolder();

    //广告播放的超时时间，默认10秒
    public int contentTimeoutMillis = 10 * 1000;
    /**
     * Both timeouts are in milliseconds and are passed straight to sendEmptyMessageDelayed.
     */
    public int adTimeoutMillis = 10 * 1000;


    /**
     * Filled by the constructor from PlayerInfo. These two IDs are the first two arguments of
     * every AdLogger call.
     */
    public String seriesContentId = "";
    public String programContentId = "";

    /**
     * Refreshed on each progress tick from the ad's getAdType and its material tip, just before
     * onAdProgress is called.
     */
    public String currentAdId = "";
    public String currentAdTag = "";

    /**
     * Integer arguments as sent by this class: onContentStateChanged gets 0 when playback leaves
     * ad group 0 and 1 on player state 4. onPlaybackStateChanged gets 0 when the first ready state
     * has ads queued, and 1 when it has none or when the ads finish.
     */
    public interface AdCallback {
        void onNewAdGroup();
        void onContentStateChanged(int state);
        void onPlaybackStateChanged(int playbackState);
        void onContentTimeout();
        //广告播放进度
        void onAdProgress(String adId, boolean isAdPlaying, long adRemainTimeMS, String adShowText);
        void onJumpToDetail(List<String> clickUrls, String content, String tip);
    }

    public LiveAdsLoader(PlayerInfo info) {
        this.seriesContentId = info.getSeriesContentId();
        this.programContentId = info.getProgramContentId();
        o_2.e("NewTVLiveAdsLoader", "mSeriesContentID=" + this.seriesContentId + " mProgramContentID=" + this.programContentId);
    }

    /**
     * getAdDurations yields at most one group, so only group 0 is filled. It gets one entry per
     * queued ad, in schedule order, each carrying a Uri parsed from the material's filePath. For
     * example, three queued ads give d(0, 3) followed by i(0, 0..2). With no ads, the duration
     * array is empty and the loop does not run.
     */
    public final void initAdPlaybackState() {
        long[] adDurationsUs = getAdDurations();
        adPlaybackState = new e(adDurationsUs);
        for (int i = 0; i < adPlaybackState.a; i++) {
            if (i == 0 && adScheduleHolder.hasAds()) {
                adPlaybackState = adPlaybackState.d(i, adScheduleHolder.schedule.ads.size());
                for (int j = 0; j < adScheduleHolder.schedule.ads.size(); j++) {
                    adPlaybackState = adPlaybackState.i(i, j, Uri.parse(adScheduleHolder.schedule.ads.get(j).materialInfo.filePath));
                }
            }
        }
        notifyAdPlaybackState();
    }

    /**
     * Order matters here: the released flag is set first, then e.f is published to the listener,
     * then every pending message is cancelled, and only then are the ads emptied. preAd and
     * startPosition are kept.
     */
    public void release() {
        released = true;
        adPlaybackState = e.f;
        notifyAdPlaybackState();
        handler.removeCallbacksAndMessages(null);
        adScheduleHolder.clear();
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * b is in seconds and is stored as milliseconds; for example, 30 becomes a startPosition of
     * 30000, the budget the progress loop counts down from. The first queued ad is reported as
     * started with position -1.
     */
    public void setBeforeAdDuration(int b) {
        adScheduleHolder.schedule.setStartPosition(b * 1000);
        if (adScheduleHolder.schedule.ads.size() > 0) {
            BeforeInfo beforeInfo = adScheduleHolder.schedule.ads.get(0);
            AdLogger.getInstance().reportAdStart(seriesContentId, programContentId, -1, beforeInfo.mid, beforeInfo.aid, beforeInfo.materialInfo.materialId, beforeInfo.materialInfo.localCached);
        }
        adStartTimeMillis = System.currentTimeMillis();
        o_2.e("NewTVLiveAdsLoader", "setBeforeAdDuration  b=" + b);
    }

    public void setDefaultAd(BeforeInfo defaultAd) {
        adScheduleHolder.schedule.preAd = defaultAd;
    }

    /**
     * Does nothing when no ad group is tracked. Otherwise the current group goes through m and is
     * published.
     */
    public void skipAd() {
        if (currentAdIndex != -1) {
            adPlaybackState = adPlaybackState.m(currentAdIndex);
            currentAdIndex = -1;
            notifyAdPlaybackState();
        }
    }

    /**
     * When no listener is attached (before c or after b), state changes are not sent anywhere. The
     * next c rebuilds and publishes the whole state.
     */
    public final void notifyAdPlaybackState() {
        if (listener != null) {
            listener.a(adPlaybackState);
        }
    }

    /**
     * Called from z and l. The blocks run in a fixed order, and each one reads isPlaying,
     * contentIndex or currentAdIndex as already updated by the blocks above it.
     */
    public final void updatePlaybackState() {
        boolean wasPlaying = isPlaying;
        isPlaying = player.b();
        // The progress loop is restarted on every change of player.b(), but only once the player
        // has reached state 3 at least once.
        if (isPlaying != wasPlaying && playerReady) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }

        // Runs the first time player.b() is false, provided contentStarted is still false. With no
        // queued ads, the default ad is reported here at once. Otherwise the reports are deferred
        // to l through pendingAdLog. Either path reads preAd, so setDefaultAd must have been
        // called first.
        if (!contentStarted && !isPlaying) {
            if (playerReady) {
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
            if (adScheduleHolder.schedule.ads.size() == 0) {
                BeforeInfo info = adScheduleHolder.schedule.preAd;
                AdLogger.getInstance().reportAdStart(seriesContentId, programContentId, -1, info.mid, info.aid, info.materialInfo.materialId, info.materialInfo.localCached);
                AdLogger.getInstance().reportAdRealStart(seriesContentId, programContentId, 0L, info.mid, info.aid, info.materialInfo.materialId);
                AdManager.getInstance().reportToAdSystemV1(info.mid, info.aid, info.materialInfo.materialId, info.materialInfo.playTime, null);
                if (info.materialInfo.exposureUrls != null && info.materialInfo.exposureUrls.size() > 0 && info.materialInfo.tmItems.size() == 0) {
                    AdManager.getInstance().reportExposureV2(1, info.materialInfo.exposureUrls);
                }
            } else {
                pendingAdLog = true;
            }
            o_2.e("NewTVLiveAdsLoader", "first time to play content playback state = " + player.d());
            contentStarted = true;
            MaterialInfo information = adScheduleHolder.schedule.preAd.materialInfo;
            o_2.b("NewTVLiveAdsLoader", "onJumpToDetail information = [" + information.toString() + "]");
            if (this.callback != null) {
                this.callback.onNewAdGroup();
                this.callback.onJumpToDetail(information.clickUrls, information.eventContent, information.eventTip);
            }

            // The content timeout is armed only while player.d() is 2. When w sees state 3, it
            // removes message 3.
            if (player.d() == 2) {
                o_2.e("NewTVLiveAdsLoader", "start content timeout checking");
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, contentTimeoutMillis);
            }
        }

        int lastContentIndex = contentIndex;
        contentIndex = isPlaying ? player.i() : -1;
        //如果广告已经播完了，去更新adPlaybackState广告状态
        boolean contentIndexChanged = wasPlaying && contentIndex != lastContentIndex;

        if (contentIndexChanged) {
            // Marks the ad at c[currentAdIndex].c() through l, then applies h(0). currentAdIndex
            // is cleared only when playback has left the ads, and lastAdGroupIndex keeps the old
            // value for the checks below.
            if (currentAdIndex != -1) {
                int adIndexInAdGroup = adPlaybackState.c[currentAdIndex].c();
                o_2.e("NewTVLiveAdsLoader", "mark ad as played adIndexInAdGroup=" + adIndexInAdGroup);
                adPlaybackState = adPlaybackState.l(currentAdIndex, adIndexInAdGroup);

                e adPlaybackStateNew = adPlaybackState.h(0);
                adPlaybackState = adPlaybackStateNew;

                notifyAdPlaybackState();
                if (!isPlaying) {
                    lastAdGroupIndex = currentAdIndex;
                    currentAdIndex = -1;
                }
            }
        }

        // True when isPlaying holds and either playback just entered an ad or the index changed.
        // For example, false then true gives true, true then true with a changed index gives true,
        // and true then true with the same index gives false.
        boolean startProgram = (wasPlaying && !contentIndexChanged) || !isPlaying ? false : true;
        if (startProgram) {
            if (callback != null) {
                callback.onNewAdGroup();
                // Only group 0 is handled. When player.d() is 3, the click details of the current
                // ad are sent at once. When it is 2, the readiness poll (message 4) takes over.
                if (player.o() == 0) {
                    if (player.d() == 3) {
                        MaterialInfo information = adScheduleHolder.schedule.ads.get(contentIndex).materialInfo;
                        o_2.b("NewTVLiveAdsLoader", "onJumpToDetail information = [" + information.toString() + "]");
                        if (callback != null) {
                            callback.onJumpToDetail(information.clickUrls, information.eventContent, information.eventTip);
                        }
                    } else if (player.d() == 2) {
                        o_2.b("NewTVLiveAdsLoader", "send CHECK_AD_PLAYBACK_STATUS message");
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        }

        // On a group change, the ad timeout is armed only while player.d() is 2. w cancels it when
        // state 3 arrives.
        if (isPlaying && currentAdIndex != player.o()) {
            lastAdGroupIndex = currentAdIndex;
            currentAdIndex = player.o();
            o_2.e("NewTVLiveAdsLoader", "current Ad group index =" + currentAdIndex + " playback state=" + player.d());
            if (player.d() == 2) {
                //检查广告播放是否超时
                o_2.e("NewTVLiveAdsLoader", "start ad timeout checking");
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, adTimeoutMillis);
            }
        }

        if (wasPlaying && !isPlaying && adScheduleHolder.hasAds() && lastAdGroupIndex == 0) {
            if (callback != null) {
                callback.onContentStateChanged(0);
            }
        }

        // Either signals the resumed content right away or leaves it to w's next state-3 event
        // through pendingResume.
        if (wasPlaying && !isPlaying && adScheduleHolder.hasAds() && lastAdGroupIndex == 0) {
            if (player.d() == 3) {
                if (callback != null) {
                    callback.onPlaybackStateChanged(1);
                }
            } else {
                pendingResume = true;
            }
        }
    }

    /**
     * Each what code is checked in its own if, so one message runs at most one branch.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // The progress loop. Whichever branch runs, the loop re-posts itself after 500 ms, so
            // it keeps ticking until b or release removes message 1.
            if (msg.what == 1) {
                if (player != null && player.b()) {

                    if (adScheduleHolder.hasAds() && currentAdIndex == 0) {//有广告,开始执行广告
                        // The remaining time for the current ad: startPosition plus 200, minus the
                        // playTime in milliseconds of each earlier ad, minus player.a(), clamped
                        // at 0. For example, startPosition 30000, contentIndex 1, ads[0].playTime
                        // 15 and player.a() 5000 give 30200 − 15000 − 5000 = 10200.
                        long time = (adScheduleHolder.schedule.startPosition + 200);
                        MaterialInfo information = adScheduleHolder.schedule.ads.get(contentIndex).materialInfo;
                        currentAdId = adScheduleHolder.schedule.ads.get(contentIndex).getAdType();
                        currentAdTag = information.tip;

                        for (int i = 0; i < contentIndex; i++) {
                            time -= (adScheduleHolder.schedule.ads.get(i).materialInfo.playTime) * 1000;
                        }

                        long current = player.a();
                        time -= current;
                        if (time <= 0) {
                            time = 0;
                        }
                        BeforeInfo beforeInfo = adScheduleHolder.schedule.ads.get(contentIndex);
                        if (beforeInfo != null) {
                            MaterialInfo info1 = beforeInfo.materialInfo;
                            if (info1 != null) {
                                List<AdTypeItem.TMItem> tmItems = info1.tmItems;
                                if (tmItems != null && tmItems.size() > 0) {
                                    for (int i = 0; i < tmItems.size(); i++) {
                                        AdTypeItem.TMItem tmItem = tmItems.get(i);
                                        // Each TM item is reported once, after player.a() passes
                                        // its point in seconds times 1000. setReported stops later
                                        // ticks from sending it again.
                                        if (tmItem != null && !tmItem.isReported() && tmItem.point * 1000 < player.a()) {
                                            tmItem.setReported(true);
                                            AdManager.getInstance().reportTmToAdSystemV2(1, tmItem.point, tmItem.url);
                                        }
                                    }
                                }
                            }
                        }

                        if (LiveAdsLoader.this.callback != null) {
                            LiveAdsLoader.this.callback.onAdProgress(currentAdId, LiveAdsLoader.this.isPlaying, time, currentAdTag);
                        }
                    }
                } else if (player != null) {
                    if (callback != null) {
                        long time = (adScheduleHolder.schedule.startPosition + 200);
                        for (int i = 0; i < adScheduleHolder.schedule.ads.size(); i++) {
                            time -= (adScheduleHolder.schedule.ads.get(i).materialInfo.playTime) * 1000;
                        }
                        long current = player.a();
                        time -= current;
                        if (time <= 0) {
                            time = 0;
                        }

                        currentAdId = adScheduleHolder.schedule.preAd.getAdType();
                        currentAdTag = adScheduleHolder.schedule.preAd.materialInfo.tip;
                        BeforeInfo beforeInfo = adScheduleHolder.schedule.preAd;
                        if (beforeInfo != null) {
                            MaterialInfo info1 = beforeInfo.materialInfo;
                            if (info1 != null) {
                                List<AdTypeItem.TMItem> tmItems = info1.tmItems;
                                if (tmItems != null && tmItems.size() > 0) {
                                    for (int i = 0; i < tmItems.size(); i++) {
                                        AdTypeItem.TMItem tmItem = tmItems.get(i);
                                        if (tmItem != null && !tmItem.isReported() && tmItem.point * 1000 < player.a()) {
                                            tmItem.setReported(true);
                                            AdManager.getInstance().reportTmToAdSystemV2(1, tmItem.point, tmItem.url);
                                        }
                                    }
                                }
                            }
                        }

                        // Always passes true for isAdPlaying, whatever isPlaying holds.
                        callback.onAdProgress(currentAdId, true, time, currentAdTag);
                    }
                }

                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 500);
            }

            //内容播放超时
            if (msg.what == 3) {
                // Does nothing unless the player is still at d() == 2 with b() false when the
                // delay expires, so a late message has no effect once playback has moved on.
                if (player != null && player.d() == 2 && !player.b()) {
                    if (callback != null) {
                        callback.onContentTimeout();
                    }
                }
            }
            //广告播放超时
            if (msg.what == 2) {
                // Skips the ad only if it is still at d() == 2 with b() true. It also drops a
                // pending readiness poll, so no click details follow the skipped ad.
                if (player != null && player.d() == 2 && player.b()) {
                    skipAd();
                    if (handler.hasMessages(4)) {
                        o_2.e("NewTVLiveAdsLoader", "ad timeout remove ad playback status checking");
                        handler.removeMessages(4);
                    }
                }
            }

            //如果播放广告对应的是首次打开播放广告，收到Message后检查播放状态是否达到了ready状态
            if (msg.what == 4) {
                o_2.b("NewTVLiveAdsLoader", "receive CHECK_AD_PLAYBACK_STATUS message");
                // On state 3, the click details are sent once and the poll stops. On state 2, the
                // poll is re-armed for 500 ms. In any other state, or outside group 0, the poll
                // ends without re-posting.
                if (player != null && player.b() && currentAdIndex == 0) {
                    if (player.d() == 3) {
                        if (handler.hasMessages(4)) {
                            o_2.e("NewTVLiveAdsLoader", "remove ad playback status checking");
                            handler.removeMessages(4);
                        }
                        if (callback != null) {
                            MaterialInfo information = adScheduleHolder.schedule.ads.get(contentIndex).materialInfo;
                            o_2.b("NewTVLiveAdsLoader", "onJumpToDetail information = [" + information.toString() + "]");
                            callback.onJumpToDetail(information.clickUrls, information.eventContent, information.eventTip);
                        }
                    } else if (player.d() == 2) {
                        handler.removeMessages(4);
                        o_2.b("NewTVLiveAdsLoader", "re-send CHECK_AD_PLAYBACK_STATUS message");
                        handler.sendEmptyMessageDelayed(4, 500);
                    }
                }
            }
        }
    }

    @Override
    public void c(h.d.a.a.h_2 player, f_2.a listener, ViewGroup adUiViewGroup) {
        // Logged as attachPlayer. The check passes player.r() == Looper.getMainLooper() to
        // h.d.a.a.t0.e.a. This loader registers with the player through h before the released
        // check, and resets playerReady so the next state 3 is treated as the first.
        h.d.a.a.t0.e.a(player.r() == Looper.getMainLooper());
        this.player = player;
        this.listener = listener;
        player.h(this);
        playerReady = false;
        if (released) {
            o_2.e("NewTVLiveAdsLoader", "player is release ignore attachPlayer");
            return;
        }

        initAdPlaybackState();
    }

    @Override
    public void b() {
        // Logged as detachPlayer. Only the progress loop is cancelled here. Delayed timeout and
        // poll messages stay queued, and their branches find player null and do nothing.
        handler.removeMessages(1);
        player.k(this);
        player = null;
        listener = null;
        o_2.e("NewTVLiveAdsLoader", "detachPlayer");
    }

    @Override
    public void a(int adGroupIndex, int adIndexInAdGroup, IOException error) {
        // The ad at the given group and index goes through g, and the IOException itself is not
        // read. Clearing currentAdIndex lets the next group change be detected again.
        adPlaybackState = adPlaybackState.g(adGroupIndex, adIndexInAdGroup);
        currentAdIndex = -1;
        notifyAdPlaybackState();
    }

    @Override
    public void l(int reason) {
        o_2.e("NewTVLiveAdsLoader", "onPositionDiscontinuity  reason=" + reason);

        // Runs first so that currentAdIndex, contentIndex and lastAdGroupIndex match the new
        // position before logAdPlayback and the pendingAdLog reports read them.
        updatePlaybackState();

        if (reason == 3) {
            logAdPlayback();
        }

        if (pendingAdLog) {
            pendingAdLog = false;
            // The same four reports that updatePlaybackState sends for the default ad when no ads
            // are queued, here sent once for the deferred case.
            BeforeInfo info = adScheduleHolder.schedule.preAd;
            AdLogger.getInstance().reportAdStart(seriesContentId, programContentId, -1, info.mid, info.aid, info.materialInfo.materialId, info.materialInfo.localCached);
            AdLogger.getInstance().reportAdRealStart(seriesContentId, programContentId, 0L, info.mid, info.aid, info.materialInfo.materialId);
            AdManager.getInstance().reportToAdSystemV1(info.mid, info.aid, info.materialInfo.materialId, info.materialInfo.playTime, null);
            if (info.materialInfo.exposureUrls != null && info.materialInfo.exposureUrls.size() > 0 && info.materialInfo.tmItems.size() == 0) {
                AdManager.getInstance().reportExposureV2(1, info.materialInfo.exposureUrls);
            }
        }
    }

    //添加预加载时的多个广告对象
    public void addPreAd(BeforeInfo preAd) {
        o_2.e("NewTVLiveAdsLoader", "addPreAd " + preAd);
        adScheduleHolder.schedule.addAd(preAd);
    }

    //记录视频或广告播放的类型
    public final void logAdPlayback() {
        // getPlaybackType returns 4 when no ad group is tracked. When playback leaves group 0, the
        // last queued ad is reported as stopped. Any exception is printed and ends the method; for
        // example, an empty ads list makes get(-1) throw.
        o_2.e("NewTVLiveAdsLoader", "dealWithADLog: ");
        try {
            //如果当前类型是正常播放视频
            if (getPlaybackType() == 4) {
                o_2.e("NewTVLiveAdsLoader", "dealWithADLog: change to TYPE_CONTENT");
                if (lastAdGroupIndex == 0) {//视频对应的广告是片前广告
                    BeforeInfo beforeInfo = adScheduleHolder.schedule.ads.get(adScheduleHolder.schedule.ads.size()-1);
                    AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, beforeInfo.materialInfo.playTime * 1000, beforeInfo.mid, beforeInfo.aid, beforeInfo.materialInfo.materialId, beforeInfo.materialInfo.localCached);
                } else {//视频对应的广告是片尾广告
                    int lastIndex = adPlaybackState.a - 1;
                }
            } else {//广播广告播放完毕的时候调用
                o_2.e("NewTVLiveAdsLoader", "dealWithADLog: change to TYPE_AD");
                if (currentAdIndex == 0) {
                    logBeforeAdPlayback();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //记录广告播放的类型
    public final void logBeforeAdPlayback() {
        // Only reached with currentAdIndex 0. It reports the previous ad as stopped, then the
        // current one as started. For example, contentIndex 2 stops ads[1] and starts ads[2]. A
        // null entry in the list ends the method early.
        o_2.e("NewTVLiveAdsLoader", "dealWithBeforeADLog: ");
        //前一个视频播放完毕
        if (contentIndex > 0) {
            BeforeInfo beforeInfo = adScheduleHolder.schedule.ads.get(contentIndex-1);
            if (beforeInfo == null) {
                return;
            }
            AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, beforeInfo.materialInfo.playTime * 1000, beforeInfo.mid, beforeInfo.aid, beforeInfo.materialInfo.materialId, beforeInfo.materialInfo.localCached);
        }

        //开始播放下一个视频的广告
        BeforeInfo beforeInfo = adScheduleHolder.schedule.ads.get(contentIndex);
        if(beforeInfo == null) {
            return;
        }

        AdLogger.getInstance().reportAdStart(seriesContentId, programContentId, -1, beforeInfo.mid, beforeInfo.aid, beforeInfo.materialInfo.materialId, beforeInfo.materialInfo.localCached);
        AdLogger.getInstance().reportAdRealStart(seriesContentId, programContentId, 0L, beforeInfo.mid, beforeInfo.aid, beforeInfo.materialInfo.materialId);
        AdManager.getInstance().reportToAdSystemV1(beforeInfo.mid, beforeInfo.aid, beforeInfo.materialInfo.materialId, beforeInfo.materialInfo.playTime, null);
        if (beforeInfo.materialInfo.exposureUrls != null && beforeInfo.materialInfo.exposureUrls.size() > 0 && beforeInfo.materialInfo.tmItems.size() == 0) {
            AdManager.getInstance().reportExposureV2(1, beforeInfo.materialInfo.exposureUrls);
        }
    }

    @Override
    public void w(boolean playWhenReady, int playbackState) {
        // Logged as onPlayerStateChanged. Only states 3 and 4 do anything.
        o_2.e("NewTVLiveAdsLoader", "onPlayerStateChanged " + playbackState);

        switch (playbackState) {
            case 2: {
                break;
            }
            case 3: {
                // The first state 3 after c starts the progress loop and reports the real start of
                // the first ad with the delay since setBeforeAdDuration. For example,
                // adStartTimeMillis 1000 and a clock of 3500 give 2500.
                if (!playerReady) {
                    playerReady = true;
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                    if (adScheduleHolder.hasAds()) {
                        if (callback != null) {
                            callback.onPlaybackStateChanged(0);
                        }
                        if (adScheduleHolder.schedule.ads.size() > 0) {
                            BeforeInfo beforeInfo = adScheduleHolder.schedule.ads.get(0);
                            AdLogger.getInstance().reportAdRealStart(seriesContentId, programContentId, (System.currentTimeMillis() - adStartTimeMillis), beforeInfo.mid, beforeInfo.aid, beforeInfo.materialInfo.materialId);
                            AdManager.getInstance().reportToAdSystemV1(beforeInfo.mid, beforeInfo.aid, beforeInfo.materialInfo.materialId, beforeInfo.materialInfo.playTime, null);
                            if (beforeInfo.materialInfo.exposureUrls != null && beforeInfo.materialInfo.exposureUrls.size() > 0 && beforeInfo.materialInfo.tmItems.size() == 0) {
                                AdManager.getInstance().reportExposureV2(1, beforeInfo.materialInfo.exposureUrls);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onPlaybackStateChanged(1);
                        }
                    }
                }
                if (pendingResume) {
                    pendingResume = false;
                    if (callback != null) {
                        callback.onPlaybackStateChanged(1);
                    }
                }
                // Reaching state 3 cancels both timeouts, whichever armed them.
                if (handler.hasMessages(3)) {
                    o_2.e("NewTVLiveAdsLoader", "remove content timeout checking");
                    handler.removeMessages(3);
                }
                if (handler.hasMessages(2)) {
                    o_2.e("NewTVLiveAdsLoader", "remove ad timeout checking");
                    handler.removeMessages(2);
                }
                break;
            }
            case 4: {
                o_2.e("NewTVLiveAdsLoader", "onPlayerStateChanged STATE_ENDED" + playbackState);
                if (callback != null) {
                    callback.onContentStateChanged(1);
                }

                // On state 4, the stop report always uses preAd, with its playTime converted to
                // milliseconds.
                BeforeInfo info = adScheduleHolder.schedule.preAd;
                AdLogger.getInstance().reportAdStop(seriesContentId, programContentId, info.materialInfo.playTime * 1000, info.mid, info.aid, info.materialInfo.materialId, info.materialInfo.localCached);
                break;
            }
            case 1:
            default:
                // Do nothing.
                break;
        }

    }

    @Override
    public void z(g0 timeline, @Nullable Object manifest, int reason) {
        o_2.e("NewTVLiveAdsLoader", "onTimelineChanged " + reason);
        // Checks through h.d.a.a.t0.e.a that the timeline has one period (i() == 1). When the read
        // duration equals the constant below, the state is left as it is, but updatePlaybackState
        // still runs.
        h.d.a.a.t0.e.a(timeline.i() == 1);
        long contentDurationUs = timeline.f(0, period).d;
        if (contentDurationUs != -9223372036854775807L) {
            if (this.contentDurationUs != contentDurationUs) {
                adPlaybackState = adPlaybackState.k(contentDurationUs);
                this.contentDurationUs = contentDurationUs;
                notifyAdPlaybackState();
            }
        }

        updatePlaybackState();
    }

    /**
     * The array length is getAdCount, so it is 0 or 1, and slot 0 takes schedule.duration.
     */
    public final long[] getAdDurations() {
        long[] adDurationsUs = new long[adScheduleHolder.getAdCount()];
        if (adScheduleHolder.schedule.ads.size() > 0) {
            adDurationsUs[0] = adScheduleHolder.schedule.duration;
        }
        return adDurationsUs;
    }

    /**
     * Returns 4 when currentAdIndex is -1 and 1 otherwise. logAdPlayback branches on these two
     * values.
     */
    public int getPlaybackType() {
        if (currentAdIndex == -1) {
            return 4;
        } else {
            return 1;
        }
    }

    /**
     * 广播对应的实体对象
     */
    public class AdScheduleHolder {
        public AdSchedule schedule;

        public AdScheduleHolder() {
            this.schedule = new AdSchedule();
        }

        public boolean hasAds() {
            return this.schedule.ads.size() > 0;
        }

        public void clear() {
            this.schedule.ads.clear();
        }

        public int getAdCount() {
            return hasAds() ? 1 : 0;
        }
    }

    /**
     * ads holds the queued ads in play order. preAd is the default ad, used for reports when the
     * list is empty and at playback end. startPosition is the countdown budget in milliseconds,
     * and duration fills group 0.
     */
    public class AdSchedule {
        public ArrayList<BeforeInfo> ads;

        public BeforeInfo preAd;

        public long startPosition;

        public long duration;

        public AdSchedule() {
            this.ads = new ArrayList<>();
        }

        public void addAd(BeforeInfo info) {
            ads.add(info);
        }

        public void setStartPosition(long ms) {
            this.startPosition = ms;
        }
    }

    /**
     * The remaining listener methods hand this and their arguments to the matching static method
     * on x. d has an empty body.
     */
    @Override
    public void d(int... tracks) {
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
    public void m(h.d.a.a.g_2 error) {
        x.c(this, error);
    }

    @Override
    public void H(h.d.a.a.p0.g0 trackGroups, h.d.a.a.r0.h_2 trackSelections) {
        x.g(this, trackGroups, trackSelections);
    }

    @Override
    public void n() {
        x.e(this);
    }
}
