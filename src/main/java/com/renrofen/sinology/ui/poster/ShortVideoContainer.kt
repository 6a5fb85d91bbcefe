/*
 * Checks whether this frame layout is shown in full, comparing its local visible rect with its
 * measured size and logging each check.
 */
package com.renrofen.sinology.ui.poster

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renrofen.tvlog.Log
import kotlin.math.abs

class ShortVideoContainer : FrameLayout {


    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    )


    fun isFullyVisible(): Boolean {
        val rect = Rect()
        val location = IntArray(2)
        getLocalVisibleRect(rect)
        getLocationInWindow(location)
        // Offsets under 5 px in either direction snap to 0, so a left of 3 or -4 counts as 0.
        if (abs(rect.left) < 5) {
            rect.left = 0
        }
        if (abs(rect.top) < 5) {
            rect.top = 0
        }

        val visible = rect.left == 0 && rect.right == measuredWidth && rect.top == 0 && rect.bottom == measuredHeight
                && location[0] > 0 && location[1] > 0
        Log.i(
            TAG, "checkVisibleChange rect=$rect   measuredWidth=${measuredWidth}" +
                    " measuredHeight=$measuredHeight location[0]=${location[0]} location[1]=${location[1]}" +
                    "  visible=$visible"
        )
        return visible
    }

    companion object {
        private const val TAG = "ShortVideoContainer"
    }
}
