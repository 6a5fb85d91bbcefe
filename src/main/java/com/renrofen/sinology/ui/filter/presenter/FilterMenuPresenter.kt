/*
 * Shows filter menu entries as text items and keeps a single selected item across binds and
 * recycling. On each bind, the view is marked selected when its item equals selectedItem, and that
 * holder is remembered. The text comes from a CategoryNode title or a FilterValueWrapper's filter
 * value title. Clicks and focus changes go through companion functions to itemEventListener. A
 * click on an unselected item moves the selected flag from the remembered holder to the clicked
 * one before the listener hears of it. Setting selectedItem before the items are bound lets the
 * first matching bind pick up its holder.
 */
package com.renrofen.sinology.ui.filter.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.renrofen.sinology.R
import com.renrofen.sinology.ui.filter.bean.CategoryNode
import com.renrofen.sinology.ui.filter.view.FilterMenuGridView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.filter.model.FilterValueWrapper

class FilterMenuPresenter : Presenter() {

    var itemEventListener: FilterMenuGridView.ItemEventListener? = null

    /**
     * Holder currently showing selectedItem, so its flag can be cleared when another item is
     * clicked; it stays null until a matching item is bound or clicked.
     */
    private var selectedHolder: FilterMenuViewHolder? = null

    var selectedItem: Any? = null
        set(value) {
            field = value
        }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        if (viewHolder is FilterMenuViewHolder) {
            // Matching uses equals, so an equal item from a freshly supplied list also counts as
            // selected.
            if (item == selectedItem) {
                selectedHolder = viewHolder
            }
            // Set on every bind, true or false, because a recycled view may still carry the flag
            // from the item it showed before.
            viewHolder.itemView.isSelected = item == selectedItem
            val itemTextView = viewHolder.itemView
            if (itemTextView is TextView) {
                when (item) {
                    is CategoryNode -> itemTextView.text = item.title
                    is FilterValueWrapper -> itemTextView.text = item.filterValue.title
                }
            }
            // Listeners are replaced on each bind so they capture this item rather than one from
            // an earlier bind of the recycled view.
            viewHolder.itemView.setOnClickListener {
                handleClick(this@FilterMenuPresenter, item, viewHolder, it)
            }
            viewHolder.itemView.setOnFocusChangeListener { view, b ->
                handleFocusChange(this@FilterMenuPresenter, viewHolder, item, view, b)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        return FilterMenuViewHolder(LayoutInflater
                .from(parent?.context)
                .inflate(
                        R.layout.layout_filter_menu_item,
                        parent,
                        false))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }

    class FilterMenuViewHolder(val itemView: View) : ViewHolder(itemView) {
    }

    companion object {
        private fun handleClick(
                presenter: FilterMenuPresenter,
                item: Any?,
                viewHolder: ViewHolder,
                view: View
        ) {
            // Clicking the item that is already selected changes nothing and sends no
            // onItemSelected, but the click is still tracked below.
            if (presenter.selectedItem != item) {
                (viewHolder as FilterMenuViewHolder).itemView.isSelected = true
                presenter.selectedHolder?.itemView?.isSelected = false
                presenter.selectedItem = item
                presenter.selectedHolder = viewHolder
                presenter.itemEventListener?.onItemSelected(
                        viewHolder,
                        viewHolder.itemView,
                        item
                )
            }
            // Runs for every click, whether or not the selection changed.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)

        }

        private fun handleFocusChange(
                presenter: FilterMenuPresenter,
                viewHolder: ViewHolder,
                item: Any?,
                view: View,
                b: Boolean
        ) {
            presenter.itemEventListener?.onItemFocusChanged(
                    viewHolder,
                    view,
                    b,
                    item
            )
        }
    }
}
