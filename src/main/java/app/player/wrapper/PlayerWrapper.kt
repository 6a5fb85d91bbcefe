/*
 * Drives playback of one programme at a time. play() first releases whatever was playing, then
 * starts a TaskChain whose result comes back through the VideoInfoListener methods. There,
 * onVideoDataLoaded builds a Player through ControlFactory and starts it with the shared
 * PlaybackCallbackImpl. That callback turns player events into PlayerHolder view changes. On
 * completion, error or timeout it calls release(), which writes a history record through
 * saveHistory() before dropping the control. Task results are matched against currentTask's id, so
 * a late result from an abandoned task is ignored, and the companion keeps one process-wide Player
 * shared by all wrappers.
 */
package app.player.wrapper

import android.text.TextUtils
import android.view.KeyEvent
import android.widget.FrameLayout
import app.cache.nullToEmpty
import app.history.collect.coroutines.NetHistoryCollectUtil
import app.player.task.TaskChain
import app.player.task.TaskErrorType
import app.player.task.TaskException
import com.renrofen.sinology.ui.player.PlayerPro
import com.renrofen.sinology.ui.player.bean.PlayerProgramme
import com.renrofen.sinology.ui.player.bean.VideoDataStruct
import com.renrofen.sinology.ui.player.holder.PlayerHolder
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.renrofen.tvlog.Log
import player.api.Player
import player.api.PlayerListener
import player.api.VideoInfoListener
import ui.player.state.ErrorType
import ui.player.state.ViewType
import kotlin.math.max

// 管理所有的播放控制，保存历史播放记录
class PlayerWrapper(private val playerPro: PlayerPro, private val layout: FrameLayout, val playerHolder: PlayerHolder):VideoInfoListener{
    /**
     * Set only by play() and cleared by release(); saveHistory() reads it to build the history
     * record.
     */
    var programme: PlayerProgramme? = null
        private set
    /**
     * Holds the programme's history position at play() time. While the player is still in buffer
     * state 0, saveHistory() skips saving when this is non-zero, so an unstarted replay keeps its
     * earlier progress.
     */
    private var startPosition = 0L
    /**
     * Its taskId is compared with the uuid of every task callback. release() cancels it and sets
     * it to null, so a result still in flight fails that check.
     */
    private var currentTask: TaskChain? = null
    private var control: Player? = null
    private val controlFactory: ControlFactory by lazy {
        ControlFactory()
    }
    /**
     * Created once per wrapper and handed to every Player this wrapper starts.
     */
    private val playbackCallback: PlayerListener by lazy {
        PlaybackCallbackImpl(this)
    }

    /**
     * Stays false until onPlayStarted. While false, buffering callbacks leave the loading view
     * shown and getProgress() returns 0.
     */
    internal var isReady = false
    /**
     * Set by release() and cleared by play(); onVideoDataLoaded checks it so that a result
     * arriving after release does not start a player.
     */
    private var released = false

    companion object{
        /**
         * Shared by every wrapper, so only one Player is registered here at a time.
         */
        private var currentControl: Player? = null
        /**
         * Holds the duration read from the control when playback starts, which saveHistory() uses
         * once playback has finished. It is static, so any wrapper's release() resets it.
         */
        var preparedPosition = 0L

        private fun setControlRaw(l:Player?){
            currentControl = l
        }

        /**
         * Stores the new control first and only then releases the previous one, so a control
         * started by another wrapper is stopped when this one begins.
         */
        fun setCurrentControl(currentPlayerControl:Player){
            Log.i("PlayerWrapper","setCurrentPlayerControl currentControl:${currentControl} newControl: $currentPlayerControl")
            val old = currentControl
            setControlRaw(currentPlayerControl)
            old?.release()
        }

        /**
         * Clears the shared slot only if it still holds this control, so releasing an old control
         * cannot drop one registered later by another wrapper.
         */
        fun releaseControl(currentPlayerControl:Player){
            Log.i("PlayerWrapper","releaseGobleControl currentControl:${currentControl} releaseControl: $currentPlayerControl")
            if (currentControl == currentPlayerControl){
                setControlRaw(null)
            }
        }
    }

