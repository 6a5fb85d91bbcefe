/*
 * The same focus-on-top behaviour built on HorizontalGridViewWrapper: one row, wrap-content row
 * height, no clipping, and the focused child drawn last. After each focus change the view
 * invalidates, so the swapped order shows at once.
 */
package com.renrofen.sinology.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridViewWrapper

class XHorizontalGridViewForRecommend(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HorizontalGridViewWrapper(context, attrs, defStyleAttr) {

    init {
        clipChildren = false
        clipToPadding = false
        isChildrenDrawingOrderEnabled = true
        setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setNumRows(1)
    }

    /**
     * With 3 children and focus at 0, slots 0, 1 and 2 map to children 2, 1 and 0. If the last
     * child has focus, every slot maps to itself.
     */
    override fun getChildDrawingOrder(childCount: Int, n: Int): Int {
        val focusIndex = indexOfChild(focusedChild)
        return when {
            focusIndex <= -1 -> {
                //没有获得焦点的子view，按原顺序绘制
                n
            }
            focusIndex == n -> {
                childCount - 1
            }
            n == childCount - 1 -> {
                focusIndex
            }
            else -> n
        }
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        // Redrawing after focus moves applies the new swap immediately.
        invalidate()
    }

    override fun isChildrenDrawingOrderEnabled(): Boolean {
        return true
    }

}
