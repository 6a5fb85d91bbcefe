/*
 * Shows two text lines that the page sets and hides itself a fixed delay after becoming visible.
 */
package com.renrofen.sinology.ui.alternate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renrofen.sinology.databinding.ChangeAlternateLayoutBinding

/**
 * The channel banner of the carousel page: "number title" of the channel and "HH:mm-HH:mm title"
 * of the item on air. Once shown it hides itself after 5 s.
 */
class AlternateChangeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ChangeAlternateLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val autoHide = Runnable { visibility = View.GONE }

    fun setChannelText(text: String) {
        binding.alterChannel.text = text
    }

    fun setTitleText(text: String) {
        binding.alterTitle.text = text
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Changes of an ancestor also reach this method, so only this view's own changes are
        // counted.
        if (changedView === this) {
            // Every change cancels the pending hide first: showing the view again restarts the
            // delay, and hiding it early leaves no hide queued.
            removeCallbacks(autoHide)
            if (visibility == View.VISIBLE) postDelayed(autoHide, 5000)
        }
    }
}
