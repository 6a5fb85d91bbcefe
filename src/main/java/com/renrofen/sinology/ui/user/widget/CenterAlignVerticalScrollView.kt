package com.renrofen.sinology.ui.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * ScrollView that, whenever a descendant takes focus, smooth-scrolls so that descendant sits in
 * the vertical centre, and reports every scroll change to scrollListener.
 */
class CenterAlignVerticalScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ScrollView(context, attrs, defStyleAttr) {

    var scrollListener: OnScrollChangedListener? = null

    init {
        initAttributes(context, attrs)
    }

    /**
     * 初始化属性
     *
     * @param context context
     * @param attrs   AttributeSet
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after super, so the listener sees each scroll change once the view has handled
        // it.
        scrollListener?.let { it.onScrolled(l, t, oldl, oldt) }
    }

    // Scrolls so that the focused child ends up vertically centred in this view
    override fun requestChildFocus(child: View?, focused: View?) {
        // Positions are read after super, so any scroll super already applied is included in the
        // screen coordinates.
        super.requestChildFocus(child, focused)
        val focusedLocation = IntArray(2)
        focused?.getLocationOnScreen(focusedLocation)
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        // Example: focused top 700, view top 100, view height 800, focused height 100 gives 700 -
        // 100 - 400 + 50 = 250 px down. A null focused view leaves its location at 0 and adds no
        // half-height.
        smoothScrollBy(0, focusedLocation[1] - location[1] - measuredHeight.shr(1) + (focused?.measuredHeight?.shr(1) ?: 0))
    }

    interface OnScrollChangedListener {
        /**
         * 滚动状态回调
         * @param l Current horizontal scroll origin.
         * @param t Current vertical scroll origin.
         * @param oldl Previous horizontal scroll origin.
         * @param oldt Previous vertical scroll origin.
         */
        fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
