/*
 * Wraps another Player, forwarding every call to it while logging playback events on the
 * SensorManager recorder fetched in play. play installs SensorCallback, so the first onPlayStarted
 * resets the recorder and posts startHeart, which launches a coroutine that sends a heartbeat
 * every SENSOR_PLAYER_HEARTBEAT minutes. seekTo, pause and resume label recorder segments and
 * share the paused flag. release runs once: it cancels the posted start and the heartbeat job,
 * sends a last heartbeat and stops the session, then releases the wrapped player. Before play
 * there is no tracker, so calls only forward.
 */
package player.vod

import android.content.Context
import android.view.KeyEvent
import android.widget.FrameLayout
import app.cache.AppConfig
import app.cache.DateUtils
import app.cache.MainThreadExecutor
import app.cache.ViewUtils
import app.report.SensorLib
import app.report.SensorManager
import com.renrofen.sinology.ui.player.PlayerPro
import com.renrofen.sinology.ui.player.bean.VideoDataStruct
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import player.api.Player
import player.api.PlayerListener

/**
 * 网络视频播放器代理，处理网监逻辑，提供统一的自定义日志上报。
 *
 */
class SensorControlProxy(
    private val control: Player,
    playerPro: PlayerPro
) : Player {

    /**
     * Set only in play; it stays null when no sensor target is found, and every tracking branch
     * then does nothing.
     */
    private var tracker: SensorManager? = null
    /**
     * Lets SensorCallback reset the recorder and start the heartbeat only on the first
     * onPlayStarted.
     */
    var playStarted = false
    var paused = false
    /**
     * Makes release run once and stops startHeart from launching anything after release.
     */
    private var released = false
    private var heartbeatJob: Job? = null

    override fun getCurrentPosition(): Long = control.getCurrentPosition()

    /**
     * Logs the jump before forwarding: both positions are cut to Int and formatted, and the
     * direction picks the page name, e.g. old 60000 and new 90000 give fastForward, while an equal
     * or smaller target gives rewind.
     */
    override fun seekTo(position: Long) {
        tracker?.let { track ->
            track.getRecorder()?.let { session ->
                if (paused) {
                    session.flush()
                    session.setPageName("playContinue")
                    paused = false
                }
                val old = getCurrentPosition()
                val isFast = position > old
                val progressFrom = DateUtils.formatDuration(old.toInt())
                val progressTo = DateUtils.formatDuration(position.toInt())
                session.putValue("fromProgressBarTime", progressFrom)
                session.putValue("toProgressBarTime", progressTo)
                session.pause2()
                session.setPageName(if (isFast) "fastForward" else "rewind")
            }
        }
        // The wrapped player seeks even when there is no tracker.
        control.seekTo(position)
    }

    override fun pause(): Boolean {
        tracker?.let { track ->
            track.getRecorder()?.let { session ->
                if (paused) {
                    session.flush()
                    session.setPageName("playContinue")
                }
            }
        }
        paused = false
        return control.pause()
    }

    override fun resume(): Boolean {
        paused = true
        tracker?.getRecorder()?.let { session ->
            session.start()
            session.setPageName("pause")
        }
        return control.resume()
    }

    override fun isPlaying(): Boolean = control.isPlaying()

    override fun getDuration(): Long = control.getDuration()

    override fun play(
        context: Context,
        frameLayout: FrameLayout,
        videoDataStruct: VideoDataStruct,
        callBack: PlayerListener,
    ): Boolean {
        // The listener is wrapped so start events reach this proxy; the tracker is fetched only
        // after the wrapped play call returns.
        val ret = control.play(context, frameLayout, videoDataStruct, SensorCallback(callBack, this))
        val track = SensorLib.getSensorTarget2(context)
        tracker = track
        track?.getRecorder()?.let { session ->
            val programme = videoDataStruct.playerProgramme
            // An empty contentType is reported as CP and an empty contentType1 as PS.
            session.putValue("contentType", if (programme.contentType == "") "CP" else programme.contentType)
            session.putValue("contentType1", if (programme.contentType1 == "") "PS" else programme.contentType1)
            session.putValue("cpID",programme.contentId)
            session.putValue("cpName",programme.title)
            session.putValue("programSetID",programme.programSetId)
            session.putValue("programSetName",ViewUtils.nullToEmpty(programme.content?.title))
            session.putValue("firstLevelProgramType", programme.contentVideoType)
            session.putValue("secondLevelProgramType", programme.contentVideoClass)
            session.putValue("copyRightSource", "未来")
            session.putValue("playType", "点播")
            session.putValue("isFree", !programme.isVip())
            session.putValue("vipFlag", programme.vipFlag)
            session.putValue("relateProduct", programme.content?.vipProductId ?: "")
            session.putValue("isTrial", videoDataStruct.isTrySee)
            // The play id is the wrapped player's UUID.
            session.putValue("playid", getUuid())
            session.setDebug(false)
            session.setPageName("play")
        }
        return ret
    }

    override fun getBufferState(): Int = control.getBufferState()

    override fun onKeyEvent(event: KeyEvent): Boolean = control.onKeyEvent(event)

    override fun isReady(): Boolean = control.isReady()

    override fun release() {
        if (released) {
            return
        }
        released = true
        // Message id 1 is the id SensorCallback posts the heartbeat start under, so a start still
        // waiting to run is cancelled.
        MainThreadExecutor.getInstance().cancelMessages(1)
        heartbeatJob?.cancel()
        tracker?.getRecorder()?.let { session ->
            sendHeartbeat() // 发送最后一条心跳信息
            session.stop()
            session.putValue("playLengths", session.getSessionId())
            session.setPageName("stop")
        }
        control.release()
    }

    override fun getUuid(): String = control.getUuid()

    override fun isInitialized(): Boolean = control.isInitialized()

    /**
     * Passes every event through unchanged and also hooks onPlayStarted to begin tracking.
     */
    class SensorCallback(
        private val callback: PlayerListener,
        private val owner: SensorControlProxy
    ) : PlayerListener {
        override fun onPrepared() = callback.onPrepared()
        override fun onPlayStateChanged(state: Int) = callback.onPlayStateChanged(state)
        override fun onProgressChanged(progress: Int) = callback.onProgressChanged(progress)

        override fun onPlayStarted(msg: LinkedHashMap<String, String>) {
            callback.onPlayStarted(msg)
            if (!owner.playStarted) {
                owner.playStarted = true
                owner.tracker?.getRecorder()?.apply {
                    reset()
                    setPageName("playTure")
                }
                // 开始发送心跳
                MainThreadExecutor.getInstance().postMessage(1, 0) { owner.startHeart() }
            }
        }

        override fun onError(state: Int, code: Int, msg: String) = callback.onError(state, code, msg)
        override fun onStatusChanged(play: String) = callback.onStatusChanged(play)
        override fun onPlayerMessage(msg: String) = callback.onPlayerMessage(msg)
    }

    private fun sendHeartbeat() {
        // The setting is read as minutes; a value of zero or less skips the heartbeat.
        val hearBeat = ViewUtils.toLongSafe(AppConfig.getValue("SENSOR_PLAYER_HEARTBEAT"))
        Log.d("SensorControlProxy", "heartTrack SENSOR_PLAYER_HEARTBEAT $hearBeat m")
        if (hearBeat <= 0) {
            return
        }
        tracker?.getRecorder()?.let { session ->
            session.resume()
            // setDelay gets the interval in seconds, e.g. 5 minutes gives 300, and its result is
            // sent as playLengths.
            val begin = session.setDelay(hearBeat * 60)
            session.putValue("playLengths", begin)
            session.setPageName("playHeartbeat")
        }
    }

    /**
     * Rechecks released because release may run between posting this message and running it.
     */
    private fun startHeart() {
        if (released) {
            return
        }
        val hearBeat = ViewUtils.toLongSafe(AppConfig.getValue("SENSOR_PLAYER_HEARTBEAT"))
        Log.d("SensorControlProxy", "startHeart $hearBeat m")
        if (hearBeat <= 0) {
            return
        }
        // Each MainScope call makes a new scope, so this job is the only handle release can
        // cancel.
        heartbeatJob = MainScope().launch {
            while (true) {
                sendHeartbeat()
                // Minutes become milliseconds, e.g. 5 gives 300000; the first heartbeat is sent at
                // once, before any wait.
                delay(hearBeat * 1000 * 60)
            }
        }
    }
}
