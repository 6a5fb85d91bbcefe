/*
 * Schedules pre, mid and post ad groups for a player and keeps an ad playback state in step with
 * what the player reports. Ads are added through addPreAd, addMidAd and addPostAd into AdSchedule,
 * which can sort and move them. When c attaches a player, initAdGroups builds mAdPlaybackState
 * from each group's start time and file paths, and notifyAdPlaybackState passes it to the
 * listener. After that, player callbacks (l, z, w, a) run updateAdPlayback, which finds ad starts
 * and ends by comparing mPlaying, mAdGroupIndex and mAdIndexInGroup with their earlier values,
 * logs and reports them, and forwards events to AdEventListener. PlaybackHandler runs delayed
 * progress, timeout and click-through checks that read and write the same fields.
 */
package app.ads;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ad.cache.AdTypeItem;
import app.ad.flip.AdLogger;
import app.ad.model.MaterialInfo;
import h.d.a.a.g0;
import h.d.a.a.t0.o_2;
import h.d.a.a.w;
import h.d.a.a.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AdPlaybackManager
        implements w.b, h.d.a.a.p0.i0.f_2 {
    /**
     * Tag used for every log line of this class.
     */
    public static final String TAG = "g";
    /**
     * Created with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that builds this manager. c requires the player's looper to be the main looper, so
     * the manager is expected to be built on the main thread as well.
     */
    public PlaybackHandler mHandler = new PlaybackHandler();
    public AdSchedule mAdSchedule = new AdSchedule();
    public h.d.a.a.p0.i0.f_2.a mAdListener;
    public AdEventListener mAdEventListener;
    /**
     * Content duration in milliseconds, fixed at construction. addMidAdItem uses it to turn a
     * percentage into a start time; if it is zero or negative, every mid ad is dropped.
     */
    public int mPlayerDurationMs;
    public final g0.b mTimelinePeriod = new g0.b();
    public w mPlayer;
    /**
     * Each update in this class assigns the value returned by one of its methods back to this
     * field. notifyAdPlaybackState then hands the current value to mAdListener.
     */
    public h.d.a.a.p0.i0.e mAdPlaybackState;
    public PlayerInfo mPlayInfo;
    public boolean mTimelineReady;
    /**
     * Acts as the "not yet known" marker. z replaces it with the first known duration, and
     * skipLongMidAds and the end-of-content clamping in z do nothing until then.
     */
    public long mContentDurationUs = -9223372036854775807L;
    /**
     * Index into mAdSchedule.adGroups of the group being played, or -1. It is set from mPlayer.o()
     * and cleared on leaving a group, on skipCurrentAdGroup, or on a load error.
     */
    public int mAdGroupIndex = -1;
    /**
     * The group index held just before the last change. The end-of-ads branches compare it with
     * preAdGroupIndex to tell whether the group that ended was the pre-ad group.
     */
    public int previousAdGroupIndex = 0;
    /**
     * Index of the playing ad in its ad group, or -1.
     */
    public int mAdIndexInGroup = -1;
    /**
     * Result of mPlayer.b() at the last updateAdPlayback call. Comparing it with the previous
     * value is how starts and ends are detected.
     */
    public boolean mPlaying;
    /**
     * Set by release, after which c attaches the player without building ad groups.
     */
    public boolean mReleased;
    /**
     * Delays of 60 000 ms for the content timeout check and 10 000 ms for the ad timeout check.
     */
    public int mContentTimeoutMs = 1 * 60 * 1000;
    public int mAdTimeoutMs = 10 * 1000;
    /**
     * Resume position given to seekToHistoryPosition, or -1. A positive value makes
     * skipHistoryMidAds mark earlier mid groups, and makes z pass the position to the player.
     */
    public long mHistroyPositionUs = -1;
    /**
     * Last position given to updateMidAdState, compared with the next one to choose between the
     * rewind and forward branches. skipHistoryMidAds sets it to the resume position.
     */
    public long mSeekPositionUs = 0;
    /**
     * Becomes true at the first state 3 in w and is cleared on each attach. Until then
     * updateAdPlayback does not start progress ticks, and getAdPlayState reports 0 while a pre ad
     * is scheduled.
     */
    public boolean mPlayerReady;
    /**
     * Set the first time updateAdPlayback sees mPlaying false. Nothing shown resets it, so at most
     * one content timeout check is armed per manager.
     */
    public boolean mContentTimeoutCheckStarted;
    /**
     * Type and tip of the ad last seen playing, sent with each progress call. They keep their
     * values after the ad ends, so the final non-ad progress call repeats them.
     */
    public String mContentId = "";
    public String mStreamId = "";
    /**
     * Set when the pre-ad group ends while the player is not in state 3. On its next state 3, w
     * sends onPlaybackStatus(1) once and clears the flag.
     */
    public boolean timeoutPostAdState;
    /**
     * Holds System.currentTimeMillis() taken in initAdGroups. w subtracts it from the current time
     * to report the delay before the first pre ad really started.
     */
    public long mAdStartTimeUs;

    public AdPlaybackManager(int playerDurationMs) {
        mPlayerDurationMs = playerDurationMs;
        o_2.e(TAG, "mPlayerInfoContentDurationMs  =" + mPlayerDurationMs);
    }

    /**
     * Every position discontinuity re-runs the full state comparison in updateAdPlayback.
     */
    @Override
    public void l(int reason) {
        o_2.e(TAG, "onPositionDiscontinuity  reason=" + reason);
        updateAdPlayback();
    }

    @Override
    public void c(h.d.a.a.h_2 player, h.d.a.a.p0.i0.f_2.a listener, ViewGroup p0) {
        // Fails unless player.r() returns the main looper, so all callbacks and handler messages
        // share one thread.
        h.d.a.a.t0.e.a(player.r() == Looper.getMainLooper());
        this.mPlayer = player;
        this.mAdListener = listener;
        // Registers this object for player callbacks through h. The call order in this method
        // means mPlayInfo must already be set, because initAdGroups logs through it when a pre ad
        // exists.
        player.h(this);
        mPlayerReady = false;
        if (!mReleased) {
            initAdGroups();
        } else {
            o_2.e(TAG, "player is release ignore attachPlayer");
        }
    }

    @Override
    public void b() {
        // Only pending progress ticks are removed. The other three checks can still fire, and each
        // of them tests mPlayer for null first.
        mHandler.removeMessages(1);

        mPlayer.k(this);
        // Clearing mAdListener turns later notifyAdPlaybackState calls into no-ops until the next
        // attach.
        this.mPlayer = null;
        this.mAdListener = null;

        o_2.e(TAG, "detachPlayer");
    }


    /**
     * Callbacks receive raw integer codes. onPlaybackStateChanged gets 0 when the pre-ad group
     * ends, 3 when any other group ends, 2 at player state 4 with post ads and 1 without them.
     * onPlaybackStatus gets 0 or 1 at first readiness, 1 after the pre-ad group, and 2 when a type
     * 2 group starts in state 3.
     */
    public interface AdEventListener {
        /**
         * Triggered when the player state changed
         *
         * @param playbackState the playback state
         */
        void onPlaybackStateChanged(int playbackState);

        /**
         * Triggered when the player progress changed
         *
         * @param position the remaining time of the ad group in milliseconds
         */
        void onContentProgress(String title, boolean isPlaying, long position, String streamId);

        /**
         * Triggered when the player starts or stops an ad
         *
         * @param adStatus the ad status
         */
        void onPlaybackStatus(int adStatus);

        /**
         * Triggered when the player need to jump to details page
         *
         * @param position the type of the playing ad group
         * @param clickUrl the jump address
         */
        void onJumpToDetail(int position, List<String> clickUrl, String eventContent, String eventTip);

        /**
         * Triggered when the content timeout check finds the content still buffering.
         */
        void onContentTimeout();

        /**
         * Triggered when an ad starts playing
         */
        void getPosition();
    }

    /**
     * Handles four checks, each keyed by its message code. The progress tick and the
     * playback-status check reschedule themselves every 500 ms while their condition holds; the
     * two timeout checks fire once.
     */
    public class PlaybackHandler extends Handler {
        public static final int CONTENT_POSITION_CHECK_MSG = 1;
        public static final int AD_STATUS_CHECK_MSG = 2;
        public static final int CONTENT_TIMEOUT_CHECK_MSG = 3;
        public static final int CHECK_AD_PLAYBACK_STATUS = 4;


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Progress tick. While mPlayer.b() is true and a group is set, it reports the time
                // left in the group and reschedules itself. Otherwise it sends one progress call
                // with 0 and stops; updateAdPlayback or w restart it.
                case CONTENT_POSITION_CHECK_MSG:
                    if (mPlayer != null) {
                        // An ad is playing
                        if (mPlayer.b() && mAdGroupIndex >= 0) {
                            AdGroup adGroup = mAdSchedule.adGroups.get(mAdGroupIndex);
                            // Time left in the group, counted from durationMs (the sum of
                            // playTime*1000 of its ads) plus 200. For ads of 15 and 30 with
                            // mPlayer.a() at 10000 while index 1 plays: 45000 + 200 - 15000 -
                            // 10000 = 20200. Negative results are clamped to 0.
                            long playPositionMs = adGroup.durationMs + 200;// 200ms margin

                            AdItem adItem = adGroup.ads.get(mAdIndexInGroup);

                            mContentId = adItem.adType;
                            mStreamId = adItem.adDetails.tip;
                            for (int i = 0; i < mAdIndexInGroup; i++) {
                                playPositionMs -= (adGroup.ads.get(i).adDetails.playTime * 1000);
                            }
                            playPositionMs = playPositionMs - mPlayer.a();
                            if (playPositionMs <= 0) {
                                playPositionMs = 0;
                            }
                            if (mAdEventListener != null) {
                                mAdEventListener.onContentProgress(mContentId, mPlaying, playPositionMs, mStreamId);
                            }
                            if (adItem != null) {
                                MaterialInfo oneAdDetail = adItem.adDetails;
                                if (oneAdDetail != null) {
                                    List<AdTypeItem.TMItem> tmItems = oneAdDetail.tmItems;
                                    // Each tracking item is reported once, on the first tick where
                                    // point*1000 is below mPlayer.a(). Its reported flag keeps the
                                    // 500 ms ticks from sending it again.
                                    if (tmItems != null && tmItems.size() > 0) {
                                        for (int i = 0; i < tmItems.size(); i++) {
                                            AdTypeItem.TMItem item = tmItems.get(i);
                                            if (item != null && !item.isReported()) {
                                                if (item.point * 1000 < mPlayer.a()) {
                                                    //report
                                                    item.setReported(true);
                                                    AdManager.getInstance().reportTmToAdSystemV2(adGroup.type, item.point, item.url);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Removing before sending keeps at most one tick queued, even when
                            // updateAdPlayback or w also start ticks.
                            removeMessages(CONTENT_POSITION_CHECK_MSG);
                            sendEmptyMessageDelayed(CONTENT_POSITION_CHECK_MSG, 500);
                        } else {
                            if (mAdEventListener != null) {
                                mAdEventListener.onContentProgress(mContentId, false, 0, mStreamId);
                            }
                        }
                    }
                    break;
                case AD_STATUS_CHECK_MSG:
                    // Ad timeout check, armed when a group starts in state 2. If the player is
                    // still in state 2 with mPlayer.b() true after mAdTimeoutMs, the whole group
                    // is skipped and any other queued ad checks are dropped.
                    if (mPlayer != null && mPlayer.d() == 2
                            && mPlayer.b()) {
                        skipCurrentAdGroup();
                        if (hasMessages(AD_STATUS_CHECK_MSG)) {
                            o_2.e(TAG, "remove ad timeout checking");
                            removeMessages(AD_STATUS_CHECK_MSG);
                        }
                        if (hasMessages(CHECK_AD_PLAYBACK_STATUS)) {
                            o_2.e(TAG, "ad timeout remove ad playback status checking");
                            removeMessages(CHECK_AD_PLAYBACK_STATUS);
                        }
                    }
                    break;
                case CONTENT_TIMEOUT_CHECK_MSG:
                    // Content timeout check. It fires only if mContentTimeoutMs later the player
                    // is in state 2 with mPlayer.b() false; w cancels it as soon as state 3 is
                    // reached.
                    if (mPlayer != null && mPlayer.d() == 2
                            && !mPlayer.b()) {
                        if (mAdEventListener != null) {
                            mAdEventListener.onContentTimeout();
                        }
                    }
                    break;
                case CHECK_AD_PLAYBACK_STATUS:
                    // Waits for a pre or post ad to reach state 3 before sending its click-through
                    // data. While the player stays in state 2 it re-posts itself every 500 ms; it
                    // stops once mPlayer.b() is false, and there is no break at the end of this
                    // case, so control falls into default, which only breaks.
                    o_2.b(TAG, "receive CHECK_AD_PLAYBACK_STATUS message");
                    if (mPlayer == null) {
                        break;
                    }
                    if (!mPlayer.b()) {
                        break;
                    }
                    if (mPlayer.d() == 3) {
                        if (mHandler.hasMessages(CHECK_AD_PLAYBACK_STATUS)) {
                            o_2.e(TAG, "remove ad playback status checking");
                            mHandler.removeMessages(CHECK_AD_PLAYBACK_STATUS);
                        }
                        if (checkPreOrPostAdPlaying()) {
                            if (mAdEventListener != null) {
                                MaterialInfo oneAdDetail = mAdSchedule.adGroups.get(mAdGroupIndex).ads.get(mAdIndexInGroup).adDetails;
                                o_2.b(TAG, "onJumpToDetail information = [" + oneAdDetail.toString() + "]");
                                mAdEventListener.onJumpToDetail(mAdSchedule.adGroups.get(mAdGroupIndex).type, oneAdDetail.clickUrls, oneAdDetail.eventContent, oneAdDetail.eventTip);
                            }
                        }
                    } else if (mPlayer.d() == 2) {
                        mHandler.removeMessages(CHECK_AD_PLAYBACK_STATUS);
                        o_2.b(TAG, "re-send CHECK_AD_PLAYBACK_STATUS message");
                        mHandler.sendEmptyMessageDelayed(CHECK_AD_PLAYBACK_STATUS, 500);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Maps the current group's type to a status: 1 (pre) gives 0, 2 (post) gives 2 and 3 (mid)
     * gives 3. With no group, it returns 0 while a pre ad is scheduled and the player is not yet
     * ready, and 1 otherwise. An exception from the list lookup is caught and leaves 1.
     */
    public int getAdPlayState() {
        int adStatus = 1;
        try {
            if (mAdGroupIndex >= 0) {
                AdGroup adGroup = mAdSchedule.adGroups.get(mAdGroupIndex);
                switch (adGroup.type) {
                    case 3:
                        // mid ad
                        adStatus = 3;
                        break;
                    case 1:
                        // pre ad
                        adStatus = 0;
                        break;
                    case 2:
                        // post ad
                        adStatus = 2;
                        break;
                    default:
                        break;
                }
            } else if (mAdSchedule.hasPreAd() && !mPlayerReady) {
                adStatus = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adStatus;
    }

    /**
     * True when the current group is type 1 or 2. mAdGroupIndex must be a valid index, since
     * ArrayList.get throws for -1.
     */
    public final boolean checkPreOrPostAdPlaying() {
        return mAdSchedule.adGroups != null && mAdSchedule.adGroups.get(mAdGroupIndex) != null
                && (mAdSchedule.adGroups.get(mAdGroupIndex).type == 1
                || mAdSchedule.adGroups.get(mAdGroupIndex).type == 2);
    }

    public void release() {
        // Set first, so any later c call skips initAdGroups.
        mReleased = true;
        // The listener gets this replacement state before pending messages are dropped and the
        // schedule is emptied.
        mAdPlaybackState = h.d.a.a.p0.i0.e.f;
        notifyAdPlaybackState();
        mHandler.removeCallbacksAndMessages(null);
        mAdSchedule.clearAdGroups();
    }

    /**
     * 创建广告的skeleton，使时间点和类别生效
     */
    public final void initAdGroups() {
        // Group i of mAdPlaybackState is built from adGroups.get(i), and later code uses that same
        // i for both. The schedule must therefore be sorted and complete before this runs; groups
        // added later have no matching playback group.
        long[] adGroupTimes = mAdSchedule.getAdGroupTimes();

        mAdPlaybackState = new h.d.a.a.p0.i0.e(adGroupTimes);
        for (int i = 0; i < mAdPlaybackState.a; i++) {
            // Declares the ad count of group i, then gives each ad a Uri parsed from its filePath.
            mAdPlaybackState = mAdPlaybackState.d(i, mAdSchedule.adGroups.get(i).ads.size());
            for (int j = 0; j < mAdSchedule.adGroups.get(i).ads.size(); j++) {
                mAdPlaybackState = mAdPlaybackState.i(i, j, Uri.parse(mAdSchedule.adGroups.get(i).ads.get(j).adDetails.filePath));
            }
        }
        // Mid groups at or before the resume point are marked before the single notification
        // below, so the listener never sees them as pending.
        skipHistoryMidAds();
        notifyAdPlaybackState();
        mAdStartTimeUs = System.currentTimeMillis();
        // The first pre ad's start is logged here, with -1 as the delay argument. startAdPlayback
        // skips exactly that ad (group preAdGroupIndex, index 0), and w logs its real start when
        // the player first becomes ready.
        if (mAdSchedule.hasPreAd()) {
            AdItem adItem = mAdSchedule.adGroups.get(mAdSchedule.preAdGroupIndex).ads.get(0);
            o_2.e(TAG, " start to play first Pre Ad");
            AdLogger.getInstance().reportAdStart(mPlayInfo.getSeriesContentId(),
                    mPlayInfo.getProgramContentId(), -1,
                    adItem.adGroupId, adItem.adId, adItem.adDetails.materialId, adItem.adDetails.localCached);
        }
    }

    public void setAdEventListener(AdEventListener listener) {
        mAdEventListener = listener;
    }

    /**
     * Positions of zero or less are ignored. When group 0 is a pre-ad group, it is moved to the
     * resume point and the list is re-sorted, so the pre ad plays where playback resumes. Example:
     * pre at 0, mid at 600, post, with history 900 sorts to mid 600, pre 900, post, giving
     * preAdGroupIndex 1. This has effect only if it runs before initAdGroups reads the times.
     */
    public void seekToHistoryPosition(long positionUs) {
        if (positionUs <= 0) {
            return;
        }
        mHistroyPositionUs = positionUs;
        o_2.e(TAG, "seekToHistoryPosition " + (positionUs) + " Us");

        if (mAdSchedule.adGroups.size() == 0) {
            return;
        }
        AdGroup adGroup = mAdSchedule.adGroups.get(0);
        if (adGroup.type == 1) {
            mAdSchedule.adGroups.get(0).startPositionUs = positionUs;
            mAdSchedule.sortAdGroups();

            for (int i = 0; i < mAdSchedule.adGroups.size(); i++) {
                if (mAdSchedule.adGroups.get(i).type == 1) {
                    o_2.e(TAG, "the pre ad index =" + i);
                    mAdSchedule.preAdGroupIndex = i;
                    return;
                }
            }
        }
    }

    /**
     * Runs for each ad start found by updateAdPlayback. It logs the start and a real start with 0
     * delay, and sends the V1 report. Exposure URLs are sent only when the ad has no tracking
     * items, because the progress tick reports tracking items. Exceptions are caught and printed,
     * so a reporting failure does not break out of the player callback.
     */
    public final void startAdPlayback() {
        try {
            if (mAdSchedule.adGroups.size() > 0) {

                if (mAdGroupIndex == -1 || mAdIndexInGroup == -1) {
                    return;
                }
                AdItem adItem = mAdSchedule.adGroups.get(mAdGroupIndex).ads.get(mAdIndexInGroup);
                // The first ad of the pre-ad group is skipped because initAdGroups and w already
                // report it.
                if (mAdSchedule.hasPreAd() && mAdSchedule.preAdGroupIndex == mAdGroupIndex && mAdIndexInGroup == 0) {
                    //Do Nothing
                } else {
                    o_2.e(TAG, "ADLOG  start the ad play adGroupIndex=" + mAdGroupIndex + " AdIndexInAdGroup = " + mAdIndexInGroup);
                    AdLogger.getInstance().reportAdStart(mPlayInfo.getSeriesContentId(),
                            mPlayInfo.getProgramContentId(), -1,
                            adItem.adGroupId, adItem.adId, adItem.adDetails.materialId, adItem.adDetails.localCached);
                    AdLogger.getInstance().reportAdRealStart(mPlayInfo.getSeriesContentId(),
                            mPlayInfo.getProgramContentId(), 0L,
                            adItem.adGroupId, adItem.adId, adItem.adDetails.materialId);

                    AdManager.getInstance().reportToAdSystemV1(adItem.adGroupId, adItem.adId,
                            adItem.adDetails.materialId, adItem.adDetails.playTime, null);
                    if (adItem.adDetails.exposureUrls != null
                            && adItem.adDetails.exposureUrls.size() > 0
                            && adItem.adDetails.tmItems.size() == 0) {
                        AdManager.getInstance().reportExposureV2(mAdSchedule.adGroups.get(mAdGroupIndex).type, adItem.adDetails.exposureUrls);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the stop of the ad that just ended. It reads mAdGroupIndex, so it must run before
     * updateAdPlayback clears that index, and it reads previousAdIndex, which is set just before
     * the call. The stop uses the planned playTime*1000, not a measured time.
     */
    public final void reportAdFinish() {

        try {
            if (mAdSchedule.adGroups.size() > 0) {
                int adGroup = mAdGroupIndex;
                int adIndex = previousAdIndex;

                if (adGroup == -1 || adIndex == -1) {
                    return;
                }

                o_2.e(TAG, "ADLOG  finish the ad play adGroupIndex=" + adGroup + " AdIndexInAdGroup = " + adIndex);
                AdItem adItem = mAdSchedule.adGroups.get(adGroup).ads.get(adIndex);

                AdLogger.getInstance().reportAdStop(mPlayInfo.getSeriesContentId(),
                        mPlayInfo.getProgramContentId(),
                        adItem.adDetails.playTime * 1000,
                        adItem.adGroupId,
                        adItem.adId,
                        adItem.adDetails.materialId,
                        adItem.adDetails.localCached);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index within the group of the ad that just finished; -1 until the first finish.
     */
    public int previousAdIndex = -1;

    /**
     * Compares the player's current state with the last one seen. When an ad plays, the group
     * comes from mPlayer.o() and the index from mPlayer.i(). Example: moving from ad 0 to ad 1 in
     * one group counts as both a finish and a start. Moving from the last ad to content counts as
     * a finish and an end, and clears mAdGroupIndex.
     */
    public final void updateAdPlayback() {
        boolean wasPlaying = mPlaying;
        mPlaying = mPlayer.b();
        // On the first call with mPlaying false, a content timeout check is armed if the player is
        // in state 2. The flag keeps later calls from arming it again, even when the player was
        // not in state 2 that first time.
        if (!mContentTimeoutCheckStarted && !mPlaying) {

            mContentTimeoutCheckStarted = true;
            if (mPlayer.d() == 2) {
                // Content is buffering: watch for a content timeout
                mHandler.removeMessages(PlaybackHandler.CONTENT_TIMEOUT_CHECK_MSG);
                mHandler.sendEmptyMessageDelayed(PlaybackHandler.CONTENT_TIMEOUT_CHECK_MSG, mContentTimeoutMs);
            }
        }

        int oldAdIndex = mAdIndexInGroup;
        // Set to -1 whenever mPlaying is false, so any change from an ad to content counts as the
        // ad finishing.
        this.mAdIndexInGroup = mPlaying ? mPlayer.i() : -1;
        boolean adFinished = wasPlaying && mAdIndexInGroup != oldAdIndex;

        if (adFinished) {
            previousAdIndex = oldAdIndex;
            reportAdFinish();
            if (this.mAdGroupIndex != -1) {
                // Update the ad group state if it is out of sync: the ad that finished is played (the
                // first one to play may be the next, when an ad before it failed to load)
                int adCount = mAdPlaybackState.c[this.mAdGroupIndex].c();
                if (adCount != mAdPlaybackState.c[this.mAdGroupIndex].a) {
                    h.d.a.a.p0.i0.e adPlaybackState = mAdPlaybackState.l(this.mAdGroupIndex, oldAdIndex);
                    mAdPlaybackState = adPlaybackState.h(0L);
                    notifyAdPlaybackState();
                }

                if (!mPlaying) {
                    // Playback left the ad group
                    previousAdGroupIndex = this.mAdGroupIndex;
                    this.mAdGroupIndex = -1;
                }
            }
        }

        // Entering a different group records the old index. If the player is in state 2, a single
        // ad timeout check is armed for mAdTimeoutMs.
        if (mPlaying && this.mAdGroupIndex != mPlayer.o()) {
            previousAdGroupIndex = this.mAdGroupIndex;
            this.mAdGroupIndex = mPlayer.o();

            if (mPlayer.d() == 2) {
                mHandler.removeMessages(PlaybackHandler.AD_STATUS_CHECK_MSG);
                mHandler.sendEmptyMessageDelayed(PlaybackHandler.AD_STATUS_CHECK_MSG, mAdTimeoutMs);
            }
        }

        // An ad has started when one is playing now and either none was playing before or the
        // previous one just finished.
        boolean adStarted = (!wasPlaying || adFinished) && mPlaying;

        if (adStarted) {
            if (mAdEventListener != null) {
                // All listener work for an ad start sits inside this null check. startAdPlayback
                // below still runs without a listener.
                mAdEventListener.getPosition();

                if (mAdSchedule.adGroups != null && mAdSchedule.adGroups.get(mAdGroupIndex) != null) {
                    if (mAdSchedule.adGroups.get(mAdGroupIndex).type == 2) {
                        if (mPlayer.d() == 3) {
                            if (mAdEventListener != null) {
                                mAdEventListener.onPlaybackStatus(2);
                            }
                        }
                    }
                }

                // For pre and post groups, the click-through data is sent at once in state 3. In
                // state 2, CHECK_AD_PLAYBACK_STATUS is queued and keeps polling until state 3.
                if (checkPreOrPostAdPlaying()) {
                    if (mPlayer.d() == 3) {
                        MaterialInfo oneAdDetail = mAdSchedule.adGroups.get(mAdGroupIndex).ads.get(mAdIndexInGroup).adDetails;
                        o_2.b(TAG, "onJumpToDetail information = [" + oneAdDetail.toString() + "]");

                        mAdEventListener.onJumpToDetail(mAdSchedule.adGroups.get(mAdGroupIndex).type,
                                oneAdDetail.clickUrls, oneAdDetail.eventContent, oneAdDetail.eventTip);
                    } else if (mPlayer.d() == 2) {
                        o_2.b(TAG, "send CHECK_AD_PLAYBACK_STATUS message");
                        mHandler.sendEmptyMessage(PlaybackHandler.CHECK_AD_PLAYBACK_STATUS);
                    }
                }
            }
            startAdPlayback();

        }

        // previousAdGroupIndex was set earlier in this call, when the group was left, so it names
        // the group that just ended.
        if (wasPlaying && !mPlaying) {
            if (mAdSchedule.hasPreAd() && previousAdGroupIndex == mAdSchedule.preAdGroupIndex) {
                if (mAdEventListener != null) {
                    mAdEventListener.onPlaybackStateChanged(0);
                }
            } else {
                if (mAdEventListener != null) {
                    mAdEventListener.onPlaybackStateChanged(3);
                }
            }
        }

        if (wasPlaying && !mPlaying) {
            if (mAdSchedule.hasPreAd() && previousAdGroupIndex == mAdSchedule.preAdGroupIndex) {
                // The pre-ad status 1 is sent now if the player is in state 3. Otherwise it is
                // deferred through timeoutPostAdState until w sees state 3.
                if (mPlayer.d() == 3) {
                    if (mAdEventListener != null) {
                        mAdEventListener.onPlaybackStatus(1);
                    }
                } else {
                    timeoutPostAdState = true;
                }
            }
        }

        // Any switch between ad and non-ad restarts the progress tick, but only after the first
        // readiness; w starts the first tick itself.
        if (wasPlaying ^ mPlaying) {
            if (mPlayerReady) {
                mHandler.removeMessages(PlaybackHandler.CONTENT_POSITION_CHECK_MSG);
                mHandler.sendEmptyMessage(PlaybackHandler.CONTENT_POSITION_CHECK_MSG);
            }
        }
    }

    /**
     * Only mid groups (type 3) are touched. When the new position is below the stored one, each
     * mid group starting after it is reset through j so it can play again. When it is above, each
     * mid group at or before it is marked through m. An equal position changes nothing. Example:
     * stored 600, new 300, group at 450 gives j; then 300 to 700 gives m for that group.
     */
    public void updateMidAdState(long positionMs) {
        if (!mAdSchedule.hasMidAd()) {
            return;
        }
        o_2.e(TAG, "updateMidAdState  seekPositionMs=" + positionMs / 1000);
        boolean isAdStateUpdate = false;
        for (int i = 0; i < mAdSchedule.adGroups.size(); i++) {
            AdGroup adGroup = mAdSchedule.adGroups.get(i);
            if (adGroup.type == 3) {
                if (mSeekPositionUs > positionMs) {
                    //rewind or first seek
                    if (adGroup.startPositionUs <= positionMs) {
                        continue;
                    }
                    mAdPlaybackState = mAdPlaybackState.j(i);
                    isAdStateUpdate = true;
                } else if (mSeekPositionUs < positionMs) {
                    //forward
                    if (adGroup.startPositionUs <= positionMs) {
                        mAdPlaybackState = mAdPlaybackState.m(i);
                        isAdStateUpdate = true;
                    }
                }
            }
        }
        // Stored even when no group changed, so the next call compares against this position.
        mSeekPositionUs = positionMs;
        // The listener is notified only when at least one group changed.
        if (isAdStateUpdate) {
            notifyAdPlaybackState();
        }
    }

    /**
     * Presence flags are set by the add methods and read by the has methods. preAdGroupIndex
     * starts at 0 because addPreAdItem always uses group 0, and seekToHistoryPosition updates it
     * after sorting.
     */
    public class AdSchedule {
        public ArrayList<AdGroup> adGroups = new ArrayList<>();
        public boolean preAdPresent;
        public boolean postAdPresent;
        public boolean midAdPresent;
        public int preAdGroupIndex = 0;

        /**
         * Start times in list order. The results are both the initial group times and the input
         * that z snaps to the manifest step, so index i always matches adGroups.get(i).
         */
        public long[] getAdGroupTimes() {
            long[] adGroupTimes = new long[adGroups.size()];
            for (int i = 0; i < adGroups.size(); i++) {
                adGroupTimes[i] = adGroups.get(i).startPositionUs;
            }
            return adGroupTimes;
        }

        public boolean hasMidAd() {
            return midAdPresent;
        }

        public boolean hasPreAd() {
            return preAdPresent;
        }

        public boolean hasPostAd() {
            return postAdPresent;
        }

        /**
         * The position is a percentage from 0 to 100; anything outside is logged and dropped. 0
         * becomes 1 and 100 becomes 99. Example: 50 with a 1 200 000 ms duration gives
         * 50*1200000/100*1000 = 600 000 000. Ads whose percentages give the same start join one
         * group, which adds up their playTime*1000.
         */
        public void addMidAdItem(AdManager.MiddleInfo midAdInfo) {
            if (mPlayerDurationMs <= 0) {
                return;
            }
            if (midAdInfo.position > 100 || midAdInfo.position < 0) {
                o_2.e(TAG, "mid pos is wrong :" + midAdInfo.position);
                return;
            }
            if (midAdInfo.position == 100) {
                midAdInfo.position = 99;
            } else if (midAdInfo.position == 0) {
                midAdInfo.position = 1;
            }
            midAdPresent = true;
            long startDurationUs = midAdInfo.position * mPlayerDurationMs / 100 * 1000L;
            AdGroup midAds = null;
            for (AdGroup adGroup : adGroups) {
                if (adGroup.type == 3 && adGroup.startPositionUs == startDurationUs) {
                    midAds = adGroup;
                    break;
                }
            }
            if (midAds == null) {
                midAds = new AdGroup(3);
                midAds.startPositionUs = startDurationUs;
                adGroups.add(midAds);
            }
            midAds.durationMs += midAdInfo.materialInfo.playTime * 1000;
            AdItem adItem = new AdItem(midAdInfo.adType, midAdInfo.aid, midAdInfo.mid, midAdInfo.materialInfo);
            midAds.ads.add(adItem);
        }

        /**
         * Every pre ad joins group 0, which is created only if the list is empty. Pre ads must be
         * added before mid or post ads; otherwise the item joins whatever group sits at index 0
         * and resets its start to 0.
         */
        public void addPreAdItem(AdManager.BeforeInfo preAdInfo) {
            preAdPresent = true;
            if (adGroups.size() == 0) {
                adGroups.add(new AdGroup(1));
            }
            o_2.b(TAG, "beforeInfo m_ad_type:" + preAdInfo.adType);

            AdGroup preAdGroup = adGroups.get(0);
            preAdGroup.startPositionUs = 0;
            preAdGroup.durationMs += preAdInfo.materialInfo.playTime * 1000;
            AdItem adItem = new AdItem(preAdInfo.adType, preAdInfo.aid, preAdInfo.mid, preAdInfo.materialInfo);
            preAdGroup.ads.add(adItem);
        }

        /**
         * A post ad joins the last group if that group is type 2; otherwise it opens a new type 2
         * group. The Long.MIN_VALUE start keeps post groups after all others in sortAdGroups.
         */
        public void addPostAdItem(AdManager.AfterInfo postAdInfo) {
            postAdPresent = true;
            if (adGroups.size() == 0) {
                adGroups.add(new AdGroup(2));
            } else if (adGroups.get(adGroups.size() - 1).type != 2) {
                adGroups.add(new AdGroup(2));
            }

            AdGroup postAdGroup = adGroups.get(adGroups.size() - 1);
            postAdGroup.startPositionUs = Long.MIN_VALUE;
            postAdGroup.durationMs += postAdInfo.materialInfo.playTime * 1000;
            AdItem adItem = new AdItem(postAdInfo.adType, postAdInfo.aid, postAdInfo.mid, postAdInfo.materialInfo);
            postAdGroup.ads.add(adItem);
        }


        /**
         * Empties each group's ad list and then the group list. The presence flags keep their
         * values.
         */
        public void clearAdGroups() {
            for (AdGroup adGroup : adGroups) {
                adGroup.clearAds();
            }
            adGroups.clear();
        }

        /**
         * Sorts groups by start time in ascending order, with groups starting at Long.MIN_VALUE
         * placed last. This order must match the indexes used by the playback state.
         */
        public void sortAdGroups() {
            Collections.sort(adGroups, new Comparator<AdGroup>() {
                @Override
                public int compare(AdGroup g1, AdGroup g2) {
                    // Post ad groups (Long.MIN_VALUE) go last
                    if (g1.startPositionUs == Long.MIN_VALUE) {
                        return 1;
                    } else if (g2.startPositionUs == Long.MIN_VALUE) {
                        return -1;
                    } else if (g1.startPositionUs > g2.startPositionUs) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });

            for (AdGroup adGroup : adGroups) {
                o_2.e(TAG, " type=" + adGroup.type + " adGroup.mStartDurationUs=" + adGroup.startPositionUs);
            }
        }
    }

    /**
     * durationMs is the sum of playTime*1000 of the group's ads, which the progress tick uses to
     * compute time left. startPositionUs is the group's time in the playback state.
     */
    public class AdGroup {
        public long durationMs;
        public long startPositionUs;
        public ArrayList<AdItem> ads = new ArrayList<>();
        // 1: pre ad, 2: post ad, 3: mid ad
        public int type;

        public AdGroup(int type) {
            this.type = type;
        }

        public void clearAds() {
            ads.clear();
        }
    }

    /**
     * The add methods pass the ad's aid as adId and its mid as adGroupId.
     */
    public class AdItem {
        public String adType;
        public String adId;
        public String adGroupId;
        public MaterialInfo adDetails;

        public AdItem(String adType, String adId, String adGroupId, MaterialInfo adDetails) {
            this.adType = adType;
            this.adId = adId;
            this.adGroupId = adGroupId;
            this.adDetails = adDetails;
        }
    }

    /**
     * A load error marks that ad through g and clears mAdGroupIndex. The next updateAdPlayback
     * then reads the group again from mPlayer.o().
     */
    @Override
    public void a(int adGroupIndex, int adIndexInAdGroup, IOException exception) {
        mAdPlaybackState = mAdPlaybackState.g(adGroupIndex, adIndexInAdGroup);
        mAdGroupIndex = -1;
        notifyAdPlaybackState();
    }

    /**
     * Does nothing before an attach or after b, because mAdListener is null then.
     */
    public final void notifyAdPlaybackState() {
        if (mAdListener != null) {
            mAdListener.a(mAdPlaybackState);
        }
    }

    /**
     * States 1 and 2 are ignored here. At state 3 the first-readiness work runs once per attach.
     * After that, any deferred pre-ad status is sent and both pending timeout checks are
     * cancelled. At state 4 the end of playback is reported.
     */
    @Override
    public void w(boolean playWhenReady, int playbackState) {
        int state = playbackState;
        o_2.e(TAG, "onPlayerStateChanged " + state);
        switch (state) {
            case 1:
            case 2:
                break;
            case 3:
                if (!mPlayerReady) {
                    mPlayerReady = true;
                    mHandler.removeMessages(PlaybackHandler.CONTENT_POSITION_CHECK_MSG);
                    mHandler.sendEmptyMessage(PlaybackHandler.CONTENT_POSITION_CHECK_MSG);
                    // With a pre ad and mPlayer.b() true, the listener gets status 0. When
                    // mPlayer.i() is 0, the first pre ad's real start is logged with the
                    // milliseconds since initAdGroups, along with its V1 and exposure reports that
                    // startAdPlayback skipped.
                    if (mAdSchedule.hasPreAd() && mPlayer != null && mPlayer.b()) {
                        if (mAdEventListener != null) {
                            mAdEventListener.onPlaybackStatus(0);
                        }
                        // When the first pre ad failed to load, startAdPlayback reported the one that plays.
                        if (mPlayer.i() == 0) {
                            AdItem adItem = mAdSchedule.adGroups.get(mAdSchedule.preAdGroupIndex).ads.get(0);
                            o_2.e(TAG, "ADLOG start first Pre Ad N1");
                            AdLogger.getInstance().reportAdRealStart(mPlayInfo.getSeriesContentId(),
                                    mPlayInfo.getProgramContentId(), System.currentTimeMillis() - mAdStartTimeUs,
                                    adItem.adGroupId, adItem.adId, adItem.adDetails.materialId);

                            AdManager.getInstance().reportToAdSystemV1(adItem.adGroupId, adItem.adId,
                                    adItem.adDetails.materialId, adItem.adDetails.playTime, null);
                            if (adItem.adDetails.exposureUrls != null
                                    && adItem.adDetails.exposureUrls.size() > 0
                                    && adItem.adDetails.tmItems.size() == 0) {
                                AdManager.getInstance().reportExposureV2(1, adItem.adDetails.exposureUrls);
                            }
                        }

                    } else {
                        if (mAdEventListener != null) {
                            mAdEventListener.onPlaybackStatus(1);
                        }
                    }
                }
                if (timeoutPostAdState) {
                    timeoutPostAdState = false;
                    if (mAdEventListener != null) {
                        mAdEventListener.onPlaybackStatus(1);
                    }
                }
                if (mHandler.hasMessages(PlaybackHandler.CONTENT_TIMEOUT_CHECK_MSG)) {
                    o_2.e(TAG, "remove content timeout checking");
                    mHandler.removeMessages(PlaybackHandler.CONTENT_TIMEOUT_CHECK_MSG);
                }
                if (mHandler.hasMessages(PlaybackHandler.AD_STATUS_CHECK_MSG)) {
                    o_2.e(TAG, "remove ad timeout checking");
                    mHandler.removeMessages(PlaybackHandler.AD_STATUS_CHECK_MSG);
                }
                break;
            case 4:
                o_2.e(TAG, "onPlayerStateChanged STATE_ENDED" + state);
                if (mAdSchedule.hasPostAd()) {
                    // The last group is taken as the post-ad group, which holds once sortAdGroups
                    // has kept the Long.MIN_VALUE groups last. The stop of its last ad is logged
                    // here, since no later updateAdPlayback call reports it.
                    ArrayList<AdItem> ads = mAdSchedule.adGroups.get(mAdSchedule.adGroups.size() - 1).ads;
                    AdItem adItem = ads.get(ads.size() - 1);
                    o_2.e(TAG, "ADLOG  report last post Ad finish");
                    AdLogger.getInstance().reportAdStop(mPlayInfo.getSeriesContentId(), mPlayInfo.getProgramContentId(), adItem.adDetails.playTime * 1000,
                            adItem.adGroupId, adItem.adId, adItem.adDetails.materialId, adItem.adDetails.localCached);
                    if (mAdEventListener != null) {
                        mAdEventListener.onPlaybackStateChanged(2);
                    }
                } else {
                    if (mAdEventListener != null) {
                        mAdEventListener.onPlaybackStateChanged(1);
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * Must be set before c attaches a player with ads scheduled, because every AdLogger call reads
     * the series and program ids from it.
     */
    public void setContentSource(PlayerInfo playInfo) {
        mPlayInfo = playInfo;
    }

    public void addPreAd(AdManager.BeforeInfo preAdInfo) {
        o_2.e(TAG, "addPreAd " + preAdInfo);
        mAdSchedule.addPreAdItem(preAdInfo);
    }

    public void addMidAd(AdManager.MiddleInfo midAdInfo) {
        o_2.e(TAG, "addMidAd " + midAdInfo.position);
        mAdSchedule.addMidAdItem(midAdInfo);
    }

    public void addPostAd(AdManager.AfterInfo postAdInfo) {
        o_2.e(TAG, "addPostAd " + postAdInfo);
        mAdSchedule.addPostAdItem(postAdInfo);
    }

    /**
     * True when a mid group starts after the resume position and within a 10 000 window of it,
     * with both values passed through h.d.a.a.c.c. Groups that start before the resume position
     * never count.
     */
    public boolean isHistoryPositionNearMidAd(int historyPositionMs) {
        if (mAdSchedule.hasMidAd()) {
            for (int i = 0; i < mAdSchedule.adGroups.size(); i++) {
                AdGroup adGroup = mAdSchedule.adGroups.get(i);
                if (adGroup.type == 3) {
                    if (adGroup.startPositionUs > h.d.a.a.c.c(historyPositionMs)) {
                        if (Math.abs(adGroup.startPositionUs - h.d.a.a.c.c(historyPositionMs)) <= h.d.a.a.c.c(10 * 1000)) {
                            o_2.c(TAG, "history position is too edge to mid-ad startPosition. adGroup.mStartPositionMs :"
                                    + h.d.a.a.c.d(adGroup.startPositionUs) + ", historyPositionMs:" + historyPositionMs);
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * Does nothing when no group is set. Otherwise it marks the whole group through m and clears
     * the index, so the next updateAdPlayback reads the group again from the player.
     */
    public void skipCurrentAdGroup() {
        if (mAdGroupIndex != -1) {
            mAdPlaybackState = mAdPlaybackState.m(mAdGroupIndex);
            mAdGroupIndex = -1;
            notifyAdPlaybackState();
        }
    }

    /**
     * Decides whether z snaps group times to the manifest step.
     */
    public boolean hasMidAdOrHistory() {
        if (mAdSchedule.hasMidAd() || mHistroyPositionUs > 0) {
            return true;
        }
        return false;
    }

    /**
     * Walks the groups from last to first, skips post groups, and marks each mid group starting at
     * or before the resume point through m. It does not notify; initAdGroups does that right
     * after. Setting mSeekPositionUs lets later updateMidAdState calls compare against the resume
     * point.
     */
    public void skipHistoryMidAds() {
        if (mHistroyPositionUs <= 0) {
            o_2.e(TAG, "mHistroyPositionUs <=0, ignore");
            return;
        }
        if (!mAdSchedule.hasMidAd()) {
            return;
        }

        mSeekPositionUs = mHistroyPositionUs;

        for (int i = mAdSchedule.adGroups.size() - 1; i >= 0; i--) {
            AdGroup adGroup = mAdSchedule.adGroups.get(i);
            if (adGroup.type == 2) {
                continue;
            }
            if (adGroup.startPositionUs <= mHistroyPositionUs) {
                if (adGroup.type == 3) {
                    mAdPlaybackState = mAdPlaybackState.m(i);
                }
            }
        }
    }

    /**
     * Runs once the content duration is known. Mid groups starting after it are marked through m;
     * the caller z notifies.
     */
    public void skipLongMidAds() {
        if (mContentDurationUs == -9223372036854775807L) {
            return;
        }

        for (int i = 0; i < mAdSchedule.adGroups.size(); i++) {
            AdGroup adGroup = mAdSchedule.adGroups.get(i);
            if (adGroup.type == 2 || adGroup.type == 1) {
                continue;
            }
            if (adGroup.startPositionUs > mContentDurationUs) {
                o_2.e(TAG, "Skip the mid ad that start longer than duration, start at " + adGroup.startPositionUs / 1000 + " Ms");
                mAdPlaybackState = mAdPlaybackState.m(i);

            }
        }

    }

    public void sortAdGroups() {
        mAdSchedule.sortAdGroups();
    }

    public boolean hasPreAdScheduled() {
        return mAdSchedule.hasPreAd();
    }

    /**
     * Asserts that timeline.i() is 1 and reads the duration from period 0. A changed known
     * duration updates the state through k and skips mid groups past the end. Once only, for i_2
     * manifests when mid ads or a resume point exist, mid group times are snapped to the step
     * periods.get(0).c. The method always ends by running updateAdPlayback.
     */
    @Override
    public void z(g0 timeline, @Nullable Object manifest, int reason) {
        o_2.e(TAG, "onTimelineChanged " + reason);
        h.d.a.a.t0.e.a(timeline.i() == 1);
        long durationUs = timeline.f(0, mTimelinePeriod).d;
        if (durationUs != -9223372036854775807L && mContentDurationUs != durationUs) {
            mAdPlaybackState = mAdPlaybackState.k(durationUs);
            mContentDurationUs = durationUs;
            skipLongMidAds();
            notifyAdPlaybackState();
        }
        if (manifest instanceof h.d.a.a.p0.k0.i_2 && !mTimelineReady && hasMidAdOrHistory()) {
            List<h.d.a.a.p0.k0.r.f_2.a> periods = ((h.d.a.a.p0.k0.i_2) manifest).b.o;
            long[] adGroupTimes = mAdSchedule.getAdGroupTimes();
            o_2.c(TAG, "Origin group times = " + Arrays.toString(adGroupTimes));
            // Must be non-zero, since the division below would throw ArithmeticException.
            long timeDropUs = periods.get(0).c;
            for (int i = 0; i < adGroupTimes.length; i++) {
                if (mAdSchedule.adGroups.get(i).type != 3) {
                    continue;
                }
                long newAdTimeUs = adGroupTimes[i];
                //round down
                newAdTimeUs = newAdTimeUs / (timeDropUs) * (timeDropUs);
                if (newAdTimeUs == 0) {
                    newAdTimeUs += timeDropUs;
                    o_2.c(TAG, "illegal adjusted mid ad position to 0, new position:" + newAdTimeUs);
                }
                if (mContentDurationUs != -9223372036854775807L
                        && newAdTimeUs >= mContentDurationUs) {
                    newAdTimeUs -= timeDropUs;
                    o_2.c(TAG, "illegal adjusted mid ad position gt content duration, new position:" + newAdTimeUs);
                }
                adGroupTimes[i] = newAdTimeUs;
                mAdSchedule.adGroups.get(i).startPositionUs = adGroupTimes[i];
            }

            // The resume point is snapped down to the same step and passed through h.d.a.a.c.d to
            // mPlayer.c. This is skipped with a pre ad, which seekToHistoryPosition already moved
            // to that point.
            if (mHistroyPositionUs > 0 && !mAdSchedule.hasPreAd()) {
                long historyPositionUs = mHistroyPositionUs / (timeDropUs) * (timeDropUs);
                mPlayer.c(h.d.a.a.c.d(historyPositionUs));
            }
            o_2.c(TAG, "Adjust group times = " + Arrays.toString(adGroupTimes));
            mTimelineReady = true;
            // f applies the snapped times, and the listener is notified once.
            mAdPlaybackState = mAdPlaybackState.f(adGroupTimes);
            notifyAdPlaybackState();
        }
        updateAdPlayback();
    }

    /**
     * The remaining callbacks pass their arguments to x's static methods, except d, which ignores
     * its content types.
     */
    @Override
    public void H(h.d.a.a.p0.g0 trackGroupArray, h.d.a.a.r0.h_2 trackSelectionArray) {
        x.g(this, trackGroupArray, trackSelectionArray);
    }

    @Override
    public void d(int... contentTypes) {
    }

    @Override
    public void n() {
        x.e(this);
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
    public void j(h.d.a.a.v playbackParameters) {
        x.b(this, playbackParameters);
    }
}
