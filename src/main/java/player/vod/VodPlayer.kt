/*
 * Implements Player by wrapping an AdPlayerControl built through PlayerFactory and turning its
 * AdCallback events into PlayerListener calls. play() must run first: it stores the listener,
 * fills a PlayerInfo from VideoDataStruct and app settings, attaches a countdown view to the
 * FrameLayout and creates the inner player. Before play(), queries return 0, false or -1.
 * Buffer-state events set adShowing, which onKeyEvent reports, and countdown events arrive through
 * a separate AdEventListener. release() drops the listener, the inner player and the countdown
 * view, so later events reach no caller.
 */
package player.vod

import android.content.Context
import android.os.SystemClock
import android.view.KeyEvent
import android.widget.FrameLayout
import app.ads.AdCallback
import app.ads.AdEventListener
import app.ads.AdEvents
import app.ads.AdPlayerControl
import app.ads.PlayerInfo
import player.factory.PlayerFactory
import app.cache.AppConfig
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.cache.ViewUtils
import app.ui.countdown.CountdownView
import app.ui.countdown.CountdownViewImpl
import app.ui.settings.PlayerTypeHelper
import com.renrofen.sinology.ui.player.bean.VideoDataStruct
import com.renrofen.tvlog.Log
import player.api.Player
import player.api.PlayerListener

class VodPlayer internal constructor(private val uuid: String) : Player {
    /**
     * Set by play() and cleared by release(); every forward goes through a safe call, so events
     * after release() are dropped.
     */
    private var callback: PlayerListener? = null
    /**
     * Null until play() creates it and again after release(); each query falls back to 0 or false
     * while it is null.
     */
    private var innerPlayer: AdPlayerControl? = null
    private var adCounter: CountdownView? = null
    /**
     * True after a buffer state of 0, 2 or 3 and false after any other state; onAdEnd with 0, 2 or
     * 3 also clears it.
     */
    private var adShowing = false
    /**
     * Uptime in ms taken just before the inner player is created; onAdInfo logs the difference as
     * the start-up time.
     */
    private var startTime: Long = 0
    private var forceMediaPlayer = false
    /**
     * -1 means no state has arrived since construction or the last release(); otherwise it holds
     * the last onAdBufferState value.
     */
    private var bufferState=-1

    /**
     * 广告计数回调
     */
    private val adCounterCallback: AdEventListener = object : AdEventListener {
        // Given to the factory next to playerListener; every argument is handed on to
        // handleAdCounterUpdate.
        override fun onAdEvent(
            partName: String,
            isShow: Boolean,
            isPlaying: Boolean,
            currPnum: Int,
            currPcount: String
        ) {
            handleAdCounterUpdate(partName, isShow, isPlaying, currPnum, currPcount)
        }
    }


    /**
     * Passed to the factory as the inner player's callback; most events go one to one to the
     * current PlayerListener.
     */
    private val playerListener: AdCallback = object : AdCallback {
        override fun onAdStart() {
            callback?.onPrepared()
        }

        override fun onAdEnd(status: Int) {
            // Only statuses 0, 2 and 3 end the ad-showing phase, but every status is still
            // forwarded as a play state change.
            when (status) {
                0, 2, 3 -> {
                    if (adShowing) {
                        adShowing = false
                    }
                }
            }
            callback?.onPlayStateChanged(status)
        }

        override fun onAdPlayed(progress: Int) {
            callback?.onProgressChanged(progress)
        }

        override fun onAdInfo(info: LinkedHashMap<String, String>) {
            callback?.onPlayStarted(info)
            // Once start info arrives, the countdown view is detached. The log shows uptime since
            // play() set startTime: a start of 1500 and an end of 2300 log 800 ms.
            adCounter?.detach()
            val end = SystemClock.uptimeMillis()
            Log.i(TAG, "start player use time ${end - startTime} ms")
        }

        //播放异常回调
        override fun onAdError(type: Int, code: Int, msg: String) {
            callback?.onError(type, code, msg)
        }

        //流程跳转回调

        override fun onAdJump(type: Int, positionList: List<String>?, url: String, message: String) {
            // Jump and time events go to AdEvents with this callback object as the source, not to
            // the PlayerListener.
            AdEvents.notifyAdJump(this, type, positionList, url, message)
        }

        override fun onAdBufferState(status: Int) {
            Log.i(TAG, "onBufferStart: $status")
            bufferState = status
            // For example, status 2 makes adShowing true so onKeyEvent claims keys, while status 1
            // makes it false.
            adShowing = when (status) {
                0, 2, 3 -> {
                    true
                }
                else -> {
                    false
                }
            }
            callback?.onStatusChanged("")
        }

        override fun onAdStatus(adStatusList: List<Int>?) {
        }

        override fun onAdTime(time: Long) {
            AdEvents.notifyAdProgress(this, time)
        }

        override fun onAdEvent(event: String) {
            callback?.onPlayerMessage(event)
        }

        override fun onAdBuffer(info: String) {
            callback?.onStatusChanged(info)
        }

    }

