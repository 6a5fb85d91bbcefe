/*
 * Hosts a TV video player as a focusable view that can go full screen, tying a PlayerWrapper to a
 * PlayerHolder whose LiveData fields drive what is shown. When the holder emits a new programme,
 * the view releases the old player, shows the loading overlay and posts a runnable that starts
 * playback. Changes to the holder's viewType bitmask are compared with the last one and applied to
 * the child overlay views. Unlocked, Enter locks the player and full screen follows; locked, keys
 * drive seeking, pausing, settings and exit. The host lifecycle is observed while the view is
 * attached, and audio focus is requested at construction and abandoned on destroy.
 */
package com.renrofen.sinology.ui.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import app.resources.ViewIds
import app.citycode.ActivityLauncher
import app.cache.ContentInfo
import app.cache.MainThreadExecutor
import app.cache.inflateLayout
import app.cache.nullToEmpty
import app.cache.throttle
import player.api.AdStateListener
import ui.player.state.ErrorType
import ui.player.state.ViewType
import app.player.wrapper.PlayerWrapper
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.player.bean.PlayerProgramme
import com.renrofen.sinology.ui.player.holder.PlayerHolder
import com.renrofen.sinology.ui.player.view.BasePlayerChildView
import com.renrofen.sinology.ui.player.view.FullScreenView
import com.renrofen.sinology.ui.player.view.PlayerHintView
import com.renrofen.sinology.ui.player.view.PlayerLoadingView
import com.renrofen.sinology.ui.player.view.PlayerSeekbarView
import com.renrofen.sinology.ui.player.view.PlayerSettingView
import com.renrofen.sinology.ui.player.view.PlayerTrySeeView
import com.renrofen.sinology.ui.player.view.SmallProgressBarView
import com.renrofen.tvlog.Log

