/*
 * Builds a TV filter screen: a filter menu sits above a six-column paged content grid, with an
 * empty-hint view that can replace the grid. D-pad and back keys move focus between the menu and
 * the grid. Focus changes inside the grid decide whether the whole layout scrolls up to hide the
 * menu or back down to show it. The scroll is animated by a Scroller that computeScroll advances
 * frame by frame. onLayout places the grid and the hint directly under the menu's height, so
 * scrolling by that height lines the grid up with the top of the view.
 */
package com.renrofen.sinology.ui.filter.view

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.Scroller
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridViewWrapper
import androidx.recyclerview.widget.DiffUtil
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.ui.filter.bean.Category
import com.renrofen.sinology.ui.filter.presenter.FilterContentPresenter
import app.filter.callback.FilterCallback
import app.filter.logic.IntentFilterState
import app.filter.logic.StatsReporter
import app.pages.callback.PagesCallback

class FilterPageLayout : RelativeLayout {

    var menuList: FilterMenuListLayout? = null
    var contentList: VerticalGridViewWrapper? = null

    var filterListener: FilterCallback? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // 0: menu shown at the top, 1: menu scrolled out of view
    private var scrollTarget: Int = 0

    /**
     * Uses a strong decelerating curve; computeScroll reads its positions while an animation
     * started by scrollMenuOut or scrollBackToTop is running.
     */
    private var scroller: Scroller? = null

    var emptyView: View? = null

    private var contentCallback: PagesCallback<Any>? = null

    /**
     * Each frame, the scroller's current Y becomes this layout's scrollY, and invalidate asks for
     * the next frame; once the animation ends, the last offset stays in place.
     */
    override fun computeScroll() {
        if (scroller?.computeScrollOffset() == true) {
            scrollTo(0, scroller?.currY ?: 0)
            invalidate()
        }
    }


    /**
     * The order matters: the child lookups need the inflated layout, and initContentList needs
     * contentList to be non-null. clipChildren and clipToPadding are off, so children may draw
     * outside these bounds.
     */
    fun initView(context: Context, attrs: AttributeSet?) {

        clipChildren = false
        clipToPadding = false

        LayoutInflater.from(context).inflate(R.layout.layout_filter_content, this, true)

        contentList = findViewById(R.id.filter_content_list)
        menuList = findViewById(R.id.filter_menu_layout)
        emptyView = findViewById(R.id.view_hint_empty)

        menuList?.requestFirstFocus()

        initContentList()

        scroller = Scroller(context, DecelerateInterpolator(5f))
    }

    /**
     * Back is only taken over on key release, and only when the grid selection is past the first
     * row of six. For example, at position 8 the menu scrolls back within 10 ms, the grid returns
     * to item 0 and the event is consumed; at position 3 normal back handling runs.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) return super.dispatchKeyEvent(event)
        val key = event.keyCode
        if (key == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            val cursor = contentList?.selectedPosition ?: 0
            if (cursor >= 6) {
                setScrollTarget(0, 10)
                resetContentScroll()
                return true
            }
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (key) {
                // Up from the grid jumps to the menu only when nothing focusable lies above inside
                // the grid, that is, from the grid's top edge.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (contentList?.hasFocus() == true) {
                        val view = FocusFinder.getInstance()
                            .findNextFocus(contentList, contentList?.findFocus(), View.FOCUS_UP)
                        if (view == null) {
                            menuList?.requestLastFocus()
                            return true
                        }
                    }
                }
                // Down from the menu enters the grid only when the menu has no focusable view
                // further down.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (menuList?.hasFocus() == true) {
                        val view = FocusFinder.getInstance()
                            .findNextFocus(menuList, menuList?.findFocus(), View.FOCUS_DOWN)
                        if (view == null) {
                            contentList?.requestFocus()
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * After this call, most methods do nothing because of the safe calls. scrollMenuOut checks
     * menuList explicitly before its forced unwraps.
     */
    fun release() {
        menuList?.release()
        contentCallback = null
        filterListener = null
        menuList = null
        contentList = null
        scroller = null
    }

    fun getMenuListLayout(): FilterMenuListLayout? = menuList

    fun switchToMenu(target: Int) {
        setScrollTarget(target, 1000)
    }

    /**
     * A request for the current target is ignored. Only 0 and 1 start an animation, but any other
     * value is still stored.
     */
    fun setScrollTarget(target: Int, duration: Int) {
        if (scrollTarget == target) return
        when (target) {
            0 -> {
                scrollBackToTop(duration)
            }
            1 -> {
                scrollMenuOut(duration)
            }
        }
        scrollTarget = target
    }

    /**
     * The focus request is posted so that it runs after the grid has laid out the item at position
     * 0.
     */
    fun resetContentScroll() {
        contentList?.scrollToPosition(0)
        contentList?.post {
            focusFirstItem()
        }
    }

    fun refreshMenu() {
        menuList?.requestFirstFocus()
    }

