/*
 * Parks focus on an invisible placeholder view inside the activity's window and releases it after
 * a delay. keepFocus finds or creates the tagged view, wires its key and focus listeners,
 * schedules clearFocusable and then requests focus. When focus leaves the holder, onFocusChanged
 * cancels the pending release and makes the holder's parent unfocusable.
 */
package app.citycode

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

// Gives focus to a hidden "KEEP_FOCUS" view in the activity and makes it unfocusable again after 5 s.
fun keepFocus(context: Context) {
    // Non-activity contexts have no window here, so the call does nothing for them.
    if (context is Activity) {
        val root = context.window.decorView
        var focusHolder = root.findViewWithTag<View>("KEEP_FOCUS")
        if (focusHolder == null) {
            focusHolder = View(context).apply {
                isFocusable = true
                tag = "KEEP_FOCUS"
            }
            if (root is ViewGroup) root.addView(focusHolder)
        }
        val runnable = Runnable {
            clearFocusable(focusHolder)
        }
        focusHolder.isFocusable = true
        focusHolder.setOnKeyListener { v, keyCode, event ->
            onKey(v, keyCode, event)
        }
        focusHolder.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onFocusChanged(focusHolder, runnable, v, hasFocus)
        }
        // The listeners and timer are set before requestFocus so the resulting focus changes are
        // handled.
        focusHolder.postDelayed(runnable, 5000)
        focusHolder.requestFocus()
    }
}

private fun clearFocusable(focusHolder: View?) {
    focusHolder?.isFocusable = false
}

private fun onFocusChanged(
    focusHolder: View?,
    runnable: Runnable,
    v: View,
    hasFocus: Boolean
) {
    if (!hasFocus) {
        focusHolder?.removeCallbacks(runnable)
        val parent = v.parent
        if (parent is ViewGroup)
            parent.isFocusable = false
    }
}

private fun onKey(
    v: View, keyCode: Int, event: KeyEvent
): Boolean {
    // Always returns false, so key events on the holder are never consumed and pass on to normal
    // dispatch.
    return false
}
