/*
 * A leanback vertical grid that lets its focused children draw outside its bounds and handles two
 * keys itself. BACK scrolls smoothly to the top. DPAD_DOWN on the last row shakes the deepest
 * focused view when nothing lies below it. This key handling only adds effects, and every event is
 * still passed to the superclass.
 */
package com.renrofen.sinology.ui.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.leanback.widget.VerticalGridView
import com.renrofen.sinology.R

class ContentGridView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : VerticalGridView(context, attrs, defStyle) {
    /**
     * Loaded once on the first shake and reused by every later shakeView call.
     */
    private val shakeYAnim: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.user_content_item_shake_y)
    }

    init {
        // Turning off clipping keeps shaken items visible past the grid edges and its padding.
        clipChildren = false
        clipToPadding = false
    }

    // Returns true when the last row is selected and focus cannot move further down
    fun checkLastItemFocus(child: View?, needAnim: Boolean): Boolean {
        // If layoutManager is null, the comparison is against null and returns false, so a grid
        // with no adapter never counts as being at its end.
        if (selectedPosition != layoutManager?.itemCount?.minus(1)) return false
        child?.let {
            if (it is ViewGroup) {
                // Recursion follows focusedChild links down the tree. A group with no focused
                // child is treated as the end, and a leaf view is tested by searching downward.
                return if (it.focusedChild == null) {
                    if (needAnim) shakeView(it)
                    true
                } else checkLastItemFocus(it.focusedChild, needAnim)
            }
            // A downward search that finds nothing, or finds the view itself, means focus cannot
            // leave downward.
            val next = it.focusSearch(View.FOCUS_DOWN)
            if (next == null || (next == it)) {
                if (needAnim) shakeView(it)
                return true
            }
            return false
        } ?: return false
    }

    fun shakeView(child: View) {
        // Clearing first restarts the shake even when a previous one is still running.
        child.clearAnimation()
        child.startAnimation(shakeYAnim)
    }

    fun scrollToTop() {
        smoothScrollToPosition(0)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            if (it.action == KeyEvent.ACTION_DOWN)
                when (it.keyCode) {
                    KeyEvent.KEYCODE_BACK -> scrollToTop()
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // The result is ignored, so normal focus movement still happens in super.
                        checkLastItemFocus(focusedChild, true)
                    }
                }
        }
        return super.dispatchKeyEvent(event)
    }
}