    /**
     * 更新角标后
     */
    private fun handleAdCounterUpdate(
        partName: String,
        isShow: Boolean,
        isPlaying: Boolean,
        currPnum: Int,
        currPcount: String
    ) {
        Log.i(TAG, "onUpdateAdCounter: $isShow,$isPlaying,$currPnum")
        // The view is null before play() attaches it and after release(), so late countdown events
        // are only logged.
        if (adCounter == null) {
            Log.w(TAG, "onUpdateAdCounter: == null")
            return
        }
        // While playing, isShow and currPnum go to the view; otherwise the view is removed from
        // its layout.
        if (isPlaying) {
            adCounter?.updateCountdown(isShow, currPnum)
        } else {
            adCounter?.detach()
        }
    }


    override fun getCurrentPosition(): Long {
        return innerPlayer?.position?.toLong() ?: 0L
    }

    override fun seekTo(progress: Long) {
        innerPlayer?.seekTo(progress)
    }

    override fun pause(): Boolean {
        // pause() delegates to start4() and resume() to stop2(); both return true even when no
        // inner player exists.
        innerPlayer?.start4()
        return true
    }

    override fun resume(): Boolean {
        innerPlayer?.stop2()
        return true
    }

    override fun isPlaying(): Boolean {
        return innerPlayer?.isPlaying ?: false
    }

    /**
     * 获取当前缓存进度
     */
    override fun getDuration(): Long {
        // The inner player's duration in ms (AdPlayerControl names it getBufferedPercent). It is 0
        // before play() and after release().
        return innerPlayer?.bufferedPercent?.toLong() ?: 0L
    }

