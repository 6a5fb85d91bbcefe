/*
 * Renders a leanback row of up to six shortcut tiles and reports clicks on them. onBindViewHolder
 * takes the entries from the bound MoreItemGroup, or from UserStateHolder.moreRowItem when the
 * bound object is not one. It then fills the fixed slots item0 to item5 in list order through
 * bindItem. Each filled slot gets a title, an icon chosen by its itemType, a click callback to
 * actionListener and a zoom while focused.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import app.cache.zoomIn
import app.cache.zoomOut
import app.user.presenter.ContentRow
import app.user.ui.UserStateHolder
import app.user.ui.listener.RowItemClickListener
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.MoreItemBinding
import com.renrofen.sinology.databinding.UserMoreRowBinding
import com.renrofen.sinology.ui.user.bean.MoreItem

/**
 * actionListener is read when a tile is clicked, not when it is bound, so it can be set or
 * replaced after binding; while it is null, clicks do nothing.
 */
class MoreRowPresenter(
    var actionListener: RowItemClickListener? = null
) : Presenter() {

    /**
     * Row model whose moreItems list is what the presenter shows; replaceItems changes that list
     * in place instead of swapping in a new one.
     */
    class MoreItemGroup(
        var priority: Int = 40,
        var moreItems: MutableList<MoreItem> = mutableListOf()
    ) : ContentRow() {
        /**
         * Returns priority, not the number of entries, so a group with the default priority of 40
         * and two items still reports 40.
         */
        override val itemCount: Int get() = priority
        /**
         * Clears before copying, so itemList must be a different list from moreItems; passing
         * moreItems itself would leave the group empty.
         */
        fun replaceItems(itemList: List<MoreItem>) {
            moreItems.clear()
            moreItems.addAll(itemList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_more_row, parent, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The binding is rebuilt over the existing view on every bind rather than kept on the
        // holder.
        val binding = UserMoreRowBinding.bind(viewHolder.view)
        // A null or non-group item falls back to the shared moreRowItem group instead of failing
        // the cast.
        val moreItems = (item as? MoreItemGroup ?: UserStateHolder.moreRowItem).moreItems
        // An empty list hides the whole row rather than showing blank slots.
        binding.root.isVisible = moreItems.isNotEmpty()
        for ((i, mItem) in moreItems.withIndex()) {
            // Only the first six entries have slots; with eight entries, indices 6 and 7 are
            // skipped.
            when (i) {
                0 -> bindItem(binding.item0, mItem)
                1 -> bindItem(binding.item1, mItem)
                2 -> bindItem(binding.item2, mItem)
                3 -> bindItem(binding.item3, mItem)
                4 -> bindItem(binding.item4, mItem)
                5 -> bindItem(binding.item5, mItem)
                else -> {
                }
            }
        }
    }

    private fun bindItem(itemBinding: MoreItemBinding, item: MoreItem) {
        itemBinding.itemRoot.isVisible = true
        itemBinding.itemTitle.text = item.title
        // An unknown itemType gives resource 0, which clears the background so no icon shows.
        itemBinding.itemIcon.setBackgroundResource(
            when (item.itemType) {
                "ITEM_TYPE_UPDATE" -> R.drawable.selector_ic_more_item_update
                "ITEM_TYPE_SETTINGS" -> R.drawable.selector_ic_more_item_setting
                "ITEM_TYPE_CLEAR_CACHE" -> R.drawable.selector_ic_more_item_clear_cache
                "ITEM_TYPE_HELP_FEEDBACK" -> R.drawable.selector_ic_more_item_help_feedback
                "ITEM_TYPE_HELP_USER_AGREEMENT" -> R.drawable.selector_ic_more_item_user_agreement
                "ITEM_TYPE_ABOUT_US" -> R.drawable.selector_ic_more_item_about_us
                else -> 0
            }
        )
        // The listener is set again on each bind so it captures the current item; the fixed action
        // string plus itemType tell the receiver which tile was pressed.
        itemBinding.itemRoot.setOnClickListener {
            actionListener?.onRowItemClick(
                it,
                "ROW_ACTION_MORE",
                item.itemType
            )
        }
        itemBinding.itemRoot.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.zoomIn()
            } else {
                v.zoomOut()
            }
        }
    }

    /**
     * Nothing is released here; the listeners set in bindItem stay until the next bind replaces
     * them.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {

    }
}
