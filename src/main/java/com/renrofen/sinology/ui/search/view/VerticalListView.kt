/*
 * A leanback vertical grid base class that reads five layout resource ids, a column count and a
 * back-key flag from styled attributes and passes them to a KeyFocusHandler. On each key-down it
 * works out the focused adapter position and, near the end of the list, the view of the last item.
 * If the flag is set, back or escape selects position 0. handleKeyEvent then gets the first chance
 * to consume the key, and super handles it otherwise. Subclasses can replace handleKeyEvent and
 * applyLayout.
 */
package com.renrofen.sinology.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.VerticalGridViewWrapper
import app.resources.StyleableAttrs
import app.search.focus.KeyFocusHandler

open class VerticalListView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VerticalGridViewWrapper(context, attrs, defStyleAttr) {

    /**
     * Holds the column count and the layout settings; columnCount reads and writes it and keeps no
     * value of its own.
     */
    private val gridHelper = KeyFocusHandler()
    /**
     * Read from attribute index 5, default false.
     */
    val mIsNeedScrollWhenBackKeyDown: Boolean

    open var columnCount: Int
        set(value) {
            gridHelper.mColumnCount = value
        }
        get() = gridHelper.mColumnCount

    /**
     * Indices 6, 2, 3, 4 and 0 are read as resource ids with default 0, and index 1 as an int with
     * default 1 that becomes columnCount; the array is recycled before the ids are applied.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.VerticalListView)
        val sLayout0 = array.getResourceId(6, 0)
        val sLayout1 = array.getResourceId(2, 0)
        val sLayout2 = array.getResourceId(3, 0)
        val sLayout3 = array.getResourceId(4, 0)
        val sLayout4 = array.getResourceId(0, 0)
        val rowCount = array.getInt(1, 1)
        columnCount = rowCount
        mIsNeedScrollWhenBackKeyDown = array.getBoolean(5, false)
        array.recycle()
        setLayoutSpacing(sLayout0, sLayout1, sLayout2, sLayout3, sLayout4)
    }

    open fun getFocusRootView(): ViewGroup {
        return gridHelper.getRootGroup()
    }

    /**
     * Always sends interceptControl as false and this view as the group.
     */
    fun setLayoutSpacing(sLayout0: Int, sLayout1: Int, sLayout2: Int, sLayout3: Int, sLayout4: Int) {
        applyLayout(
                sLayout0,
                sLayout1,
                sLayout2,
                sLayout3,
                sLayout4,
                false,
                this
        )
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val internalAdapter = adapter
            val count = internalAdapter?.itemCount ?: 0
            // 获取焦点的位置
            val focusPosition = getChildAdapterPosition(focusedChild)
            var lastView: View? = null
            // Example: with 20 items and focus at 15, 20 - 15 = 5 < 8, so the view at position 19
            // is looked up; it stays null if that row is not laid out. With focus at 5 the lookup
            // is skipped.
            if (count > 0 && (count - focusPosition < 8)) {
                try {
                    lastView = layoutManager?.findViewByPosition(count - 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 返回键重置
            if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                // Selecting position 0 does not consume the key, which still goes on to
                // handleKeyEvent and super.
                if (mIsNeedScrollWhenBackKeyDown) {
                    setSelectedPosition(0)
                }
            }
            val focusView = findFocus()
            if (handleKeyEvent(event, focusView, focusPosition, lastView, count)) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Returning true ends dispatch; false lets the default grid handling run.
     */
    open fun handleKeyEvent(event: KeyEvent, focusView: View, focusPosition: Int, lastView: View?, count: Int): Boolean {
        return gridHelper.handleKey(event, focusView, focusPosition, lastView, count)
    }

    open fun applyLayout(sLayout0: Int, sLayout1: Int, sLayout2: Int, sLayout3: Int, sLayout4: Int, interceptControl: Boolean, viewGroup: ViewGroup,) {
        gridHelper.configure(
                sLayout0,
                sLayout1,
                sLayout2,
                sLayout3,
                sLayout4,
                interceptControl,
                viewGroup
        )
    }
}
