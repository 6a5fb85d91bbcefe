/*
 * Renders the user's collection as one row of six poster slots in a leanback list.
 * onBindViewHolder takes a CollectionRowData, or the shared one in UserStateHolder, hides the
 * whole row when it is empty and fills slots through bindItem. With more than six entries, the
 * last slot becomes a tile that opens the full collection. Clicks go to the optional
 * RowItemClickListener with an action string and are then reported to Sensors Data analytics. The
 * more-tile bean lives in the companion object and is shared by every instance.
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
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CollectionRowPresenter @JvmOverloads constructor(var actionListener: RowItemClickListener? = null) :
    Presenter() {

    init {
        // Runs on every construction and writes to the one shared companion bean, whose own
        // companion init has already run by then.
        moreCollectionBean.actionType = "OPEN_COLLECTION"
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.user_collection_row, parent, false)
        return CollectionRowViewHolder(view)
    }

    override fun onBindViewHolder(v: ViewHolder, item: Any?) {
        val contentItem =
            item as? CollectionRowData ?: UserStateHolder.collectionRowItem

        // GONE takes the row out of the layout, so an empty collection uses no space.
        if (contentItem.collectionList.isEmpty()) {
            v.view.visibility = View.GONE
            return
        } else {
            v.view.visibility = View.VISIBLE
        }

        Log.i(
            "CollectionRowPresenter",
            "onBindViewHolder list size: ${contentItem.collectionList.size}"
        )

        // More than six entries means they cannot all fit. With 8 entries, slots 0 to 4 show
        // entries 0 to 4 and slot 5 opens the full list; with exactly 6, all six slots show
        // entries.
        val hasMoreCollection = contentItem.collectionList.size > 6

        val customViewHolder = v as CollectionRowViewHolder
        for (index in 0..5) {
            // With more entries than slots, the last slot opens the full collection
            if (hasMoreCollection && index == 5) {
                customViewHolder.posterItem5.visibility = View.VISIBLE
                customViewHolder.posterItem5.isFocusable = true
                customViewHolder.posterItem5.bind(
                    StandardPosterBean.fromOrigin(moreCollectionBean), null
                )
                customViewHolder.posterItem5.setOnClickListener { view ->
                    onAllClick(v, view)
                }
            } else {
                // getOrNull yields null past the end of the list, so with 3 entries slots 3 to 5
                // are hidden.
                bindItem(customViewHolder, contentItem.collectionList.getOrNull(index), index)
            }
        }
    }

    private fun bindItem(
        customViewHolder: CollectionRowViewHolder,
        collectionBean: CollectionBodyBean?,
        index: Int
    ) {
        val hasBean = null != collectionBean
        // Only 0 to 5 arrive from onBindViewHolder; any other index gives null, and every safe
        // call below is skipped.
        val posterView = when (index) {
            0 -> customViewHolder.posterItem0
            1 -> customViewHolder.posterItem1
            2 -> customViewHolder.posterItem2
            3 -> customViewHolder.posterItem3
            4 -> customViewHolder.posterItem4
            5 -> customViewHolder.posterItem5
            else -> null
        }
        // INVISIBLE keeps an empty slot's space so filled posters hold their positions, and
        // unfocusable slots are skipped by focus navigation.
        posterView?.visibility = if (hasBean) View.VISIBLE else View.INVISIBLE
        posterView?.isFocusable = hasBean
        posterView?.setOnClickListener { v ->
            onPosterClick(posterView, collectionBean, index, v)
        }
        if (collectionBean != null) {
            collectionBean.useHImage = false
            posterView?.bind(
                StandardPosterBean.fromOrigin(collectionBean), null
            )
        }
    }


    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }

    fun onPosterClick(
        view: PosterView<CollectionBodyBean>, collectionBean: CollectionBodyBean?,
        index: Int,
        sourceView: View?
    ) {
        // third carries the 1-based slot position, so slot 0 reports "1".
        actionListener?.onRowItemClick(
            view,
            "ROW_ACTION_COLLECTION",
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
            "ROW_ACTION_ALL_COLLECTION"
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(sourceView)
    }

    /**
     * itemCount reports priority, 30 by default, not the number of entries in collectionList.
     */
    class CollectionRowData(
        var priority: Int = 30,
        var collectionList: MutableList<CollectionBodyBean> = ArrayList()
    ) : ContentRow() {
        override val itemCount: Int get() {
            return priority
        }

        /**
         * Clearing and refilling keeps the same list object, so anything already holding
         * collectionList sees the new entries.
         */
        fun replaceCollectionList(list: MutableList<CollectionBodyBean>) {
            collectionList.clear()
            collectionList.addAll(list)
        }
    }

    class CollectionRowViewHolder(itemView: View) : ViewHolder(itemView) {
        val posterItem0: PosterView<CollectionBodyBean> = itemView.findViewById(R.id.item_0)
        val posterItem1: PosterView<CollectionBodyBean> = itemView.findViewById(R.id.item_1)
        val posterItem2: PosterView<CollectionBodyBean> = itemView.findViewById(R.id.item_2)
        val posterItem3: PosterView<CollectionBodyBean> = itemView.findViewById(R.id.item_3)
        val posterItem4: PosterView<CollectionBodyBean> = itemView.findViewById(R.id.item_4)
        val posterItem5: PosterView<CollectionBodyBean> = itemView.findViewById(R.id.item_5)
    }

    companion object {
        /**
         * Flagged isMoreCollection in the companion init and given its action type by each
         * presenter instance.
         */
        private val moreCollectionBean: CollectionBodyBean =
            CollectionBodyBean("", "", "", "", "", title = "")

        init {
            moreCollectionBean.isMoreCollection = true
        }
    }
}
