/*
 * Two paths drive the bar. While it is shown, a loop copies the player's position into it every
 * 500 ms. Left and right keys move only the bar, and seeking pauses the loop so the moved thumb is
 * not pulled back before the key-up sends it to the player. The bar's max is the duration divided
 * by 100, and seekTo gets the bar's progress times 100. Every handled key restarts the
 * auto-dismiss timer.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.lifecycle.viewModelScope
import app.cache.DateUtils
import app.player.wrapper.PlayerWrapper
import com.renrofen.sinology.databinding.Ai21LayoutPlayerSeekbarBinding
import com.renrofen.sinology.ui.player.holder.PlayerHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.player.state.ViewType

/**
 * The full-screen seek bar: title, play/pause state, position bubble and total time. Left/right
 * move the bar by 10 s and seek when the key is released; OK pauses or resumes. The bar counts in
 * 100 ms steps, as PlayerWrapper.getProgress does.
 */
class PlayerSeekbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePlayerChildView(context, attrs, defStyleAttr) {
    override val childViewType: ViewType
        get() = ViewType.SEEK_BAR_VIEW

    private val binding = Ai21LayoutPlayerSeekbarBinding.inflate(LayoutInflater.from(context), this)
    private var playerWrapper: PlayerWrapper? = null
    private var refreshJob: Job? = null
    private var seeking = false

    init {
        isFocusable = true
    }

    override fun bindHolder(holder: PlayerHolder) {
        // The title follows the holder's programme and is blank when the programme is null.
        holder.programme.observe(this) { binding.tvPlayerSeekbarPragramTitle.text = it?.title ?: "" }
    }

    fun attachPlayerWrapper(playerWrapper: PlayerWrapper) {
        this.playerWrapper = playerWrapper
    }

    override fun show() {
        super.show()
        // Focus is taken so the D-pad keys reach dispatchKeyEvent.
        requestFocus()
        refreshJob?.cancel()
        // Any earlier loop is cancelled first so that two loops never run together. The loop lives
        // in the holder's ViewModel scope and ends on hide or when that scope ends.
        refreshJob = playerHolder.viewModelScope.launch {
            while (true) {
                if (!seeking) refresh()
                delay(500)
            }
        }
    }

    override fun hide() {
        super.hide()
        refreshJob?.cancel()
        // Clearing seeking means a key-up with no key-down since the hide sends no seek.
        seeking = false
    }

    private fun refresh() {
        val wrapper = playerWrapper ?: return
        val duration = wrapper.getDuration()
        // Example: a duration of 600000 ms gives a max of 6000 steps.
        binding.sbarPlayerSeekbarBottom.max = (duration / 100).toInt()
        binding.sbarPlayerSeekbarBottom.progress = wrapper.getProgress()
        binding.tvPlayerSeekbarAllDurition.text = DateUtils.formatDuration(duration.toInt())
        binding.ivPlayerSeekbarPlayerStatus.setImageResource(
            if (wrapper.getPlaying()) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val wrapper = playerWrapper ?: return super.dispatchKeyEvent(event)
        val bar = binding.sbarPlayerSeekbarBottom
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    seeking = true
                    val step = if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -SEEK_STEP else SEEK_STEP
                    // Key repeats while the key is held move the bar again. coerceIn keeps it in
                    // range, so a step of -100 from 40 gives 0.
                    bar.progress = (bar.progress + step).coerceIn(0, bar.max)
                } else if (seeking) {
                    seeking = false
                    // Example: a progress of 1200 seeks to 120000 ms, two minutes in.
                    wrapper.seekTo(bar.progress * 100L)
                }
                startAutoDismiss()
                return true
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (wrapper.getPlaying()) wrapper.pause() else wrapper.resume()
                    refresh()
                    startAutoDismiss()
                }
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        /** 10 s in bar steps of 100 ms. */
        private const val SEEK_STEP = 100
    }
}
