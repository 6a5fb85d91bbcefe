/*
 * Vertical Leanback grid, built on VerticalGridViewWrapper, that draws its focused child after all
 * others so it overlaps neighbouring cells. It uses the same draw-slot swap and the same redraw on
 * focus change as the horizontal grids. The column count comes from the constructor.
 */
package com.renrofen.sinology.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.VerticalGridViewWrapper

class XVerticalGridView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, numColumns: Int = 4) :
    VerticalGridViewWrapper(context, attrs, defStyleAttr) {

    init {
        clipChildren = false
        clipToPadding = false
        isChildrenDrawingOrderEnabled = true

        // The column count is set only at construction; the default of 4 gives four columns per
        // row.
        setNumColumns(numColumns)

    }

    /**
     * With 8 children and focus at 2, slots 2 and 7 trade places and the rest keep their order.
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
        invalidate()
    }

    override fun isChildrenDrawingOrderEnabled(): Boolean {
        return true
    }

}
