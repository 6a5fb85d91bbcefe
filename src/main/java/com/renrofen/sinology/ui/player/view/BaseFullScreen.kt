/*
 * A frame layout that tracks whether it is full screen and leaves the actual resizing to
 * subclasses through onEnterFullScreen and onExitFullScreen. While full screen, a global layout
 * listener on the topmost ancestor calls resetLocation after each layout pass. resetLocation
 * shifts the window's content view by this view's offset in the window so the view sits at the
 * window origin. When fullScreenMode is on, set from the first styleable attribute or through
 * setFullScreenMode, enter and exit calls are refused.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.renrofen.sinology.R
import com.renrofen.tvlog.Log
import kotlin.math.abs

abstract class BaseFullScreen(context: Context, attrs: AttributeSet?, defStyle: Int) : SupportFrameLayout(context, attrs, defStyle) {

    private var fullScreenActive = false

    private var fullScreenMode = false

    /**
     * Runs on every layout pass of the tree under layoutRoot while it is registered.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        Log.d("BaseFullScreen", "OnGlobalLayoutListener")
        resetLocation()
    }
    private var layoutRoot: View? = null

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.BaseFullScreen)
            fullScreenMode = ta.getBoolean(0, false)
            ta.recycle()

        }
    }

    abstract fun onEnterFullScreen()
    abstract fun onExitFullScreen()

    /**
     * Only changes the flag; no hook runs and no listener is added or removed.
     */
    fun setFullScreen(fullScreen: Boolean) {
        fullScreenActive = fullScreen
    }

    fun setFullScreenMode(mode: Boolean) {
        fullScreenMode = mode
    }

    fun enterFullScreen() {
        if (fullScreenMode) {
            Log.w("BaseFullScreen", "isFullScreenMode don't call enterFullScreen");
            return
        }
        if (fullScreenActive) {
            Log.w("BaseFullScreen", "don't enterFullScreen again")
            return
        }
        // The flag is set before the hook and the listener is added after it, so the layout pass
        // that follows the hook's changes triggers resetLocation.
        fullScreenActive = true
        onEnterFullScreen()

        layoutRoot = findTopView(this)
        layoutRoot?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun exitFullScreen() {
        if (fullScreenMode) {
            Log.w("BaseFullScreen", "isFullScreenMode don't call exitFullScreen")
            return
        }
        if (!fullScreenActive) {
            Log.w("BaseFullScreen", "not fullScreen exit fail")
            return
        }
        fullScreenActive = false
        onExitFullScreen()
        layoutRoot?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Climbs to the topmost ancestor whose parent is not a ViewGroup and searches it for
     * android.R.id.content.
     */
    fun findContentRoot(view: View): View {
        if (view.parent is ViewGroup) {
            return findContentRoot(view.parent as ViewGroup)
        }
        return view.findViewById(android.R.id.content)
    }

    fun findTopView(view: View): View {
        if (view.parent is ViewGroup) {
            return findTopView(view.parent as ViewGroup)
        }
        return view
    }

    /**
     * 根据本视图在窗口中的偏移修正内容视图的边距
     */
    fun resetLocation() {
        val rect = Rect()
        // False when no part of this view is visible; nothing is moved then.
        val result = getLocalVisibleRect(rect)
        if (!result) {
            return
        }

        val contentView = findContentRoot(this)
        val layoutParams = contentView.layoutParams as ViewGroup.MarginLayoutParams

        val location = IntArray(2)
        getLocationInWindow(location)

        Log.d("BaseFullScreen", String.format("resetLocation: rect[ left=%d top=%d width=%d height=%d cWidth=%d cHeight=%d]",
                location[0], location[1], measuredWidth, measuredHeight,
                contentView.measuredWidth, contentView.measuredHeight))

        //忽略不超过5的偏移
        if (abs(location[0]) <= 5 && abs(location[1]) <= 5) {
            return
        }


        // E.g. a view at (120, 40) in the window with zero margins gives leftMargin -120 and
        // topMargin -40, which moves the whole content up and left by that much.
        layoutParams.leftMargin -= location[0]
        layoutParams.topMargin -= location[1]

        Log.d("BaseFullScreen", "layoutParams.leftMargin: ${layoutParams.leftMargin}" +
                " layoutParams.topMargin:${layoutParams.topMargin}")

        contentView.layoutParams = layoutParams

    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching also removes the listener, because the full-screen flag may still be set.
        layoutRoot?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }
}
