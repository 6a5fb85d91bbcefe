/*
 * Nothing is observed here; the hint is rebuilt from the holder's position each time the label is
 * shown.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.Ai21LayoutPlayerTrySeeBinding
import com.renrofen.sinology.ui.player.holder.PlayerHolder
import ui.player.state.ViewType

/**
 * The free-preview label shown while a programme plays as a trial; it names the free minutes
 * (PlayerHolder.position, in seconds).
 */
class PlayerTrySeeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePlayerChildView(context, attrs, defStyleAttr) {
    override val childViewType: ViewType
        get() = ViewType.TRY_SEE_VIEW

    private val binding = Ai21LayoutPlayerTrySeeBinding.inflate(LayoutInflater.from(context), this)

    override fun bindHolder(holder: PlayerHolder) {
    }

    override fun show() {
        // The text is set before super.show, so it is in place when the view appears. Integer
        // division rounds down: 359 s gives 5 minutes, and anything under 60 s gives 0.
        binding.tvPlayerPayTrySeeText.text =
            resources.getString(R.string.ai_tv_player_try_see_hint, playerHolder.position / 60)
        super.show()
    }
}