    private class PlaybackCallbackImpl(private val wrapper:PlayerWrapper):PlayerListener{
        override fun onPrepared() {
            Log.i("PlayerWrapper","playerCallBack onAdStartPlaying")
        }

        override fun onPlayStateChanged(state: Int) {
            Log.i("PlayerWrapper","playerCallBack onCompletion $state")
            when(state){
                0, 3 -> { // 广告结束
                    Log.i("PlayerWrapper","ad is over")
                }
                1, 2 -> { // 内容结束
                    Log.i("PlayerWrapper","content is over")
                    // release() saves history for the finished programme before any next programme
                    // is chosen.
                    wrapper.release()
                    // A try-see stream ends at its free duration: the purchase hint stays on this programme.
                    if (wrapper.playerHolder.enabled) {
                        wrapper.playerHolder.showHintView(ErrorType.TRY_SEE_END)
                        return
                    }
                    wrapper.playerHolder.showLoading()
                    // A false result means nothing is left to play: the lock is lifted, the
                    // completion hint is shown and the view callback is notified.
                    if (!wrapper.playerHolder.moveToNextProgramme()) {
                        wrapper.playerHolder.setLocked(false)
                        wrapper.playerHolder.showHintView(ErrorType.ALL_COMPLETION) // 播放完成
                        wrapper.playerPro.playerViewCallBack?.onAdStart()
                    }
                }
            }
        }

        override fun onProgressChanged(currentPosition: Int) {
            Log.i("PlayerWrapper","playerCallBack onTimeout")
            // Any progress callback is handled as a timeout: playback is released with its history
            // saved, and the timeout hint is shown.
            wrapper.release()
            wrapper.playerHolder.showHintView(ErrorType.TIME_OUT)
            // 播放超时
        }

        override fun onPlayStarted(info: LinkedHashMap<String, String>) {
            Log.i("PlayerWrapper","playerCallBack onPrepared")
            // This start-time duration is kept for saveHistory(), which uses it once the player
            // reports buffer state 2.
            preparedPosition = wrapper.control?.getDuration() ?: 0L
            wrapper.playerHolder.hideViews(ViewType.LOADING_VIEW)
            wrapper.playerHolder.setPlaying(false)
            // From here on, buffering callbacks may hide the loading view.
            wrapper.isReady = true
            wrapper.playerHolder.triggerRefresh()
            // 播放器初始化完毕
        }

        override fun onError(what: Int, extra: Int, errorMsg: String) {
            Log.e("PlayerWrapper","playerCallBack onError $what $extra $errorMsg")
            wrapper.release()
            wrapper.playerHolder.showHintView(ErrorType.NOR_ERROR)
        }

        override fun onStatusChanged(reason: String) {
            Log.i("PlayerWrapper","playerCallBack onVideoBufferStart ${wrapper.isReady}")
            if (wrapper.isReady) {
                wrapper.playerHolder.hideViews(ViewType.LOADING_VIEW)
            }
        }

        override fun onPlayerMessage(message: String) {
            Log.i("PlayerWrapper","playerCallBack onVideoBufferEnd $message")
            // An ad preparing shows loading even before content is ready, while the "702" message
            // hides loading only once content has started.
            if (TextUtils.equals("ad_onPrepared", message)) {
                wrapper.playerHolder.showLoading()
            } else if(wrapper.isReady){
                if (TextUtils.equals("702", message)) {
                    wrapper.playerHolder.hideViews(ViewType.LOADING_VIEW)
                }
            }
        }
    }