    /**
     * A null category or empty data notifies onClear, hides the menu and shows the empty hint. The
     * non-empty branch does not call setEmptyState(false).
     */
    fun bindCategory(category: Category?, state: IntentFilterState?) {
        if (category?.data.isNullOrEmpty()) {
            filterListener?.onClear()
            menuList?.visibility = View.GONE
            setEmptyState(true)
        } else {
            menuList?.visibility = View.VISIBLE
            menuList?.bindCategory(category, state)
        }
    }

    fun setEmptyState(empty: Boolean) {
        if (empty) {
            contentList?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
            contentList?.visibility = View.VISIBLE
            // Posted so that the selection returns to item 0 after the grid becomes visible again.
            contentList?.post {
                resetSelection()
            }
        }
    }

    /**
     * Created on first access from initContentList, after contentCallback has been assigned, so
     * the presenter receives that callback. Both checks compare only contentID, so an item whose
     * ID is unchanged is treated as unchanged and not rebound.
     */
    val mFilterContentAdapter: PagingDataAdapter<SubContent> by lazy {
        val contentPresenter = FilterContentPresenter(contentCallback)
        PagingDataAdapter(
            contentPresenter,
            object : DiffUtil.ItemCallback<SubContent>() {
                override fun areItemsTheSame(oldItem: SubContent, newItem: SubContent): Boolean {
                    return oldItem.contentID == newItem.contentID
                }

                override fun areContentsTheSame(oldItem: SubContent, newItem: SubContent): Boolean {
                    return oldItem.contentID == newItem.contentID
                }

            }
        )
    }

    private fun resetSelection() {
        contentList?.setSelectedPosition(0)
    }


    fun initContentList() {
        contentList?.apply {
            contentCallback = object : PagesCallback<Any> {
                // Only SubContent beans are reported to StatsReporter; onPagesUpdated does
                // nothing.
                override fun onPagesLoaded(bean: Any, pages: Pages?) {
                    if (bean is SubContent)
                        with(StatsReporter) { this@FilterPageLayout.context.reportContentClick(bean) }
                }

                override fun onPagesUpdated(result: Boolean, bean: Any, pages: Pages?) {

                }

            }
            setNumColumns(6)
            isFocusable = false
            setColumnWidth(resources.getDimensionPixelSize(R.dimen.width_240px))
            horizontalSpacing = resources.getDimensionPixelSize(R.dimen.width_48px)
            verticalSpacing = resources.getDimensionPixelSize(R.dimen.width_88px)
            itemAnimator = null
            adapter = ItemBridgeAdapter(mFilterContentAdapter)
        }
    }


    /**
     * The offset is the menu's measured height plus its top margin, or 0 when the menu is hidden.
     * For example, height 300 and margin 20 give 320: the menu spans 20 to 320 and the grid spans
     * 320 to measuredHeight + 320. The empty view stops at measuredHeight. The l and t arguments
     * are ignored.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var height = 0
        if (menuList?.visibility == View.VISIBLE)
            height += (menuList?.measuredHeight ?: 0) +
                ((menuList?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        menuList?.layout(
            0, (menuList?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
            measuredWidth,
            height
        )
        contentList?.layout(0, height, measuredWidth, measuredHeight + height)
        emptyView?.layout(0, height, measuredWidth, measuredHeight)
    }

    private fun focusFirstItem() {
        contentList?.apply {
            getChildAt(0)?.requestFocus()
        }
    }

    /**
     * The grid is measured to exactly this layout's full height, so once the menu is scrolled out
     * it fills the whole view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentList?.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Scrolls by the same height plus margin that onLayout uses as the grid's top, so the grid's
     * top edge meets the view's top. The scroll always starts at 0, whatever the current scrollY.
     */
    fun scrollMenuOut(duration: Int) {
        if (menuList != null) {
            val h = menuList!!.measuredHeight +
                ((menuList!!.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            scroller?.startScroll(0, 0, 0, h, duration)
            invalidate()
        }
    }

    /**
     * Animates from the current scrollY back to 0 and jumps the grid to its first item.
     */
    fun scrollBackToTop(duration: Int) {
        scroller?.startScroll(0, scrollY, 0, -scrollY, duration)
        invalidate()
        contentList?.scrollToPosition(0)
    }

    /**
     * Focus entering the grid beyond the first row hides the menu over 1000 ms; for example,
     * position 7 sets target 1. The first row and any menu focus bring the menu back. Repeated
     * requests cost nothing because setScrollTarget ignores the current target.
     */
    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        if (child == contentList) {
            val index = contentList?.selectedPosition
            if (index != null) {
                if (index >= 6) {
                    switchToMenu(1)
                } else {
                    switchToMenu(0)
                }
            }
        } else if (child == menuList) {
            switchToMenu(0)
        }
    }

    /**
     * The callback is stored here for bindCategory's onClear and also passed on to the menu.
     */
    fun setIFilterEventListener(callback: FilterCallback?) {
        filterListener = callback
        menuList?.setIFilterEventListener(callback)
    }
}
