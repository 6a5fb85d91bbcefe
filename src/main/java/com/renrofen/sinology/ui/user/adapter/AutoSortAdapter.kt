/*
 * Keeps ContentRow rows in a Leanback ArrayObjectAdapter, ordered ascending by itemCount, which
 * serves as each row's priority. Each add or remove changes a private list, re-sorts it with
 * PriorityComparator and passes the whole list to setItems. The DiffCallback given to setItems
 * turns that change into item-level notifications. Existing rows are refreshed by finding their
 * priority in the same list, so list indices and adapter positions stay aligned.
 */
package com.renrofen.sinology.ui.user.adapter

import android.annotation.SuppressLint
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.PresenterSelector
import app.user.presenter.ContentRow
import com.renrofen.tvlog.Log
import java.util.Collections
import java.util.Comparator

class AutoSortAdapter(presenterSelector: PresenterSelector) : ArrayObjectAdapter(presenterSelector) {

    val comparator = PriorityComparator()

    /**
     * Backing list, re-sorted after every add or remove; its order is the order given to setItems,
     * so its indices match adapter positions.
     */
    private var items: MutableList<ContentRow> = arrayListOf()

    fun addOrNotifyItem(holder: ContentRow, force: Boolean = false) {
        Log.d(TAG, "addOrNotifyItem holderPriority ${holder.itemCount}")
        // Unless forced, a row already in the list (by equals) is only redrawn in place. With
        // force it is appended again, so the list can hold it twice.
        if (force.not() && items.contains(holder)) {
            notifyItemByPriority(holder.itemCount)
        } else {
            addItem(holder)
        }
    }

    fun addItem(holder: ContentRow) {
        Log.d(TAG, "addItem holderPriority ${holder.itemCount}")
        items.add(holder)
        // With priorities [1, 3, 5], adding 2 sorts to [1, 2, 3, 5], and the diff reports an
        // insertion at position 1.
        Collections.sort(items, comparator)
        notifyRealAdapter(items)
    }

    fun removeItem(holder: ContentRow) {
        Log.d(TAG, "removeItem holderPriority ${holder.itemCount}")
        items.remove(holder)
        Collections.sort(items, comparator)
        notifyRealAdapter(items)
    }

    fun notifyItemByPriority(holderPriority: Int) {
        Log.d(TAG, "notifyItem holderPriority $holderPriority")
        val index = items.indexOfFirst {
            holderPriority == it.itemCount
        }
        if (index != -1) {
            notifyItemRangeChanged(index, 1)
        }
    }

    private fun notifyRealAdapter(items: List<ContentRow>) {
        setItems(
                items,
                object : DiffCallback<ContentRow>() {
                    // Rows with equal itemCount count as the same row, so a row whose priority is
                    // unchanged is diffed as an update rather than a removal plus an insertion.
                    override fun areItemsTheSame(oldItem: ContentRow, newItem: ContentRow): Boolean {
                        return oldItem.itemCount == newItem.itemCount
                    }

                    @SuppressLint("DiffUtilEquals")
                    override fun areContentsTheSame(oldItem: ContentRow, newItem: ContentRow): Boolean {
                        return oldItem == newItem
                    }
                }
        )
    }

    // 1-based position of the item with this priority, "0" when absent
    fun getDisplayPosition(priority: Int): String {
        var index = items.indexOfFirst { priority == it.itemCount }
        return (index+1).toString()
    }

    fun currentItems() = items

    class PriorityComparator : Comparator<ContentRow> {
        override fun compare(holder0: ContentRow, holder1: ContentRow): Int {
            return holder0.itemCount.compareTo(holder1.itemCount)
        }
    }

    companion object {
        const val TAG = "AutoSortAdapter"
    }
}