    override fun onAdInfo(uuid: String, exception: TaskException) {
        // Drops errors from a task that play() or release() has since replaced.
        if (uuid != currentTask?.taskId) {
            Log.e("PlayerWrapper","checkFail uuid is release! now:${currentTask?.taskId}, task:$uuid")
            return
        }
        // This when has no else branch, so every TaskErrorType value needs its own mapping here;
        // CHECK_ERROR leads to the pay view.
        val err = when(exception.errorType) {
            TaskErrorType.NET_ERROR -> ErrorType.NET_ERROR
            TaskErrorType.NOR_ERROR -> ErrorType.NOR_ERROR
            TaskErrorType.CHECK_ERROR -> ErrorType.PAY_VIEW
            TaskErrorType.TRY_SEE_END -> ErrorType.TRY_SEE_END
        }
        playerHolder.showHintView(err)

    }

    override fun onVideoDataLoaded(uuid: String, videoDataStruct: VideoDataStruct) {
        Log.i("PlayerWrapper","checkOK 资源校验成功执行 @MainThread的checkOK")
        if (uuid != currentTask?.taskId) {
            Log.e("PlayerWrapper","checkOK uuid is release! now:${currentTask?.taskId}, task:$uuid")
            return
        }
        // Guards against starting a player after release() even when the task id still matches.
        if (released) {
            Log.e("PlayerWrapper","checkOK but is released")
            return
        }
        // Stops any control this wrapper still holds before replacing it.
        control?.release()
        playerHolder.updateState(videoDataStruct.isTrySee(), videoDataStruct.freeDuration)
        playerHolder.hideViews(ViewType.HINT_VIEW)
        isReady = false
        Log.i("PlayerWrapper"," checkOK 资源校验成功执行 创建视频播放器控制器")
        // The factory returns null for content types other than "CP", which leaves control null
        // and shows the general error hint below. Registering a new control globally releases any
        // control held by another wrapper before play starts.
        control = controlFactory.createControl(videoDataStruct.playerProgramme.contentType, uuid, playerPro)?.also {
            setCurrentControl(it)
            it.play(playerPro.context, layout, videoDataStruct, playbackCallback)
        }
        if (control == null) {
            playerHolder.showHintView(ErrorType.NOR_ERROR)
        }
        Log.i("PlayerWrapper"," checkOK 调用播放器控制器playVideo")
    }

    fun getPosition(): Long {
        return control?.getCurrentPosition() ?: 0
    }

    fun getDuration(): Long {
        return control?.getDuration() ?: 0
    }

    fun getProgress(): Int {
        return if(isReady && getDuration() != 0L) (getPosition().toFloat() / 100).toInt() else 0
    }

    fun onKeyEvent(event: KeyEvent): Boolean {
        return control?.onKeyEvent(event) ?: false
    }

    fun pause(): Boolean {
        playerHolder.setResume(true)
        return control?.resume() ?: false
    }

    /**
     * 播放一个节目的流程
     * 创建一个播放的任务
     * 暂停界面
     * 节目校验
     * 节目准备完成的回调，创建播放器控制器 Player
     * 保存当前的播放器Player
     * 播放器控制器 Player 给播放器组装数据，这里控制界面元素
     * 播放结束，释放播放器
     */
    fun play(playerProgramme: PlayerProgramme):Boolean{
        // Releasing first writes history for the programme being left. released is then reset so
        // that the new task's result is accepted.
        release() // 释放当前正在播放的资源
        released = false
        programme = playerProgramme // 设置要播放的节目
        startPosition = playerProgramme.historyPosition
        playerHolder.setResume(false)
        // The wrapper itself is the callback, so the task reports to onAdInfo or onVideoDataLoaded
        // with its taskId.
        currentTask = TaskChain.createTaskChain(playerProgramme, callback = this) // 创建一个播放的任务
        playerHolder.hideViews(ViewType.HINT_VIEW,ViewType.TRY_SEE_VIEW,ViewType.SEEK_BAR_VIEW)
        Log.i("PlayerWrapper","playerTask check 节目 ${playerProgramme.contentType}")
        currentTask?.start() // 开启一个播放任务
        return true
    }