open class PlayerPro(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FullScreenView(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * Created on first use, so it binds to the content frame inflated by initView and to holder,
     * both of which exist by then.
     */
    private val playerWrapper: PlayerWrapper by lazy {
        PlayerWrapper(this, this.findViewById<FrameLayout>(ViewIds.id_player_content), holder)
    }

    /**
     * Compared by equality with each holder emission, so a repeated programme does not restart
     * playback. It is cleared by releaseVideo, so the next emission plays again.
     */
    var playerProgramme: PlayerProgramme? = null

    /**
     * An unset LiveData value counts as unlocked. Locked is the full-screen mode that changes key
     * handling.
     */
    val locked: Boolean
        get() = holder.locked.value ?: false

    /**
     * Set only by destroy. Once true, playDelay refuses to schedule playback.
     */
    private var released = false

    /**
     * Overlay bitmask last applied by dispatchChildViewStatus. It starts at 0, with no overlay
     * shown.
     */
    private var viewStatus = 0

    var playerViewCallBack: AdStateListener? = null

    /**
     * Set by onStop or setStop. onResume reads it to decide whether the programme observer, which
     * releaseVideo removes, must be added again.
     */
    private var stopped = false

    /**
     * Observes with this view as lifecycle owner, so emissions arrive only while its registry is
     * at least STARTED. A freshly added observer also receives the current value, which is how a
     * stopped player replays the same programme.
     */
    private fun observePlayerProgramme() {
        holder.programme.observe(this, Observer { programme ->
            Log.i(TAG, "observerPlay observe contentId ${programme?.contentId} channelId: ${programme?.channelId}  this contentId ${playerProgramme?.contentId} channelId: ${playerProgramme?.channelId}")
            // Null emissions are ignored, and an equal programme is skipped so the running
            // playback is not reset.
            if (programme != null) {
                if (programme != playerProgramme) {
                    playerProgramme = programme
                    playerViewCallBack?.onAdProgress(programme.index)
                    // The old player is released before the loading overlay appears and before
                    // playback is queued, so the runnable always starts from a released wrapper.
                    playerWrapper.release()
                    holder.updateViewType(ViewType.LOADING_VIEW)
                    playDelay()
                }
            }
        })
    }


    /**
     * When the run block yields null, the NOR_ERROR hint replaces the loading overlay. That
     * includes the case where no programme is set when the runnable runs.
     */
    private val playDelayRunnable = Runnable {
        if (playerProgramme?.run {
                    Log.d(TAG, "playDelayRunnable $this")
                    playerWrapper.play(this)
                } == null) {
            holder.hideViews(ViewType.LOADING_VIEW)
            holder.showHintView(ErrorType.NOR_ERROR)
        }
    }

    fun initView() {
        Log.d(TAG, "initView")
        context.inflateLayout(R.layout.aitv21_player_view, this, true)
        findViewById<PlayerLoadingView>(ViewIds.id_player_loading).updateTextSizes(true)
        findViewById<PlayerHintView>(ViewIds.id_player_hint).updateTextSizes(true)

        // The nextFocus ids below need a real id, so a view without one gets a fixed resource id
        // first.
        if (id == View.NO_ID) {
            id = R.id.player_view_id
        }
        // Pointing every direction at itself keeps D-pad focus inside the player, leaving the keys
        // to dispatchKeyEvent.
        nextFocusDownId = id
        nextFocusLeftId = id
        nextFocusRightId = id
        nextFocusUpId = id
        // Mirrors focus onto the parent's activated state and refreshes the focus icon, which
        // stays hidden while locked.
        onFocusChangeListener = OnFocusChangeListener { viewx, hasFocus ->
            (parent as? ViewGroup)?.isActivated = hasFocus
            updateFocusIcon()
        }
        requestAudioFocus()
    }


    fun pausePlayback() {
        playerWrapper.pause()
    }

    fun resumePlayback() {
        // Focus is requested again only after a loss, so resuming from a normal pause issues no
        // new request.
        retryAudioFocus()
        playerWrapper.resume()
    }

    fun showSeekBar() {
        Log.d(TAG, "showSeerBar ${holder.isNoViewVisible()} ${playerWrapper.isReady} ${holder.locked.value}")
        // Acts only when the player is locked, ready and shows no overlay; for example, nothing
        // happens while settings are open.
        if (holder.isNoViewVisible() && playerWrapper.isReady && locked) {
            holder.updateViewType(ViewType.SEEK_BAR_VIEW)
        }
    }

    /**
     * 准备播放，delayed传入时，延迟执行准备
     */
    fun playDelay(delayed: Long = 0) {
        if (released) {
            Log.i(TAG, "error,playerView is released")
            return
        }
        // Removing the pending runnable first makes repeated calls coalesce, so only the latest
        // delay fires. A delay of 0 still posts, so playback starts after the current message
        // finishes.
        removeCallbacks(playDelayRunnable)
        playDelayed(delayed)
    }

    private fun playDelayed(delayed: Long) {
        postDelayed(playDelayRunnable, delayed)
    }

    /**
     * 释放播放器，清空播放内容信息并移除节目观察
     */
    fun releaseVideo() {
        Log.i(TAG, "releaseVideo")
        playerWrapper.release()
        // Clearing the programme makes the next emission differ from it, so re-observing after
        // onResume replays the same content.
        playerProgramme = null
        removeCallbacks(playDelayRunnable)

        // Only the programme observer is removed. The viewType, refresh, next and locked observers
        // stay, which is why onResume re-adds just this one.
        holder.programme.removeObservers(this)

    }

    /**
     * 退出或销毁
     */
    fun destroy() {
        Log.d(TAG, "destroy   currentState.name=" + (lifecycle as LifecycleRegistry).currentState.name)
        // Moving the registry to DESTROYED removes the LiveData observers owned by this view. The
        // move is skipped while the registry is still INITIALIZED.
        if ((lifecycle as LifecycleRegistry).currentState !== Lifecycle.State.INITIALIZED) {
            (lifecycle as LifecycleRegistry).markState(Lifecycle.State.DESTROYED)
        }
        removeCallbacks(playDelayRunnable)
        releaseVideo()
        holder.close2()
        abandonAudioFocus()
        // Set last, after cleanup, so any later playDelay call returns early.
        released = true
    }

    override fun onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow")
        // Lifecycle callbacks reach this view only when its context is itself a LifecycleOwner.
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        // Detaching always destroys the player. If the view is attached again, released is already
        // set, so playDelay does nothing.
        destroy()
    }

    /**
     * 界面暂停时保存播放历史记录
     */
    override fun onPause(owner: LifecycleOwner) {
        Log.d(TAG, "onPause")
        playerWrapper.saveHistory()
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.d(TAG, "onResume")
        (lifecycle as LifecycleRegistry).markState(Lifecycle.State.STARTED)
        // The host's resume moves this view's registry to STARTED, which reactivates its
        // observers. The programme observer is re-added only after a stop removed it.
        if (stopped) {
            stopped = false
            observePlayerProgramme()
        }
    }


    override fun onStop(owner: LifecycleOwner) {
        Log.d(TAG, "onStop")
        (lifecycle as LifecycleRegistry).markState(Lifecycle.State.CREATED)
        stopped = true
        releaseVideo()
        holder.hideAllViews()
    }

    private fun updateFocusIcon() {
        if (hasFocus() && !locked) {
            findViewById<ImageView>(ViewIds.id_player_focus_icon).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ViewIds.id_player_focus_icon).visibility = View.GONE
        }
    }

    /**
     * Unlocked, only a key-down of Enter or D-pad center is consumed; every other key returns
     * false so focus can move outside the player. Locked, most key-ups go to super and key-downs
     * drive overlays and playback.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!locked) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // On a pay or try-see end hint, Enter calls holder.playNext. Otherwise it
                        // locks the player, whose locked observer enters full screen, and reports
                        // onAdEnd.
                        if (holder.isAnyVisible(ViewType.HINT_VIEW) && findViewById<PlayerHintView>(ViewIds.id_player_hint).isPayOrTrySeeEnd()) {
                            holder.playNext()
                        } else {
                            holder.setLocked(true)
                            playerViewCallBack?.onAdEnd()

                        }
                        return true
                    }
                    else -> return false
                }

            }
            return false
        }
        // While playing or finished, keys that pass isNotControlKey are offered to the wrapper.
        // onKeyEvent is evaluated before the overlay check, so it runs even when an overlay is
        // showing. If the wrapper consumes the key and no overlay is up, a key-down fires a
        // throttled playNext, and both the down and up events are swallowed.
        if ((playerWrapper.getPlaying() || playerWrapper.isFinished()) && isNotControlKey(event)
            && playerWrapper.onKeyEvent(event) && holder.isNoViewVisible()) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                throttle { holder.playNext() }
            }
            return true
        }
        // Remaining key-ups use default dispatch; the branches below handle key-downs only.
        if (event.action == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event)
        }
        when (event.keyCode) {
            // Menu toggles the setting overlay, but opens it only once the player is ready.
            KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_F12 -> {
                //显示或隐藏设置菜单
                if (!holder.isAnyVisible(ViewType.SETTING_VIEW)) {
                    if (playerWrapper.isReady) {
                        holder.updateViewType(ViewType.SETTING_VIEW)
                    }
                } else {
                    holder.hideViews(ViewType.SETTING_VIEW)
                }
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Enter checks in this order: playNext when the holder is enabled with a position
                // above 0, then play/pause with no overlay, then the pay or try-see hint, else
                // default dispatch.
                if (holder.enabled && holder.position > 0) {
                    holder.playNext()
                } else if (holder.isNoViewVisible() && playerWrapper.isReady) {
                    // While playing, Enter pauses and shows the seek bar. Otherwise it
                    // resumes.
                    if (playerWrapper.getPlaying()) {
                        playerWrapper.pause()
                        holder.updateViewType(ViewType.SEEK_BAR_VIEW)
                    } else {
                        playerWrapper.resume()
                    }
                } else {
                    if (holder.isAnyVisible(ViewType.HINT_VIEW) && findViewById<PlayerHintView>(ViewIds.id_player_hint).isPayOrTrySeeEnd()) {
                        holder.playNext()
                    } else {
                        return super.dispatchKeyEvent(event)
                    }
                }

            }
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (holder.isNoViewVisible() && playerWrapper.isReady) {
                    holder.updateViewType(ViewType.SETTING_VIEW)
                } else {
                    return super.dispatchKeyEvent(event)
                }
            }
            // With no overlay, Left or Right opens the seek bar; while any overlay is showing, the
            // key goes to default dispatch.
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT -> {
                Log.d(TAG, "dispatchKeyEvent KEYCODE_DPAD_RIGHT OR LEFT ${holder.viewType.value?.toString(2)} ${playerWrapper.isReady} ")
                if (holder.isNoViewVisible() && playerWrapper.isReady) {
                    holder.updateViewType(ViewType.SEEK_BAR_VIEW)
                } else {
                    return super.dispatchKeyEvent(event)
                }
            }

            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Back closes any open overlay first. With none open, it unlocks the player and
                // resumes playback; unlocking exits full screen through the locked observer.
                if (!holder.isNoViewVisible()) {
                    holder.hideAllViews()
                } else {
                    holder.setLocked(false)
                    playerWrapper.resume()
                }

            }
            else -> return super.dispatchKeyEvent(event)
        }
        // Every handled key-down that did not return earlier is consumed here.
        return true
    }

    /**
     * Keys kept away from playerWrapper.onKeyEvent in the locked check. Left, Right and Enter are
     * not listed, so the wrapper can consume them.
     */
    private fun isNotControlKey(event: KeyEvent): Boolean {

        return event.keyCode != KeyEvent.KEYCODE_BACK && event.keyCode != KeyEvent.KEYCODE_ESCAPE && event.keyCode != KeyEvent.KEYCODE_VOLUME_UP && event.keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && event.keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && event.keyCode != KeyEvent.KEYCODE_MENU && event.keyCode != KeyEvent.KEYCODE_DPAD_UP && event.keyCode != KeyEvent.KEYCODE_DPAD_DOWN
    }

    /**
     * Kept in a field so the same listener instance is used to request focus and, below API 26, to
     * abandon it.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { i -> onAudioFocusChange(i) }

    private fun onAudioFocusChange(i: Int) {
        Log.e(TAG, "onAudioFocusChange: $i")
        // Stored before acting so retryAudioFocus can tell whether the last change was a loss.
        focusState = i
        when (i) {
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> //获取焦点成功
                resumePlayback()
            AudioManager.AUDIOFOCUS_LOSS    // 永久性失去焦点，比如切换到其它app
            -> pausePlayback()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT // 短暂性失去焦点，比如接电话
            -> pausePlayback()
            // With setWillPauseWhenDucked(true) on API 26+, the system reports this change instead
            // of ducking itself; no action is taken here.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK  // 瞬间失去焦点。如通知之类的，此时可以继续播放，但是要降低音量
            -> {
            }
        }
    }

    private var focusState = 0

    //注意下面的lazy只会被调用一次
    private val mFocusRequest: AudioFocusRequest? by lazy {
        Log.i(TAG, "mFocusRequest lazy")
        // Built once on first access, from initView during construction, so Handler() binds the
        // listener to that thread's looper. It asks for transient gain and accepts delayed gain,
        // so a grant may arrive later through the listener. Below API 26 the value is null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.i(TAG, "mFocusRequest >= Build.VERSION_CODES.O")
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            val requestBuilder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setWillPauseWhenDucked(true)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(focusListener, Handler())
                .setAudioAttributes(attributes)
            requestBuilder.build()
        } else {
            null
        }

    }

    /**
     * The request result is only logged, so playback never waits for a grant; later changes arrive
     * through onAudioFocusChange.
     */
    private fun requestAudioFocus() {
        Log.e(TAG, "requestAudioFocus: ")
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.e(TAG, "requestAudioFocus:  >= Build.VERSION_CODES.O " + mFocusRequest?.let { audioManager.requestAudioFocus(it) })
        } else {
            Log.e(TAG, "requestAudioFocus $focusListener")
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            Log.e(TAG, "requestAudioFocus: <= Build.VERSION_CODES.O")
        }
    }

    private fun retryAudioFocus() {
        // focusState starts at 0, so nothing is requested again until a loss has been reported.
        if (focusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusState == AudioManager.AUDIOFOCUS_LOSS) {
            requestAudioFocus()
        }
    }

    /**
     * Releases focus with the same request or listener that obtained it; called only from destroy.
     */
    private fun abandonAudioFocus() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (mFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(mFocusRequest!!)
            }
        } else {
            Log.e(TAG, "abandonAudioFocus $focusListener")
            Log.e(TAG, "abandonAudioFocus: " + audioManager.abandonAudioFocus(focusListener))
        }
        Log.e(TAG, "abandonAudioFocus: ")
    }

    fun showView(position: Int) {
        // Hands the index to the holder; this method starts no playback itself.
        holder.updateProgramme(position)

    }

    private fun showTrySee() {
        Log.d(TAG, "checkTrySeeShow ${holder.isNoViewVisible()} ${playerWrapper.isReady} ${holder.enabled}")

        // The try-see overlay appears only with no overlay showing, the player ready and the
        // holder enabled.
        if (holder.isNoViewVisible() && playerWrapper.isReady && holder.enabled) {
            holder.updateViewType(ViewType.TRY_SEE_VIEW)
        }
    }

    fun setStop(stop: Boolean) {
        // Lets the host set the flag, so the next onResume re-observes programmes even without an
        // onStop.
        this.stopped = stop
    }

    private fun dispatchChildViewStatus(viewStatus: Int) {
        Log.d(TAG, "dispatchChildViewStatus ${viewStatus.toString(2)}")
        // XOR with the last mask gives the bits that changed. Example: old 0b0101 and new 0b0110
        // give 0b0011, so only types whose flag overlaps 0b0011 are shown or hidden; an identical
        // mask returns early.
        val flag = (this.viewStatus xor viewStatus)
        if (flag == 0) {
            Log.w(TAG, "dispatchChildViewStatus same $viewStatus")
            return
        }
        this.viewStatus = viewStatus
        val focusViews = ViewType.values().filter { it.focusable && (it.flag and flag) != 0 }
        if (focusViews.isNotEmpty()) {
            // Focusable overlays are handled first, and the player takes focus before showing them
            // so key events keep reaching it.
            requestFocus()
            focusViews.forEach {
                if (viewStatus.and(it.flag) != 0) {
                    getChildView(it).show()
                } else {
                    getChildView(it).hide()
                }
            }
        }

        ViewType.values().filter { !it.focusable && (it.flag and flag) != 0 }.forEach {
            println("dispatchChildViewStatus $viewStatus ${it.flag} $it")
            if (viewStatus.and(it.flag) != 0) {
                getChildView(it).show()
            } else {
                getChildView(it).hide()
            }
        }
        // Runs after every effective change, so closing the last overlay can bring up the try-see
        // view.
        showTrySee()
    }

    private fun getChildView(it: ViewType): BasePlayerChildView {
        // Used as an expression, this when must cover every ViewType, so a new type needs a child
        // view here.
        return when (it) {
            ViewType.SEEK_BAR_VIEW -> findViewById<PlayerSeekbarView>(ViewIds.id_player_seek_bar)
            ViewType.HINT_VIEW -> findViewById<PlayerHintView>(ViewIds.id_player_hint)
            ViewType.LOADING_VIEW -> findViewById<PlayerLoadingView>(ViewIds.id_player_loading)
            ViewType.TRY_SEE_VIEW -> findViewById<PlayerTrySeeView>(ViewIds.id_player_try_see)
            ViewType.SETTING_VIEW -> findViewById<PlayerSettingView>(ViewIds.id_player_setting)
            ViewType.SMALL_PROGRESS -> findViewById<SmallProgressBarView>(ViewIds.id_small_progress)
        }

    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this is set
     * before init. The lazy wrapper and the observers depend on it.
     */
    val holder = PlayerHolder()

    private fun observeHolder() {
        observePlayerProgramme()
        holder.viewType.observe(this, Observer { viewStatus -> viewStatus?.apply { dispatchChildViewStatus(this) } })
        // Binds the seek bar, small progress and setting views to the wrapper, then offers try-see
        // before the seek bar; the seek bar still requires the locked state.
        holder.refresh.observe(this, Observer {
            findViewById<PlayerSeekbarView>(ViewIds.id_player_seek_bar).attachPlayerWrapper(playerWrapper)
            findViewById<SmallProgressBarView>(ViewIds.id_small_progress).attachPlayerWrapper(playerWrapper)
            findViewById<PlayerSettingView>(ViewIds.id_player_setting).attachPlayerWrapper(playerWrapper)
            showTrySee()
            showSeekBar()
        })
        holder.next.observe(this, Observer {
            Log.d(TAG, "isGoToBuyAction observe $it")
            // Opens the member center for the loaded programme's content, with missing fields
            // passed through nullToEmpty. Nothing happens if no programme is loaded.
            playerProgramme?.run {

                context.apply {
                    ActivityLauncher.openMemberCenter(this, "", ContentInfo(
                        contentId = nullToEmpty(content?.contentID),
                        contentType = nullToEmpty(content?.contentType),
                        contentName = nullToEmpty(content?.title),
                        contentUUID = nullToEmpty(content?.contentUUID),
                        vipFlag = nullToEmpty(content?.vipFlag),
                        videoType = nullToEmpty(content?.videoType),
                        source = "detail"))

                }
            }
        })
        // Locking clears the parent's activated state, and unlocking restores it only if the
        // player still has focus. Full-screen changes are posted 50 ms later, and showSeekBar runs
        // after entering so the locked check passes.
        holder.locked.observe(this, Observer { locked ->
            if (locked) {
                (parent as? ViewGroup)?.isActivated = false
                MainThreadExecutor.getInstance().postDelayed({
                    enterFullScreen()
                    showSeekBar()
                },50)
            } else {
                (parent as? ViewGroup)?.run { if (this@PlayerPro.hasFocus()) isActivated = true }
                MainThreadExecutor.getInstance().postDelayed({
                    exitFullScreen()
                }, 50)
            }
            updateFocusIcon()

        })
    }

    init {
        // Turning clipping off lets overlays draw past the view bounds. initView must run before
        // observeHolder because the observers look up the inflated children.
        clipChildren = false
        clipToPadding = false
        isFocusable = true
        initView()

        observeHolder()
    }

    companion object {
        private const val TAG = "PlayerPro"
    }
}
