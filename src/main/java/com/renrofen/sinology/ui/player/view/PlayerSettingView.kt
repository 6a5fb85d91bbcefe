/*
 * The holder drives the list: its content fills the episodes, and its programme's index marks the
 * one playing. A chosen position goes back through holder.updateProgramme, and the menu then hides
 * itself. The progress bar is set once per show, in the same 100 ms steps as the seek bar, and
 * does not move while the menu stays open.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import app.player.wrapper.PlayerWrapper
import com.renrofen.sinology.databinding.LayoutPlayerSettingBinding
import com.renrofen.sinology.ui.player.holder.PlayerHolder
import ui.player.state.ViewType

/**
 * The full-screen menu: the episode list of the bound content (player style) over a progress bar
 * of the current episode. Choosing an episode plays it and closes the menu.
 */
class PlayerSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePlayerChildView(context, attrs, defStyleAttr) {
    override val childViewType: ViewType
        get() = ViewType.SETTING_VIEW

    private val binding = LayoutPlayerSettingBinding.inflate(LayoutInflater.from(context), this, true)
    private var playerWrapper: PlayerWrapper? = null

    override fun bindHolder(holder: PlayerHolder) {
        holder.content.observe(this) { binding.idEpisode.setData(it) }
        holder.programme.observe(this) { binding.idEpisode.setPlayIndex(it.index) }
        binding.idEpisode.onClick = { position ->
            holder.updateProgramme(position)
            holder.hideViews(ViewType.SETTING_VIEW)
        }
    }

    fun attachPlayerWrapper(playerWrapper: PlayerWrapper) {
        this.playerWrapper = playerWrapper
    }

    override fun show() {
        super.show()
        playerWrapper?.let {
            binding.progress.max = (it.getDuration() / 100).toInt()
            binding.progress.progress = it.getProgress()
        }
        // Once the data is bound, focus goes to the playing episode so key navigation starts from
        // it.
        binding.idEpisode.focusSelectedItem()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        startAutoDismiss()
        // Every key, handled or not, restarts the dismiss timer. The episode list sees each key
        // first, and only the keys it leaves unhandled go to the default dispatch.
        return binding.idEpisode.onKeyEvent(event) || super.dispatchKeyEvent(event)
    }
}