    /**
     * Returns the position saveHistory() recorded, or 0 when there was no control. History is
     * saved before the control is released, while its position and state can still be read.
     */
    fun release():Long{ // 释放当前的播放任务
        Log.w("PlayerWrapper","releaseVideo")
        released = true
        isReady = false
        currentTask?.cancel()
        val c = control
        val h = if (c == null) {
            0L
        }else{
            val result = saveHistory()
            c.release()
            releaseControl(c)
            result
        }
        programme = null
        startPosition = 0
        playerHolder.setPlaying(true)
        currentTask = null
        control = null
        preparedPosition = 0
        return h
    }

    /**
     * Picks position and duration from the control according to its buffer state, then updates the
     * programme's historyPosition when the position is non-zero. It inserts a history record
     * unless the programme is a short video or has contentType1 "LB". Returns that position, or 0
     * without a control.
     */
    fun saveHistory():Long{
        var currentPosition = 0L
        var duration = 0.0
        control?.let {
            duration = it.getDuration().toDouble()
            when (it.getBufferState()) {
                0 -> {
                    // 尚未开始播放且带有历史进度时不保存
                    if (startPosition!= 0L)
                    return currentPosition
                }
                // Example: a preparedPosition of 60000 ms gives currentPosition 50000 and duration
                // 60000, so the progress below is 83.
                2 -> {
                    // 播放结束时按准备完成时的时长回退10秒记录
                    currentPosition = preparedPosition - (2 * 5 * 1000)
                    duration = preparedPosition.toDouble()
                }
                else -> {
                    // A player that is not playing is recorded at position 0 rather than at its
                    // current position.
                    currentPosition = if (it.isPlaying()) it.getCurrentPosition() else 0
                }
            }


        } ?: return 0
        // A zero position leaves the programme's stored history position unchanged.
        if (currentPosition != 0L) {
            programme?.historyPosition = currentPosition
        }
        if (this.programme?.shortVideo == true) {
            Log.i("PlayerWrapper","not saveHistory shortVideo")
            return currentPosition
        }

        if(programme?.contentType1 == "LB"){
            Log.i("PlayerWrapper","not saveHistory LB")
            return currentPosition
        }

        programme?.let {
            // Progress is the position as a percentage of duration, and max(…, 1) keeps the
            // recorded progress at least 1, so a record at position 0 still carries progress 1.
            val progress = (currentPosition / duration * 100).toInt()
            NetHistoryCollectUtil.instance.insertHistory(with(HistoryCollectBodyBean){
                createHistory(
                    it.content?.contentID.nullToEmpty(),
                    it.content?.contentType.nullToEmpty(),
                    it.content?.vipFlag.nullToEmpty(),
                    it.content?.title.nullToEmpty(),
                    it.content?.subTitle.nullToEmpty(),
                    it.content?.recentMsg.nullToEmpty(),
                    it.content?.vImage.nullToEmpty(),
                    it.content?.hImage.nullToEmpty(),
                    it.contentId,
                    it.contentType,
                    currentPosition,
                    max((progress).toInt(), 1)
                )
            })
        }
        return currentPosition
    }

    fun seekTo(position: Long) {
        control?.seekTo(position)
    }

    fun setReady(ready: Boolean) {
        isReady = ready
    }

    fun resume(): Boolean {
        playerHolder.setResume(false)
        return control?.pause() ?: false
    }

    fun getPlaying(): Boolean {
        return control?.isPlaying() ?: false
    }

    fun isPaid(): Boolean {
        return control?.isPlaying() ?: false
    }

    fun isFinished(): Boolean {
       // Buffer state 2 is the same finished state that saveHistory() handles with
       // preparedPosition.
       return control?.getBufferState() == 2
    }
}
