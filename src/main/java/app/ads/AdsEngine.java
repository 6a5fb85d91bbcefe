/*
 * Drives ad breaks for a player: queued BeforeInfo entries become group 0 of adPlaybackState, with
 * each entry's material file path as an ad URI, and every change to that state is pushed to
 * adListener. Player callbacks (c on attach, z, l, w, a, b on detach) funnel into
 * updatePlaybackState. That method tracks currentGroupIndex and currentAdIndexInAdGroup and raises
 * EngineListener events. AdHandler adds a self-rescheduling 500 ms progress loop (message 1) plus
 * delayed checks (messages 2 to 4) that read the same queue and indices. Start, stop, exposure and
 * tracking reports go to AdLogger and AdManager from several of these paths. Entries must be added
 * with addPreAd before c runs, because the queue is turned into ad state only then.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Player callbacks and AdHandler both read and write the public fields below, so indices such as
 * currentGroupIndex (-1 meaning no active group) act as shared state between them.
 */
public final class AdsEngine implements w.b, h.d.a.a.p0.i0.f_2 {
    /**
     * Receives every adPlaybackState through notifyAdPlaybackState; it is set in c and cleared in
     * b, so notifications while detached go nowhere.
     */
    public h.d.a.a.p0.i0.f_2.a adListener;
    public w player;
    /**
     * Holds the group index that was active before the last change; comparing it with 0 is how the
     * code detects that the queued group has just finished.
     */
    public int previousGroupIndex;
    /**
     * Set to player.i() while playing is true and to -1 otherwise; it is used directly as an index
     * into queue.items, so it assumes player positions follow queue order.
     */
    public int currentAdIndexInAdGroup;
    /**
     * Each update calls a method on this value and reassigns the field with the result before
     * notifying.
     */
    public h.d.a.a.p0.i0.e adPlaybackState;
    public EngineListener listener;
    public boolean playing;
    public boolean playerReady;
    public boolean contentStarted;
    /**
     * Set when content first starts while the queue has items; l consumes it to send the deferred
     * start report for queue.current.
     */
    public boolean pendingAdLog;
    /**
     * Set when group 0 ends but player.d() is not 3; w clears it and sends
     * onContentStateChanged(1) once state 3 arrives.
     */
    public boolean pendingResume;
    /**
     * Written by setBeforeAdDuration; w subtracts it from the current time to get the delay passed
     * to reportAdRealStart.
     */
    public long startTime;
    /**
     * Once true, c no longer builds ad state; nothing resets it.
     */
    public boolean released;
    /**
     * Stays -1 until z sees a duration, and lets z skip notifying when the duration is unchanged.
     */
    public long contentDurationUs = -1L;
    public int currentGroupIndex = -1;
    public AdHandler handler = new AdHandler();
    public AdQueueHolder adQueueHolder = new AdQueueHolder();
    /**
     * Delay before message 3 is handled; message 2 uses adTimeoutMs the same way.
     */
    public int contentTimeoutMs = 10000;
    public int adTimeoutMs = 10000;
    public String adPlatformId = "";
    public String adSessionId = "";
    public String lastAdUrl = "";
    public String lastDetailUrl = "";
    /**
     * Reused by every z call as the target passed to timeline.f.
     */
    public final g0.b period = new g0.b();

    /**
     * getAdDurations yields 0 or 1 groups, so the loop body can act only at index 0. Example: two
     * queued entries give group 0 a count of 2 and URIs from items[0] and items[1] file paths.
     */
    public final void initAdPlaybackState() {
        long[] jArr = getAdDurations();
        adPlaybackState = new h.d.a.a.p0.i0.e(jArr);
        for (int i2 = 0; i2 < adPlaybackState.a; i2++) {
            if (i2 == 0 && adQueueHolder.hasItems()) {
                adPlaybackState = adPlaybackState.d(0, adQueueHolder.queue.items.size());
                for (int i3 = 0; i3 < adQueueHolder.queue.items.size(); i3++) {
                    adPlaybackState = adPlaybackState.i(0, i3, Uri.parse(adQueueHolder.queue.items.get(i3).materialInfo.filePath));
                }
            }
        }
        // Sent even when there are no groups, so the listener always gets the freshly built state.
        notifyAdPlaybackState();
    }

