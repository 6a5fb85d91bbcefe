/*
 * A two-level filter menu: a first list of category nodes sits above a vertical column of extra
 * filter rows, and each row is a FilterMenuGridView. bindCategory fills the first list, restores
 * its position from IntentFilterState and reports the chosen node id through
 * FilterCallback.onSelect. Picking another node clears the helper's params and reports again.
 * setOtherMenuFilterData rebuilds the rows from FilterV3 lists. Each row selection writes its type
 * and key into the shared FilterParamsBuilder and sends the params to onParamsChanged.
 * dispatchKeyEvent moves D-pad focus between the first list and the rows, and release drops
 * listeners and state.
 */
package com.renrofen.sinology.ui.filter.view

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.children
import androidx.leanback.widget.Presenter

import com.renrofen.sinology.R
import com.renrofen.sinology.ui.filter.bean.Category
import com.renrofen.sinology.ui.filter.bean.CategoryNode
import com.renrofen.sinology.ui.filter.bean.FilterV3

import app.filter.callback.FilterCallback
import app.filter.logic.FilterItemFactory
import app.filter.logic.FilterParamsBuilder
import app.filter.logic.IntentFilterState
import app.filter.model.FilterValueWrapper

class FilterMenuListLayout constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        RelativeLayout(context, attrs, defStyleAttr) {

    private var category: Category? = null

    private var firstFilterList: FilterMenuGridView? = null

    private var otherFilterList: LinearLayout? = null

    private var eventListener: FilterCallback? = null

    /**
     * Shared by every row; entries written by selections survive row rebuilds and are only cleared
     * by release.
     */
    private var selectionStore = FilterParamsBuilder()

