/*
 * A single-row horizontal leanback grid showing one level of filter menu items. It uses its own
 * FilterMenuPresenter behind an ArrayObjectAdapter and an ItemBridgeAdapter, all built by
 * initialize from the init block. Selection state lives in the presenter, and the get and set
 * selection methods just forward to it. Call setCurrentSelectionItem before setData so that newly
 * bound items already see the selection. setItemEventListener hands the listener to the presenter,
 * which calls it on clicks and focus changes. After clearState drops the listeners and the adapter
 * reference, setData no longer has any effect.
 */
package com.renrofen.sinology.ui.filter.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HorizontalGridViewWrapper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter

import com.renrofen.sinology.ui.filter.presenter.FilterMenuPresenter

class FilterMenuGridView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        HorizontalGridViewWrapper(context, attrs, defStyleAttr) {

    private var data: List<Any>? = null
    private var adapter: ArrayObjectAdapter? = null

    interface ItemEventListener {
        fun onItemSelected(viewHolder: Presenter.ViewHolder, itemView: View, item: Any?)
        fun onItemFocusChanged(
                viewHolder: Presenter.ViewHolder,
                itemView: View,
                hasFocus: Boolean,
                item: Any?
        )
    }

    private var itemEventListener: ItemEventListener? = null
    private var presenter: FilterMenuPresenter? = null
        set(value) {
            field = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        initialize()
    }

    fun initialize() {
        setNumRows(1)
        // Row height follows the item views instead of a fixed value.
        setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        clipChildren = false
        clipToPadding = false
        // With no item animator, replacing the items has no change animation.
        itemAnimator = null
        presenter = FilterMenuPresenter()
        adapter = ArrayObjectAdapter(presenter)
        setAdapter(ItemBridgeAdapter(adapter))
    }

    fun clearState(){
        itemEventListener = null
        presenter?.itemEventListener = null
        adapter = null
    }

    fun getCurrentSelectionItem(): Any? {
        return presenter?.selectedItem
    }

    fun setCurrentSelectionItem(item: Any?) {
        presenter?.selectedItem = item
    }

    fun setData(data: List<Any>?) {
        this.data = data
        // A null or empty list empties the adapter, and data keeps the null or empty value.
        if (data == null || data.isEmpty()) {
            adapter?.clear()
        } else {
            adapter?.setItems(data, object : DiffCallback<Any>() {
                // Equal items count as the same only if their position in the new list matches the adapter in either direction
                override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                    // indexOf returns the first equal element, so with duplicates, e.g. [X, Y, X],
                    // both X entries report index 0.
                    val oldIndex = data.indexOf(oldItem)
                    val newIndex = data.indexOf(newItem)
                    val oldFlag =
                            oldIndex == adapter?.indexOf(newItem)
                    val newFlag =
                            newIndex == adapter?.indexOf(oldItem)
                    return oldItem == newItem && (oldFlag || newFlag)
                }

                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                    // Content equality is plain equals, the same test used in areItemsTheSame.
                    return oldItem == newItem
                }

            })
        }
    }

    fun setItemEventListener(itemEventListener: ItemEventListener?) {
        this.itemEventListener = itemEventListener
        presenter?.itemEventListener = itemEventListener
    }
}