    /**
     * Publishes the value from f to the listener before pending handler messages are dropped and
     * the item list is emptied; queue.current and totalDuration are left as they are.
     */
    public void release() {
        this.released = true;
        this.adPlaybackState = h.d.a.a.p0.i0.e.f;
        notifyAdPlaybackState();
        this.handler.removeCallbacksAndMessages(null);
        this.adQueueHolder.clearQueue();
    }

    public void setListener(EngineListener engineListener) {
        this.listener = engineListener;
    }

    /**
     * Takes seconds and stores milliseconds (15 becomes 15000), which message 1 later uses for its
     * countdown. If the queue has items, the first entry gets a start report with -1.
     */
    public void setBeforeAdDuration(int i2) {
        adQueueHolder.queue.setTotalDuration(i2 * 1000);
        if (adQueueHolder.queue.items.size() > 0) {
            BeforeInfo beforeInfo = adQueueHolder.queue.items.get(0);
            AdLogger instance = AdLogger.getInstance();
            String str = this.adPlatformId;
            String str2 = this.adSessionId;
            MaterialInfo materialInfo = beforeInfo.materialInfo;
            instance.reportAdStart(str, str2, -1, beforeInfo.mid, beforeInfo.aid, materialInfo.materialId, materialInfo.localCached);
        }
        // The start of the interval that w reports when the player first becomes ready.
        startTime = System.currentTimeMillis();
        h.d.a.a.t0.o_2.e("NewTVAdsEngine", "setBeforeAdDuration  b=" + i2);
    }

    /**
     * queue.current is dereferenced without a null check by updatePlaybackState, l, w and message
     * 1, so this must be set before those run.
     */
    public void setCurrentContent(BeforeInfo beforeInfo) {
        adQueueHolder.queue.current = beforeInfo;
    }

    /**
     * Acts only while a group is active; clearing currentGroupIndex lets the next
     * updatePlaybackState with playing true pick up whichever group player.o() then reports.
     */
    public void skipCurrentAd() {
        if (currentGroupIndex != -1) {
            h.d.a.a.t0.o_2.e("NewTVAdsEngine", "skip Current Ads");
            adPlaybackState = adPlaybackState.m(currentGroupIndex);
            currentGroupIndex = -1;
            notifyAdPlaybackState();
        }
    }

    public final void notifyAdPlaybackState() {
        h.d.a.a.p0.i0.f_2.a listenerOfLoader = adListener;
        if (listenerOfLoader != null) {
            listenerOfLoader.a(adPlaybackState);
        }
    }

