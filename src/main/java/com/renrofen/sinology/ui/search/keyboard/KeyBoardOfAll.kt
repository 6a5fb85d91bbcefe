/*
 * Lays out a fixed 6 by 6 grid of ItemOfAllKey buttons for A to Z and the digits, and relays a
 * pressed button's text to the callback given through setValueCallBack. Keys are created in string
 * order in init. onMeasure sums one row's widths and one column's heights plus spacing, and
 * onLayout places children row by row from the top left with the same spacing. The P key is kept
 * as the default focus target.
 */
package com.renrofen.sinology.ui.search.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.renrofen.sinology.R

class KeyBoardOfAll @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // 相应的回调 为subView的click事件
    private var valueCallback: ((String) -> Unit?)? = null
    var horizontalSpacing = 0
    var verticalSpacing = 0
    private var rowCount = 6
    private var columnCount = 6
    /**
     * Must hold at least rowCount * columnCount characters, because init takes one character per
     * child; here 36 characters fill the 36 cells exactly.
     */
    private val keys = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
    private val itemWidth = resources.getDimensionPixelOffset(R.dimen.width_86px)
    private val itemHeight = resources.getDimensionPixelOffset(R.dimen.height_86px)
    // 默认获取焦点
    private var focusTarget: View? = null
    init {
        // 开启自定义子View绘制顺序
        isChildrenDrawingOrderEnabled = true

        // 裁切超出范围的子View
        clipChildren = true
        // 按padding裁切子View
        clipToPadding = true
        // 添加子项
        val count = rowCount * columnCount
        // One LayoutParams instance is shared by every child.
        val layoutParams = LayoutParams(itemWidth,itemHeight)
        for (i in 0 until count) {
            // 添加子View
            val item = ItemOfAllKey(context)
            item.layoutParams = layoutParams
            val substring = keys.substring(i,i+1)
            // P sits at index 15, which is row 2, column 3, so requestDefaultFocus lands there.
            if ("P" == substring) {
                focusTarget = item
            }
            // 给子View 赋值
            item.setText(substring)
            // 监听item的点击事件
            item.clickCallBack = { value -> valueCallback?.invoke(value) }
            addView(item,layoutParams)
        }
    }

    /**
     * 返回焦点在指定的View
     */
    fun requestDefaultFocus(): Boolean {
        // Returns false when focusTarget is null or the focus request is refused.
        return focusTarget?.requestFocus() ?: false
    }

    /**
     * 判断当前右侧是否有获取焦点
     */
    fun isRightColumnFocused(): Boolean {
        // Indices 5, 11, 17, 23, 29 and 35 are the last column of each row under the row-major
        // order from init. They assume six columns and 36 children; with fewer children getChildAt
        // returns null.
        return getChildAt(5).hasFocus()
                || getChildAt(11).hasFocus()
                || getChildAt(17).hasFocus()
                || getChildAt(23).hasFocus()
                || getChildAt(29).hasFocus()
                || getChildAt(35).hasFocus()
    }

    /**
     * 子View布局对齐 左上对齐
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The bounds l, t, r and b and the padding are not used, so children are placed from this
        // view's own 0,0.
        val childCount = childCount
        // 用于布局子布局使用 取值方式左上
        var currentLeft = 0
        var currentTop = 0
        for (i in 0 until childCount) {
            // 获取行列
           val col = i % columnCount
           val row = i / columnCount
           // 从左上开始取值
           val child = getChildAt(i)
           // 初始化
           if (col == 0) {
               if (row > 0) {
                   // The top moves down by one key height plus verticalSpacing; with 86 px keys
                   // and spacing 10, row 2 starts at 2 * 96 = 192.
                   currentTop += child.measuredHeight + verticalSpacing
               }
               // 初始赋值
               currentLeft = 0
           } else {
               // 计算左右间距
               currentLeft += child.measuredWidth + horizontalSpacing
           }
           // 放置当前子View
           child.layout(currentLeft,currentTop,currentLeft + child.measuredWidth,currentTop + child.measuredHeight)
        }
    }

    /**
     * 计算总值 宽度和高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        // 默认高度
        var totalHeight = 0
        // 默认宽度
        var totalWidth = 0
        for (i in 0 until childCount) {
            // 获取行列
            val col = i % columnCount
            val row = i / columnCount
            // 从左上开始取值
            val child = getChildAt(i)
            // The parent's specs go to measureChild unchanged, so each key's size comes from its
            // LayoutParams.
            measureChild(
                child,
                widthMeasureSpec,
                heightMeasureSpec
            )
            // 计算总高度
            if (col == 0) {
                // 当前View的中间件是否需要距离 默认是 否
                val veCurrent = if (row == 0) { 0 } else { verticalSpacing }
                totalHeight += child.measuredHeight + veCurrent
            }
            // 计算总宽度
            if (row == 0) {
                val hoCurrent = if (col == 0) { 0 } else { horizontalSpacing }
                totalWidth += child.measuredWidth + hoCurrent
            }
        }
        // 总值
        setMeasuredDimension(totalWidth,totalHeight)
    }

    // 设置按键点击回调
    fun setValueCallBack(callback: (String) -> Unit) {
        // Replaces any earlier callback; the item lambdas from init use it on their next click.
        valueCallback = callback
    }
}
