/*
 * Extends PlayerPro for poster playback. A play click either moves the holder on to the next item
 * or locks it and reports the ad end. The full-screen hooks toggle a flag that outside code can
 * read.
 */
package com.renrofen.sinology.ui.player

import android.content.Context
import android.util.AttributeSet

import com.renrofen.sinology.code.bean.Content
import app.resources.ViewIds
import ui.player.state.ViewType
import com.renrofen.sinology.ui.player.view.PlayerHintView

class PosterPlayerPro @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerPro(context, attrs, defStyleAttr) {

    /**
     * True from the start of onEnterFullScreen until the end of onExitFullScreen. The flag is set
     * before super on entry and cleared after super on exit, so both super calls see it as true.
     */
    var posterPlaying: Boolean = false
        private set

    fun onPlayClick() {
        // 提示层显示且处于结束状态时交给 holder 处理，否则解锁并通知回调
        if (holder.isAnyVisible(ViewType.HINT_VIEW)
            && findViewById<PlayerHintView>(ViewIds.playerHintView).isPayOrTrySeeEnd()
        ) {
            holder.playNext()
        } else {
            holder.setLocked(true)
            playerViewCallBack?.onAdEnd()
        }
    }

    fun bindContent(content: Content) {
        holder.setContent(content)
        holder.updateProgramme(content.index, content.history)
    }

    override fun onExitFullScreen() {
        super.onExitFullScreen()
        posterPlaying = false
    }

    override fun onEnterFullScreen() {
        posterPlaying = true
        super.onEnterFullScreen()
    }
}
