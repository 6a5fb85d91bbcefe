/*
 * Leanback vertical grid that lets children draw outside their bounds, drops key-down events while
 * throttled, and draws the focused child last so it appears above its neighbours.
 */
package com.renrofen.sinology.ui.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.VerticalGridViewWrapper
import app.cache.ViewUtils

class XVerticalGridView : VerticalGridViewWrapper {
   constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        clipChildren = false
        clipToPadding = false
        setChildrenDrawingOrderEnabled(true)

        setExtraLayoutSpaceWrapper(300)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A throttled key-down is consumed without being dispatched; key-up events always pass
        // through.
        if (event.action == KeyEvent.ACTION_DOWN && ViewUtils.isThrottled(200)) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun isChildrenDrawingOrderEnabled(): Boolean {
        return true
    }

    /**
     * Swaps the focused child with the last drawing slot; with 5 children and focus at 2, slot 2
     * draws child 4 and slot 4 draws child 2.
     */
    override fun getChildDrawingOrder(childCount: Int, drawingIndex: Int): Int {
        val focusPosition = indexOfChild(focusedChild)
        if (focusPosition > -1) {
            if (focusPosition == drawingIndex) {
                return childCount - 1
            }
            if (drawingIndex == childCount - 1) {
                return focusPosition
            }
        }
        return drawingIndex
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        // Redraws so the new focused child moves to the top of the drawing order.
        invalidate()
    }
}
