/*
 * Renders watch history as one row of four poster slots. onBindViewHolder takes a HistoryRowData,
 * or the shared one in UserStateHolder, hides the row when it is empty and fills slots through
 * bindItem. Beyond four entries, the last slot becomes a tile for all history. After binding, it
 * posts a layout request on the row view. Clicks reach the optional RowItemClickListener with an
 * action string and slot number, then go to Sensors Data analytics. The all-history bean in the
 * companion object is shared by every instance.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.user.presenter.ContentRow
import app.user.ui.UserStateHolder
import app.user.ui.listener.RowItemClickListener
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.poster.PosterView
import com.renrofen.sinology.ui.poster.StandardPosterBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HistoryRowPresenter @JvmOverloads constructor(var actionListener: RowItemClickListener? = null) :
    Presenter() {

    init {
        // Writes to the shared companion bean each time a presenter is built.
        allHistoryBean.actionType = "OPEN_HISTORY"
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.user_history_row, parent, false)
        return HistoryRowViewHolder(view)
    }

    override fun onBindViewHolder(v: ViewHolder, item: Any?) {
        val contentItem =
            item as? HistoryRowData ?: UserStateHolder.historyRowItem

        if (contentItem.historyList.isEmpty()) {
            v.view.visibility = View.GONE
            return
        } else {
            v.view.visibility = View.VISIBLE
        }

        Log.i(
            "HistoryRowPresenter",
            "onBindViewHolder list size: ${contentItem.historyList.size}"
        )
        // With 5 entries, slots 0 to 2 show entries 0 to 2 and slot 3 opens all history; with
        // exactly 4, every slot shows an entry.
        val hasMoreHistory = contentItem.historyList.size > 4

        val customViewHolder = v as HistoryRowViewHolder
        for (index in 0..3) {
            // With more entries than slots, the last slot opens the full history
            if (hasMoreHistory && index == 3) {
                customViewHolder.posterItem3.visibility = View.VISIBLE
                customViewHolder.posterItem3.isFocusable = true
                customViewHolder.posterItem3.bind(
                    StandardPosterBean.fromOrigin(allHistoryBean), null
                )
                customViewHolder.posterItem3.setOnClickListener { view ->
                    onAllClick(v, view)
                }
            } else {
                // With 2 entries, getOrNull returns null for slots 2 and 3, which are then hidden.
                bindItem(customViewHolder, contentItem.historyList.getOrNull(index), index)
            }
        }
        // Because the call is posted, requestLayout runs on the UI thread after this bind call
        // returns, once all four slots hold their new content.
        customViewHolder.view.post {
            relayout(customViewHolder)
        }
    }

    private fun bindItem(
        customViewHolder: HistoryRowViewHolder,
        collectionBean: HistoryCollectBodyBean?,
        index: Int
    ) {
        val hasBean = null != collectionBean
        // Only 0 to 3 come from onBindViewHolder; other indices give null, and the safe calls
        // below do nothing.
        val posterView = when (index) {
            0 -> customViewHolder.posterItem0
            1 -> customViewHolder.posterItem1
            2 -> customViewHolder.posterItem2
            3 -> customViewHolder.posterItem3
            else -> null
        }
        // INVISIBLE keeps an empty slot's space so filled posters stay in place, and unfocusable
        // slots are skipped by focus search.
        posterView?.visibility = if (hasBean) View.VISIBLE else View.INVISIBLE
        posterView?.isFocusable = hasBean
        posterView?.setOnClickListener { v ->
            onPosterClick(posterView, collectionBean, index, v)
        }
        if (collectionBean != null) {
            // History slots turn useHImage on before conversion, unlike collection slots.
            collectionBean.useHImage = true
            posterView?.bind(
                StandardPosterBean.fromOrigin(collectionBean), null
            )
        }
    }

    fun onPosterClick(
        view: PosterView<HistoryCollectBodyBean>,
        collectionBean: HistoryCollectBodyBean?,
        index: Int,
        sourceView: View?
    ) {
        // third carries the 1-based slot position, so slot 2 reports "3".
        actionListener?.onRowItemClick(
            view,
            "ROW_ACTION_HISTORY",
            data = collectionBean,
            third = (index + 1).toString()
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(sourceView)
    }

    fun onAllClick(
        holder: ViewHolder,
        sourceView: View?
    ) {
        actionListener?.onRowItemClick(
            holder.view,
            "ROW_ACTION_ALL_HISTORY"
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(sourceView)
    }


    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }

    class HistoryRowData(
        var priority: Int = 20,
        var historyList: MutableList<HistoryCollectBodyBean> = ArrayList()
    ) : ContentRow() {
        /**
         * itemCount reports priority, 20 by default, not the size of historyList.
         */
        override val itemCount: Int get() {
            return priority
        }

        /**
         * Clearing and refilling keeps the same list object for anything already holding
         * historyList.
         */
        fun replaceHistoryList(list: MutableList<HistoryCollectBodyBean>) {
            historyList.clear()
            historyList.addAll(list)
        }
    }

    class HistoryRowViewHolder(itemView: View) : ViewHolder(itemView) {
        val posterItem0: PosterView<HistoryCollectBodyBean> = itemView.findViewById(R.id.item_0)
        val posterItem1: PosterView<HistoryCollectBodyBean> = itemView.findViewById(R.id.item_1)
        val posterItem2: PosterView<HistoryCollectBodyBean> = itemView.findViewById(R.id.item_2)
        val posterItem3: PosterView<HistoryCollectBodyBean> = itemView.findViewById(R.id.item_3)
    }

    companion object {
        private fun relayout(customViewHolder: HistoryRowViewHolder) {
            customViewHolder.view.requestLayout()
        }

        /**
         * Gets its actionType in each presenter's init; watchDuration and watchProgress start at
         * zero.
         */
        val allHistoryBean = HistoryCollectBodyBean(
            "", "", "", "", "",
            title = "\u5168\u90E8\u5386\u53F2",
            watchDuration = 0L,
            watchProgress = 0
        )
    }
}