    private var selectionHelper: IntentFilterState? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        init(context, attrs)
    }

    /**
     * Walks the rows from top to bottom; rows whose selection is not a FilterValueWrapper are
     * skipped, so the result can be shorter than the row count.
     */
    private fun getOtherFilterCurrentFilterData(): MutableList<FilterValueWrapper> {
        val result = mutableListOf<FilterValueWrapper>()
        otherFilterList?.let {
            it.children.forEach { child ->
                if (child is FilterMenuGridView) {
                    child.getCurrentSelectionItem()?.let { filter ->
                        if (filter is FilterValueWrapper) {
                            result.add(filter)
                        }
                    }
                }
            }
        }
        return result
    }

    fun init(context: Context, attrs: AttributeSet?) {
        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(context).inflate(R.layout.layout_filter_menu, this, true)
        firstFilterList = findViewById(R.id.first_filter_list)
        otherFilterList = findViewById(R.id.other_filter_list)
        // Needs firstFilterList, so it must run after the lookups above.
        bindFirstFilterListener()
    }

    fun release() {
        eventListener = null
        firstFilterList?.clearState()
        firstFilterList = null
        // Runs before otherFilterList is nulled, since clearing the rows goes through that
        // container.
        clearOtherFilters()
        selectionStore.clearParams()
        selectionHelper?.reset()
        otherFilterList = null
    }

    fun clearOtherFilters() {
        otherFilterList?.let {
            it.children.forEach { child ->
                if (child is FilterMenuGridView) {
                    child.clearState()
                }
            }
        }
        // The rows' listeners are cleared first, then the row views are removed.
        otherFilterList?.removeAllViews()
    }

    fun requestFirstFocus() {
        firstFilterList?.requestFocus()
    }

    /**
     * When the column is visible and holds rows its last row takes focus; otherwise the first
     * list does.
     */
    fun requestLastFocus() {
        otherFilterList?.let {
            if (it.visibility == View.VISIBLE && it.childCount > 0) {
                // Used when focus arrives from below, so the bottom row is entered first.
                it.getChildAt(it.childCount - 1)?.requestFocus()
                return
            }
        }
        firstFilterList?.requestFocus()
    }

    fun bindCategory(category: Category, selectionHelper: IntentFilterState?) {
        this.category = category
        this.selectionHelper = selectionHelper
        // Falls back to the first node when there is no helper; an index past the end makes
        // getOrNull give a null selection and onSelect(null).
        val firstPosition = selectionHelper?.indexOfCategory(category) ?: 0
        firstFilterList?.setSelectedPosition(firstPosition)
        firstFilterList?.visibility = View.VISIBLE
        // Set before setData so that the bind which follows marks this node as selected.
        firstFilterList?.setCurrentSelectionItem(category.data?.getOrNull(firstPosition))
        firstFilterList?.setData(category.data)
        // The listener must be set before bindCategory, or this initial report is lost.
        eventListener?.onSelect(category.data?.getOrNull(firstPosition)?.id)
    }

    fun bindFirstFilterListener() {
        firstFilterList?.setItemEventListener(object : FilterMenuGridView.ItemEventListener {
            override fun onItemSelected(viewHolder: Presenter.ViewHolder, itemView: View, item: Any?) {
                if (item is CategoryNode){
                    onFirstFilterSelected(item)
                }
            }

            override fun onItemFocusChanged(
                    viewHolder: Presenter.ViewHolder,
                    itemView: View,
                    hasFocus: Boolean,
                    item: Any?
            ) {
            }
        })
    }

    fun onFirstFilterSelected(categoryNode: CategoryNode?) {
        // Selections are ignored until bindCategory has stored a category.
        category ?: return
        selectionHelper?.clearParams()
        eventListener?.onSelect(categoryNode?.id)
    }

    fun addFilterGridView(context: Context, container: ViewGroup): FilterMenuGridView {
        val listView = FilterMenuGridView(context)
        // Each row is full width, with a fixed height and top margin taken from dimension
        // resources.
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelOffset(R.dimen.height_48px)
        )
        layoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.height_28px)
        container.addView(
                listView,
                layoutParams
        )
        return listView
    }

    fun populateOtherFilters(filters: List<FilterV3>?) {
        // Old rows go first so that repeated calls never stack rows; a null or empty list then
        // hides the column.
        clearOtherFilters()
        if (filters.isNullOrEmpty()) {
            otherFilterList?.visibility = View.GONE
            return
        }
        otherFilterList?.let { container ->
            container.visibility = View.VISIBLE
            filters.forEach { filterV3 ->
                if (!filterV3.filterValue.isNullOrEmpty()) {
                    val listView = addFilterGridView(context, container)
                    val data = FilterItemFactory.toFilterItems(filterV3)
                    listView.setItemEventListener(object : FilterMenuGridView.ItemEventListener {
                        override fun onItemSelected(
                                viewHolder: Presenter.ViewHolder,
                                itemView: View,
                                item: Any?
                        ) {
                            if (item is FilterValueWrapper) {
                                // One entry per filter type, so a new pick in a row overwrites
                                // that row's earlier key.
                                selectionStore.getParams()[item.type] = item.filterValue.key
                                // indexOf gives -1 if the item is not in this row's data.
                                listView.setSelectedPosition(data.indexOf(item))
                                eventListener?.onParamsChanged(selectionStore.getParams())
                            }
                        }

                        override fun onItemFocusChanged(
                                viewHolder: Presenter.ViewHolder,
                                itemView: View,
                                hasFocus: Boolean,
                                item: Any?
                        ) {

                        }
                    })
                    // Same restore as the first list: the helper's index, else 0, and getOrNull
                    // gives null for an out-of-range index.
                    val selectIndex = selectionHelper?.indexOfFilterValue(filterV3) ?: 0
                    listView.setSelectedPosition(selectIndex)
                    listView.setCurrentSelectionItem(data.getOrNull(selectIndex))
                    listView.setData(data)
                }

            }
        }
    }

    fun setIFilterEventListener(eventListener: FilterCallback?) {
        this.eventListener = eventListener
    }

    fun setOtherMenuFilterData(filters: List<FilterV3>?) {
        populateOtherFilters(filters)
        // The combined params are sent only when the first list's selection is a CategoryNode.
        collectSelectedFilters()?.let { eventListener?.onParamsChanged(it) }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down is handled here; key-up and other actions go to default dispatch.
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Down from the first list enters the top row and consumes the event whenever
                    // the column is visible, even if it has no rows.
                    if (firstFilterList?.hasFocus() == true) {
                        otherFilterList?.let {
                            if (it.visibility == View.VISIBLE) {
                                it.getChildAt(0)?.requestFocus()
                                return true
                            }
                        }
                    }
                    if (otherFilterList?.hasFocus() == true) {
                        // Searches only inside the column; at the bottom row nothing is found and
                        // the event falls through to default handling.
                        FocusFinder.getInstance()
                                .findNextFocus(otherFilterList,
                                        otherFilterList?.findFocus(),
                                        FOCUS_DOWN)?.let {
                                    it.requestFocus()
                                    return true
                                }
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Leaving the top filter row moves focus back to the first list
                    if (otherFilterList?.hasFocus() == true) {
                        // The empty let returns Unit, so run executes only when no view lies
                        // above; when one does, default dispatch moves the focus.
                        FocusFinder.getInstance()
                                .findNextFocus(otherFilterList,
                                        otherFilterList?.findFocus(),
                                        FOCUS_UP)?.let {

                                }
                                ?:run {
                                    firstFilterList?.requestFocus()
                                    return true
                                }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Null when the first list's selection is missing or is not a CategoryNode.
     */
    fun collectSelectedFilters(): HashMap<String?, String?>? {
        return (firstFilterList?.getCurrentSelectionItem() as? CategoryNode)?.let {
            selectionStore.buildParams(it, getOtherFilterCurrentFilterData())
        }
    }
}