    override fun play(
        context: Context,
        frameLayout: FrameLayout,
        videoDataStruct: VideoDataStruct,
        callBack: PlayerListener
    ): Boolean {
        Log.i(TAG, "playVideo: == 开始执行")
        callback = callBack
        val appLibs: AppLibs = AppLibs.getInstance2()
        val config: AppConfig = AppConfig
        val paramCache: UserParameterUtil = UserParameterUtil
        val adInfo = PlayerInfo()
        // 广告公用参数
        adInfo.appKey = appLibs.appKey
        adInfo.channelId = appLibs.channelCode
        adInfo.cdnDispatchUrl = config.getValue("CDN_DISPATCH")
        adInfo.dynamicKeyUrl = config.getValue("DYNAMIC_KEY")
        adInfo.playUrl = videoDataStruct.playUrl
        adInfo.seriesContentId = videoDataStruct.playerProgramme.programSetId
        // Converts seconds to milliseconds: a duration of 90 becomes 90000.
        adInfo.duration = videoDataStruct.duration * 1000 //单位为毫秒
        adInfo.programContentId = videoDataStruct.playerProgramme.contentId
        adInfo.dhDecryption = videoDataStruct.key
        adInfo.deviceId = paramCache.getUuid()
        adInfo.startPosition = videoDataStruct.getHistoryPosition()
        adInfo.price= videoDataStruct.price
        // VIP users get maxBitrate 2 and others get 0. The try-see check after it forces 2, so a
        // non-VIP trial also gets 2.
        if (paramCache.isVip()) {
            adInfo.maxBitrate = 2
        } else {
            adInfo.maxBitrate = 0
        }
        if (videoDataStruct.isTrySee) {
            adInfo.maxBitrate = 2
        }
        adInfo.resolution = videoDataStruct.getDefinitionStr()
        // Each appendParam receives the string built so far and adds the next key and value, in
        // the fixed order apiversion, appversion, program, programset, pname, pSource, topic,
        // type, secondtype, panel, tags.
        adInfo.extend = ViewUtils.appendParam(
            "",
            "apiversion",
            "2.0"
        )
            .let {
                ViewUtils.appendParam(
                    it,
                    "appversion",
                    appLibs.versionName
                )
            }
            .let { ViewUtils.appendParam(it, "program", videoDataStruct.playerProgramme.contentId) }
            .let { ViewUtils.appendParam(it, "programset", videoDataStruct.playerProgramme.programSetId) }
            .let { ViewUtils.appendParam(it, "pname", videoDataStruct.playerProgramme.title) }
            .let { ViewUtils.appendParam(it, "pSource", videoDataStruct.getDataSource().toString()) }
            .let { ViewUtils.appendParam(it, "topic", paramCache.topicId) }
            .let { ViewUtils.appendParam(it, "type", videoDataStruct.playerProgramme.contentVideoType) }
            .let { ViewUtils.appendParam(it, "secondtype", videoDataStruct.playerProgramme.contentVideoClass) }
            .let { ViewUtils.appendParam(it, "panel", paramCache.panelId) }
            .let { ViewUtils.appendParam(it, "tags", videoDataStruct.playerProgramme.tags) }
        Log.i(TAG, "AD extend params:${adInfo.extend}")

        // 添加广告前角标控件
        attachAdCounter(frameLayout)
        // The counter view is attached before the player exists, so handleAdCounterUpdate finds a
        // view instead of returning early. startTime is taken here, so the logged time covers
        // player creation until onAdInfo.
        startTime = SystemClock.uptimeMillis()
        forceMediaPlayer = PlayerTypeHelper.useSystemMediaPlayer()
        Log.i(
            TAG,
            "创建播放器是否使用系统播放器forceMediaPlayer : $forceMediaPlayer"
        )
        // The factory gets the application context from ViewUtils rather than the context
        // argument, plus both callbacks and the system-player flag read just above.
        innerPlayer = PlayerFactory.getInstance().createPlayerNoAds(
            ViewUtils.getAppContext(),
            frameLayout,
            adInfo,
            playerListener,
            adCounterCallback,
            forceMediaPlayer
        )
        Log.i(TAG, "playVideo: == 执行结束")
        // Returns true whatever the factory produced.
        return true
    }

    override fun getBufferState(): Int {
        return bufferState
    }

    /**
     * A key is taken by the player only while an ad shows (PlayerPro then offers the purchase);
     * otherwise it goes on to the seek bar and pause handling.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        return adShowing
    }

    override fun isReady(): Boolean {
        return innerPlayer?.isReady ?: false
    }

    override fun release() {
        // Pauses the inner player, then drops the listener, the player and the countdown view and
        // resets bufferState to -1; play() builds all of them again.
        innerPlayer?.pause()
        callback = null
        innerPlayer = null
        adCounter?.detach()
        adCounter = null
        bufferState = -1
    }

    /**
     * 添加广告角标
     */
    fun attachAdCounter(layout: FrameLayout) {
        // The countdown view is created once and reused; each call attaches it to the given
        // layout.
        if (adCounter == null) {
            adCounter = CountdownViewImpl()
        }
        adCounter?.attachTo(layout)
    }

    override fun getUuid(): String {
        return uuid
    }

    override fun isInitialized(): Boolean {
        // Gives the same answer as isReady(): the inner player's ready flag, or false when there
        // is no inner player.
        return innerPlayer?.isReady ?: false
    }

    /**
     * This is an instance property, not a constant; it is set during construction, before any
     * method can log with it.
     */
    private val TAG = "NewTVPlayerVod"
}