    /**
     * Compares player.b() before and after to find transitions, then runs the first-content block,
     * ad-change bookkeeping, break start, group change and group-0 end in this order; later steps
     * read fields the earlier ones just changed.
     */
    public final void updatePlaybackState() {
        boolean wasPlaying = playing;
        playing = player.b();
        // A change in player.b() after the player is ready restarts the message-1 loop at once
        // instead of waiting up to 500 ms.
        if (playing != wasPlaying && playerReady) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
        // Runs once per engine, because contentStarted is set inside this block and never cleared.
        if (!contentStarted && !playing) {
            if (playerReady) {
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
            // With an empty queue, queue.current is reported at once. Otherwise the report is
            // deferred through pendingAdLog to l. Exposure URLs are sent only when there are no
            // tmItems, since those points are reported by message 1 instead.
            if (adQueueHolder.queue.items.size() == 0) {
                BeforeInfo current = adQueueHolder.queue.current;
                AdLogger instance = AdLogger.getInstance();
                String str = this.adPlatformId;
                String str2 = this.adSessionId;
                String mid = current.mid;
                String aid = current.aid;
                MaterialInfo materialInfo = current.materialInfo;
                instance.reportAdStart(str, str2, -1, mid, aid, materialInfo.materialId, materialInfo.localCached);
                AdLogger.getInstance().reportAdRealStart(this.adPlatformId, this.adSessionId, 0L, current.mid, current.aid, current.materialInfo.materialId);
                AdManager adManager = AdManager.getInstance();
                String mid2 = current.mid;
                String aid2 = current.aid;
                MaterialInfo materialInfo2 = current.materialInfo;
                adManager.reportToAdSystemV1(mid2, aid2, materialInfo2.materialId, materialInfo2.playTime, null);
                List<String> exposureUrls = current.materialInfo.exposureUrls;
                if (exposureUrls != null && exposureUrls.size() > 0 && current.materialInfo.tmItems.size() == 0) {
                    AdManager.getInstance().reportExposureV2(1, current.materialInfo.exposureUrls);
                }
            } else {
                pendingAdLog = true;
            }
            h.d.a.a.t0.o_2.e("NewTVAdsEngine", "first time to play content playback state = " + player.d());
            contentStarted = true;
            // Reads queue.current even when items exist, so setCurrentContent is required on both
            // paths.
            MaterialInfo information = adQueueHolder.queue.current.materialInfo;
            h.d.a.a.t0.o_2.b("NewTVAdsEngine", "onJumpToDetail information = [" + information.toString() + "]");
            EngineListener engineListener = this.listener;
            if (engineListener != null) {
                engineListener.onJumpToDetail(information.clickUrls, information.eventContent, information.eventTip);
            }
            // Arms the content check; w cancels message 3 when state 3 arrives, so onAdTimeout
            // fires only if state 3 never comes within contentTimeoutMs.
            if (player.d() == 2) {
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, contentTimeoutMs);
            }
        }
        int oldAdIndex = currentAdIndexInAdGroup;
        int newAdIndex;
        if (playing) {
            newAdIndex = player.i();
        } else {
            newAdIndex = -1;
        }
        currentAdIndexInAdGroup = newAdIndex;
        // True only if the previous call saw playing. Example: the index moving from 0 to 1 counts
        // as a change, and so does playing turning false, because the index then becomes -1.
        boolean adChanged = wasPlaying && newAdIndex != oldAdIndex;
        if (adChanged) {
            int groupIndex = this.currentGroupIndex;
            if (groupIndex != -1) {
                h.d.a.a.p0.i0.e.a adGroup = adPlaybackState.c[groupIndex];
                int adIndexInAdGroup = adGroup.c();
                h.d.a.a.t0.o_2.b("NewTVAdsEngine", "currentAdGroup info, count:" + adGroup.a);
                for (int i = 0; i < adGroup.a; i++) {
                    h.d.a.a.t0.o_2.b("NewTVAdsEngine", "currentAdGroup uri: " + adGroup.b[i].toString());
                }
                h.d.a.a.t0.o_2.c("NewTVAdsEngine",
                        "currentGroupIndex:" + currentGroupIndex + ",currentAdIndexInAdGroup:" + currentAdIndexInAdGroup
                        + ",adIndexInAdGroup:" + adIndexInAdGroup);
                // The result of adGroup.c() is applied only if it is a valid index bounded by
                // adGroup.a; otherwise the state is not touched.
                if (adIndexInAdGroup != -1 && adIndexInAdGroup < adGroup.a) {
                    adPlaybackState = adPlaybackState.l(currentGroupIndex, adIndexInAdGroup).h(0L);
                    notifyAdPlaybackState();
                }
                // When playing has ended, the finished group moves to previousGroupIndex, which
                // the group-0 end checks below rely on.
                if (!playing) {
                    previousGroupIndex = currentGroupIndex;
                    currentGroupIndex = -1;
                }
            }
        }
        // An ad break has just started, or the next ad in the break is playing
        if ((!wasPlaying || adChanged) && playing) {
            EngineListener engineListener = this.listener;
            if (engineListener != null) {
                engineListener.onAdBreakStarted();
                // The detail jump applies only to group 0. At d() 3 it is sent now; at d() 2,
                // message 4 polls until state 3 is reached.
                if (player.o() == 0) {
                    if (player.d() == 3) {
                        MaterialInfo information = adQueueHolder.queue.items.get(currentAdIndexInAdGroup).materialInfo;
                        h.d.a.a.t0.o_2.b("NewTVAdsEngine", "onJumpToDetail information = [" + information.toString() + "]");
                        EngineListener detailListener = this.listener;
                        if (detailListener != null) {
                            detailListener.onJumpToDetail(information.clickUrls, information.eventContent, information.eventTip);
                        }
                    } else if (player.d() == 2) {
                        h.d.a.a.t0.o_2.b("NewTVAdsEngine", "send CHECK_AD_PLAYBACK_STATUS message");
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        }
        // A new group is recorded whenever player.o() differs from the stored index; at d() 2,
        // message 2 is armed to skip the group if it has not progressed after adTimeoutMs.
        if (playing && currentGroupIndex != player.o()) {
            previousGroupIndex = currentGroupIndex;
            currentGroupIndex = player.o();
            h.d.a.a.t0.o_2.e("NewTVAdsEngine", "current Ad group index =" + currentGroupIndex + " playback state=" + player.d());
            if (player.d() == 2) {
                h.d.a.a.t0.o_2.e("NewTVAdsEngine", "start ad timeout checking");
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, adTimeoutMs);
            }
        }
        // Both this block and the next need the same transition: playing just turned false after
        // group 0 while the queue still has items.
        if (wasPlaying && !playing && adQueueHolder.hasItems() && previousGroupIndex == 0) {
            EngineListener engineListener = this.listener;
            if (engineListener != null) {
                engineListener.onAdStateChanged(0);
            }
        }
        // At d() 3 content is signalled now; otherwise pendingResume makes w signal it on the next
        // state 3.
        if (wasPlaying && !playing && adQueueHolder.hasItems() && previousGroupIndex == 0) {
            if (player.d() == 3) {
                EngineListener engineListener = this.listener;
                if (engineListener != null) {
                    engineListener.onContentStateChanged(1);
                }
            } else {
                pendingResume = true;
            }
        }
    }

    @Override
    public void a(int adGroupIndex, int adIndexInAdGroup, IOException exception) {
        h.d.a.a.t0.o_2.f("NewTVAdsEngine", "Prepare the Ads Error, skip it");
        adPlaybackState = adPlaybackState.g(adGroupIndex, adIndexInAdGroup);
        currentGroupIndex = -1;
        notifyAdPlaybackState();
    }

    @Override
    public void b() {
        handler.removeMessages(1);
        player.k(this);
        player = null;
        adListener = null;
        h.d.a.a.t0.o_2.e("NewTVAdsEngine", "detachPlayer");
    }

    @Override
    public void c(h.d.a.a.h_2 exoPlayer, h.d.a.a.p0.i0.f_2.a eventListener, ViewGroup viewGroup) {
        h.d.a.a.t0.e.a(exoPlayer.r() == Looper.getMainLooper());
        player = exoPlayer;
        adListener = eventListener;
        exoPlayer.h(this);
        playerReady = false;
        if (released) {
            h.d.a.a.t0.o_2.e("NewTVAdsEngine", "player is release ignore attachPlayer");
            return;
        }
        initAdPlaybackState();
    }

    @Override
    public void l(int reason) {
        h.d.a.a.t0.o_2.e("NewTVAdsEngine", "onPositionDiscontinuity  reason=" + reason);
        updatePlaybackState();
        if (reason == 3) {
            dealWithAdLog();
        }
        if (pendingAdLog) {
            pendingAdLog = false;
            BeforeInfo current = adQueueHolder.queue.current;
            AdLogger instance = AdLogger.getInstance();
            String str = this.adPlatformId;
            String str2 = this.adSessionId;
            String mid = current.mid;
            String aid = current.aid;
            MaterialInfo materialInfo = current.materialInfo;
            instance.reportAdStart(str, str2, -1, mid, aid, materialInfo.materialId, materialInfo.localCached);
            AdLogger.getInstance().reportAdRealStart(this.adPlatformId, this.adSessionId, 0L, current.mid, current.aid, current.materialInfo.materialId);
            AdManager adManager = AdManager.getInstance();
            String mid2 = current.mid;
            String aid2 = current.aid;
            MaterialInfo materialInfo2 = current.materialInfo;
            adManager.reportToAdSystemV1(mid2, aid2, materialInfo2.materialId, materialInfo2.playTime, null);
            List<String> exposureUrls = current.materialInfo.exposureUrls;
            if (exposureUrls != null && exposureUrls.size() > 0 && current.materialInfo.tmItems.size() == 0) {
                AdManager.getInstance().reportExposureV2(1, current.materialInfo.exposureUrls);
            }
        }
    }

    /**
     * Appends only; an entry affects adPlaybackState only if it is added before
     * initAdPlaybackState runs from c.
     */
    public void addPreAd(BeforeInfo beforeInfo) {
        h.d.a.a.t0.o_2.e("NewTVAdsEngine", "addPreAd " + beforeInfo);
        adQueueHolder.queue.addItem(beforeInfo);
    }

    /**
     * Type 4 (no active group) after group 0 sends a stop for the last queued entry with playTime
     * times 1000, so 5 becomes 5000. Type 1 with group 0 active sends the per-ad stop and start.
     * Any exception, such as indexing an empty list, is printed and swallowed.
     */
    public final void dealWithAdLog() {
        h.d.a.a.t0.o_2.e("NewTVAdsEngine", "dealWithADLog: ");
        try {
            if (getPlaybackType() == 4) {
                h.d.a.a.t0.o_2.e("NewTVAdsEngine", "dealWithADLog: change to TYPE_CONTENT");
                if (previousGroupIndex == 0) {
                    ArrayList<BeforeInfo> items = adQueueHolder.queue.items;
                    BeforeInfo lastAd = items.get(items.size() - 1);
                    AdLogger instance = AdLogger.getInstance();
                    String str = this.adPlatformId;
                    String str2 = this.adSessionId;
                    MaterialInfo materialInfo = lastAd.materialInfo;
                    instance.reportAdStop(str, str2, materialInfo.playTime * 1000, lastAd.mid, lastAd.aid, materialInfo.materialId, materialInfo.localCached);
                } else {
                    int lastGroupIndex = adPlaybackState.a - 1;
                }
            } else {
                h.d.a.a.t0.o_2.e("NewTVAdsEngine", "dealWithADLog: change to TYPE_AD");
                if (currentGroupIndex == 0) {
                    dealWithBeforeAdLog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a stop for the ad before currentAdIndexInAdGroup and a start for the ad at it.
     * Example: index 2 stops items[1] and starts items[2]. At index 0 only the start is sent, and
     * -1 makes get throw into the caller's catch.
     */
    public final void dealWithBeforeAdLog() {
        h.d.a.a.t0.o_2.e("NewTVAdsEngine", "dealWithBeforeADLog: ");
        int adIndex = this.currentAdIndexInAdGroup;
        if (adIndex > 0) {
            BeforeInfo previousAd = adQueueHolder.queue.items.get(adIndex - 1);
            if (previousAd == null) {
                return;
            }
            AdLogger instance = AdLogger.getInstance();
            String str = this.adPlatformId;
            String str2 = this.adSessionId;
            MaterialInfo materialInfo = previousAd.materialInfo;
            instance.reportAdStop(str, str2, materialInfo.playTime * 1000, previousAd.mid, previousAd.aid, materialInfo.materialId, materialInfo.localCached);
        }
        BeforeInfo currentAd = adQueueHolder.queue.items.get(this.currentAdIndexInAdGroup);
        if (currentAd == null) {
            return;
        }
        AdLogger instance = AdLogger.getInstance();
        String str = this.adPlatformId;
        String str2 = this.adSessionId;
        String mid = currentAd.mid;
        String aid = currentAd.aid;
        MaterialInfo materialInfo = currentAd.materialInfo;
        instance.reportAdStart(str, str2, -1, mid, aid, materialInfo.materialId, materialInfo.localCached);
        AdLogger.getInstance().reportAdRealStart(this.adPlatformId, this.adSessionId, 0L, currentAd.mid, currentAd.aid, currentAd.materialInfo.materialId);
        AdManager adManager = AdManager.getInstance();
        String mid2 = currentAd.mid;
        String aid2 = currentAd.aid;
        MaterialInfo materialInfo2 = currentAd.materialInfo;
        adManager.reportToAdSystemV1(mid2, aid2, materialInfo2.materialId, materialInfo2.playTime, null);
        List<String> exposureUrls = currentAd.materialInfo.exposureUrls;
        if (exposureUrls != null && exposureUrls.size() > 0 && currentAd.materialInfo.tmItems.size() == 0) {
            AdManager.getInstance().reportExposureV2(1, currentAd.materialInfo.exposureUrls);
        }
    }

    @Override
    public void w(boolean playWhenReady, int state) {
        h.d.a.a.t0.o_2.e("NewTVAdsEngine", "onPlayerStateChanged " + state);
        if (state != 3) {
            if (state == 4) {
                h.d.a.a.t0.o_2.e("NewTVAdsEngine", "onPlayerStateChanged STATE_ENDED" + state);
                EngineListener engineListener = this.listener;
                if (engineListener != null) {
                    engineListener.onAdStateChanged(1);
                }
                BeforeInfo current = adQueueHolder.queue.current;
                AdLogger instance = AdLogger.getInstance();
                String str = this.adPlatformId;
                String str2 = this.adSessionId;
                MaterialInfo materialInfo = current.materialInfo;
                instance.reportAdStop(str, str2, materialInfo.playTime * 1000, current.mid, current.aid, materialInfo.materialId, materialInfo.localCached);
            }
        } else {
            // Gated by playerReady, so the block runs once per attachment; it also starts the
            // message-1 loop.
            if (!playerReady) {
                playerReady = true;
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                if (adQueueHolder.hasItems()) {
                    EngineListener engineListener = this.listener;
                    if (engineListener != null) {
                        engineListener.onContentStateChanged(0);
                    }
                    if (adQueueHolder.queue.items.size() > 0) {
                        BeforeInfo beforeInfo = adQueueHolder.queue.items.get(0);
                        // Reports the milliseconds since setBeforeAdDuration as the real-start
                        // delay; if that method never ran, startTime is 0 and the value is the
                        // full current time.
                        AdLogger.getInstance().reportAdRealStart(this.adPlatformId, this.adSessionId, System.currentTimeMillis() - this.startTime, beforeInfo.mid, beforeInfo.aid, beforeInfo.materialInfo.materialId);
                        AdManager adManager = AdManager.getInstance();
                        String mid = beforeInfo.mid;
                        String aid = beforeInfo.aid;
                        MaterialInfo materialInfo = beforeInfo.materialInfo;
                        adManager.reportToAdSystemV1(mid, aid, materialInfo.materialId, materialInfo.playTime, null);
                        List<String> exposureUrls = beforeInfo.materialInfo.exposureUrls;
                        if (exposureUrls != null && exposureUrls.size() > 0 && beforeInfo.materialInfo.tmItems.size() == 0) {
                            AdManager.getInstance().reportExposureV2(1, beforeInfo.materialInfo.exposureUrls);
                        }
                    }
                } else {
                    EngineListener engineListener = this.listener;
                    if (engineListener != null) {
                        engineListener.onContentStateChanged(1);
                    }
                }
            }
            if (pendingResume) {
                pendingResume = false;
                EngineListener engineListener = this.listener;
                if (engineListener != null) {
                    engineListener.onContentStateChanged(1);
                }
            }
            // Reaching state 3 cancels any pending content and ad timeout checks, so those fire
            // only while the player has not got there.
            if (handler.hasMessages(3)) {
                h.d.a.a.t0.o_2.e("NewTVAdsEngine", "remove content timeout checking");
                handler.removeMessages(3);
            }
            if (handler.hasMessages(2)) {
                h.d.a.a.t0.o_2.e("NewTVAdsEngine", "remove ad timeout checking");
                handler.removeMessages(2);
            }
        }
    }

    /**
     * The array has one slot when the queue has items and none otherwise, and that single slot
     * holds firstAdOffset.
     */
    public final long[] getAdDurations() {
        long[] jArr = new long[adQueueHolder.getAdCountFlag()];
        if (adQueueHolder.queue.items.size() > 0) {
            jArr[0] = adQueueHolder.queue.firstAdOffset;
        }
        return jArr;
    }

    /**
     * Returns 4 when no group is active (currentGroupIndex -1) and 1 otherwise; dealWithAdLog
     * branches on this.
     */
    public int getPlaybackType() {
        if (currentGroupIndex == -1) {
            return 4;
        }
        return 1;
    }

    @Override
    public void z(g0 timeline, @Nullable Object manifest, int reason) {
        h.d.a.a.t0.o_2.e("NewTVAdsEngine", "onTimelineChanged " + reason);
        h.d.a.a.t0.e.a(timeline.i() == 1);
        long durationUs = timeline.f(0, period).d;
        if (durationUs != -9223372036854775807L && contentDurationUs != durationUs) {
            adPlaybackState = adPlaybackState.k(durationUs);
            contentDurationUs = durationUs;
            notifyAdPlaybackState();
        }
        updatePlaybackState();
    }

    @Override
    public void H(h.d.a.a.p0.g0 trackGroups, h.d.a.a.r0.h_2 trackSelections) {
        x.g(this, trackGroups, trackSelections);
    }

    @Override
    public void d(int... contentTypes) {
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
    public void n() {
        x.e(this);
    }

    /**
     * Message 1 updates ad progress, 2 checks ad timeout, 3 checks content timeout,
     * 4 checks ad playback status.
     */
    public class AdHandler extends Handler {
        public AdHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            // With player.b() true and group 0 active, the time left is totalDuration + 200 minus
            // playTime times 1000 for each earlier ad, minus player.a(). Example: total 30000,
            // index 1, items[0] playTime 10, a() 5000 gives 30200 - 10000 - 5000 = 15200.
            if (message.what == 1) {
                if (player != null && player.b()) {
                    if (adQueueHolder.hasItems() && currentGroupIndex == 0) {
                        long remaining = adQueueHolder.queue.totalDuration + 200L;
                        BeforeInfo currentAd = adQueueHolder.queue.items.get(currentAdIndexInAdGroup);
                        lastAdUrl = currentAd.getAdType();
                        lastDetailUrl = currentAd.materialInfo.tip;
                        for (int i3 = 0; i3 < currentAdIndexInAdGroup; i3++) {
                            remaining -= (long) (adQueueHolder.queue.items.get(i3).materialInfo.playTime * 1000);
                        }
                        long timeLeft = remaining - player.a();
                        // Negative values become 0, so listeners never receive a negative
                        // countdown.
                        long clampedTimeLeft = timeLeft > 0L ? timeLeft : 0L;
                        if (currentAd != null) {
                            MaterialInfo materialInfo = currentAd.materialInfo;
                            if (materialInfo != null) {
                                List<AdTypeItem.TMItem> tmItems = materialInfo.tmItems;
                                if (tmItems != null && tmItems.size() > 0) {
                                    for (int i4 = 0; i4 < tmItems.size(); i4++) {
                                        AdTypeItem.TMItem tmItem = tmItems.get(i4);
                                        // Each point is scaled by 1000 before comparing with
                                        // player.a(), and the reported flag keeps every tracking
                                        // point from being sent more than once across the 500 ms
                                        // ticks.
                                        if (tmItem != null && !tmItem.isReported() && tmItem.point * 1000 < player.a()) {
                                            tmItem.setReported(true);
                                            AdManager.getInstance().reportTmToAdSystemV2(1, tmItem.point, tmItem.url);
                                        }
                                    }
                                }
                            }
                        }
                        EngineListener engineListener = listener;
                        if (engineListener != null) {
                            engineListener.onAdTrackingUpdate(lastAdUrl, playing, clampedTimeLeft, lastDetailUrl);
                        }
                    }
                } else if (player != null) {
                    if (listener != null) {
                        long contentDuration = adQueueHolder.queue.totalDuration + 200L;
                        for (int i2 = 0; i2 < adQueueHolder.queue.items.size(); i2++) {
                            contentDuration -= (long) (adQueueHolder.queue.items.get(i2).materialInfo.playTime * 1000);
                        }
                        long timeLeft = contentDuration - player.a();
                        long clampedTimeLeft = timeLeft > 0L ? timeLeft : 0L;
                        lastAdUrl = adQueueHolder.queue.current.getAdType();
                        lastDetailUrl = adQueueHolder.queue.current.materialInfo.tip;

                        // Handling TMItems if available
                        BeforeInfo current = adQueueHolder.queue.current;
                        if (current != null) {
                            MaterialInfo materialInfo = current.materialInfo;
                            if (materialInfo != null) {
                                List<AdTypeItem.TMItem> tmItems = materialInfo.tmItems;
                                if (tmItems != null && tmItems.size() > 0) {
                                    for (int i2 = 0; i2 < tmItems.size(); i2++) {
                                        AdTypeItem.TMItem tmItem = tmItems.get(i2);
                                        if (tmItem != null && !tmItem.isReported() && tmItem.point * 1000 < player.a()) {
                                            tmItem.setReported(true);
                                            AdManager.getInstance().reportTmToAdSystemV2(1, tmItem.point, tmItem.url);
                                        }
                                    }
                                }
                            }
                        }

                        // Notify listener of ad tracking update
                        listener.onAdTrackingUpdate(lastAdUrl, true, clampedTimeLeft, lastDetailUrl);
                    }
                }
                // Reschedules itself after every message 1, whatever branch ran, so the loop
                // continues until b() or release removes it.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 500L);
            }
            // Signals onAdTimeout only if, after contentTimeoutMs, the player still reports d() 2
            // and b() false.
            if (message.what == 3 && player != null && player.d() == 2 && !player.b()) {
                EngineListener engineListener = listener;
                if (engineListener != null) {
                    engineListener.onAdTimeout();
                }
            }
            // Skips the current group if it is still at d() 2 with b() true after adTimeoutMs, and
            // drops any pending message 4 for that group.
            if (message.what == 2 && player != null && player.d() == 2 && player.b()) {
                skipCurrentAd();
                if (handler.hasMessages(4)) {
                    h.d.a.a.t0.o_2.e("NewTVAdsEngine", "ad timeout remove ad playback status checking");
                    handler.removeMessages(4);
                }
            }
            // Polls every 500 ms while group 0 plays at d() 2. At d() 3 it sends the detail jump
            // for the current queue entry, and in any other state it stops without rescheduling.
            if (message.what == 4) {
                h.d.a.a.t0.o_2.b("NewTVAdsEngine", "receive CHECK_AD_PLAYBACK_STATUS message");
                if (player != null && player.b() && currentGroupIndex == 0) {
                    if (player.d() == 3) {
                        if (handler.hasMessages(4)) {
                            h.d.a.a.t0.o_2.e("NewTVAdsEngine", "remove ad playback status checking");
                            handler.removeMessages(4);
                        }
                        if (listener != null) {
                            MaterialInfo information = adQueueHolder.queue.items.get(currentAdIndexInAdGroup).materialInfo;
                            h.d.a.a.t0.o_2.b("NewTVAdsEngine", "onJumpToDetail information = [" + information.toString() + "]");
                            listener.onJumpToDetail(information.clickUrls, information.eventContent, information.eventTip);
                        }
                    } else if (player.d() == 2) {
                        handler.removeMessages(4);
                        h.d.a.a.t0.o_2.b("NewTVAdsEngine", "re-send CHECK_AD_PLAYBACK_STATUS message");
                        handler.sendEmptyMessageDelayed(4, 500L);
                    }
                }
            }
        }
    }

    /**
     * onAdStateChanged gets 0 when group 0 ends and 1 on player state 4. onContentStateChanged
     * gets 0 on first ready with queued items and 1 when content can proceed.
     */
    public interface EngineListener {
        void onAdBreakStarted();

        void onAdStateChanged(int state);

        void onAdTimeout();

        void onContentStateChanged(int state);

        /**
         * timeLeftMs is already clamped to zero or more, and playingAd is always true when sent
         * from the branch where player.b() is false.
         */
        void onAdTrackingUpdate(String adType, boolean playingAd, long timeLeftMs, String tip);

        void onJumpToDetail(List<String> clickUrls, String eventContent, String eventTip);
    }

    /**
     * totalDuration is in milliseconds (from setBeforeAdDuration) and drives message 1's
     * countdown; firstAdOffset fills the first slot of getAdDurations; current is the entry
     * reported when items is empty.
     */
    public class AdQueue {
        public long totalDuration;
        public long firstAdOffset;
        public BeforeInfo current;
        public ArrayList<BeforeInfo> items = new ArrayList<>();

        public AdQueue() {
        }

        public void addItem(BeforeInfo beforeInfo) {
            items.add(beforeInfo);
        }

        public void setTotalDuration(long duration) {
            totalDuration = duration;
        }
    }

    /**
     * clearQueue empties only the items list. getAdCountFlag turns non-emptiness into a group
     * count of 0 or 1 for getAdDurations.
     */
    public class AdQueueHolder {
        public AdQueue queue = new AdQueue();

        public AdQueueHolder() {
        }

        public void clearQueue() {
            queue.items.clear();
        }

        public int getAdCountFlag() {
            return hasItems() ? 1 : 0;
        }

        public boolean hasItems() {
            return queue.items.size() > 0;
        }
    }
}
