/*
 * Single-row Leanback HorizontalGridView that draws its focused child last, so it sits on top of
 * its neighbours. getChildDrawingOrder swaps the focused child with the last draw slot.
 * requestChildFocus invalidates after each focus change so the next draw uses the new order.
 * isChildrenDrawingOrderEnabled is pinned to true so the custom order always applies.
 */
package com.renrofen.sinology.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView

class XHorizontalGridView : HorizontalGridView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // With clipping off, a child drawn on top can extend past its own cell and the grid
        // padding without being cut.
        clipChildren = false
        clipToPadding = false
        isChildrenDrawingOrderEnabled = true
        setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setNumRows(1)
    }

    /**
     * 描述：绘制顺序的决策
     * 获得焦点的子view与最后一个子view交换绘制位置，
     * 使获得焦点的子view最后绘制，盖在其他子view之上
     */
    override fun getChildDrawingOrder(childCount: Int, n: Int): Int {
        // Worked case with 5 children and focus at index 1: slot 1 returns 4, slot 4 returns 1,
        // and the other slots return themselves, so the focused child is drawn last.
        val focusIndex = indexOfChild(focusedChild)
        return when {
            // indexOfChild gives -1 when focusedChild is null or not a direct child.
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

    /**
     * 描述：子view获得焦点后重绘，以更新绘制顺序
     */
    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        // Without this redraw, the old drawing order would stay on screen until something else
        // triggered a draw.
        invalidate()
    }

    /**
     * Returning true here keeps the custom order in effect even if the flag is later set to false.
     */
    override fun isChildrenDrawingOrderEnabled(): Boolean {
        return true
    }

}
