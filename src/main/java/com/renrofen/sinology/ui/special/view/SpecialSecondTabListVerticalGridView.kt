/*
 * Shows a one-column leanback list of SubContent rows, one of which is marked as the playing item
 * by an equality check against playContent. setAdapterData fills an ArrayObjectAdapter and keeps
 * the same list in adapterData, which the bridge listener reads by adapter position. Each bind
 * runs the presenter first, for the title and corner, and then the listener's onBind, for the
 * background and play icon. Focus changes recompute that look, and clicks pass the position and
 * item to onClick.
 */
package com.renrofen.sinology.ui.special.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.tvlog.Log

class SpecialSecondTabListVerticalGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    VerticalGridView(context, attrs, defStyleAttr) {
    /**
     * Mirrors the adapter's contents so the bridge listener can look up a row's item by adapter
     * position.
     */
    private var adapterData: List<SubContent>? = null
    /**
     * Read only by setPlayIndex, to choose which two rows to refresh; the playing look itself
     * comes from playContent.
     */
    private var playIndex = 0
    /**
     * Written on each click with the item that was clicked.
     */
    private var selectedContent: SubContent? = null
    private var playContent: SubContent? = null


    /**
     * Compares with ==, which uses equals, so a null content never matches, and while playContent
     * is null no row is drawn as playing.
     */
    private fun isPlayContent(content: SubContent?): Boolean {
        return playContent != null && playContent == content
    }


    var onClick: ((Int, SubContent) -> Unit)? = null

    /**
     * Clearing first and then inserting at index 0 replaces every row, and each replacement
     * notifies the grid.
     */
    fun setAdapterData(list: List<SubContent>) {
        adapter.clear()
        adapterData = list
        adapter.addAll(0, list)
    }

    /**
     * Only stores the item, so rows that are already bound keep their look until they are rebound
     * or their focus changes.
     */
    fun setPlayContent(content: SubContent?) {
        playContent = content
    }

    /**
     * Refreshes both the old and the new row, for example from 0 to 3 rebinds rows 0 and 3, and
     * does nothing when the index is unchanged.
     */
    fun setPlayIndex(index: Int) {
        if (playIndex != index) {
            val pre = playIndex
            playIndex = index
            adapter.notifyItemRangeChanged(pre, 1)
            adapter.notifyItemRangeChanged(playIndex, 1)
        }
    }

    /**
     * Handles text and corner only, because the bridge listener's onBind runs after
     * onBindViewHolder and sets the background and play icon.
     */
    inner class SpecialTabListPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_right_special,
                    parent, false
                )
            return SpecialTabHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder?, i: Any?) {
            val holder = viewHolder as SpecialTabHolder
            val corner = (i as SubContent).vipFlag

            holder.title.text = i.title ?: ""

            // Marks the title as selected, which lets a marquee-ellipsized TextView scroll without
            // having focus.
            holder.title.isSelected = true

            // Only vipFlag "1" or "3" shows the corner; any other value, null included, hides it.
            if ("1" == corner || "3" == corner) {
                holder.corner.visibility = View.VISIBLE
            } else {
                holder.corner.visibility = View.GONE
            }

        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
            Log.i(TAG, "onUnbindViewHolder")
        }
    }

    class SpecialTabHolder(itemView: View) : Presenter.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.topic_center_item)
        val playerIcon: ImageView = itemView.findViewById(R.id.topic_center_item_player)
        val corner: ImageView = itemView.findViewById(R.id.corner)
        val itemView: View = itemView
    }

    /**
     * Declared above init because property initializers and init blocks run in source order, so
     * init sees an adapter that is already built.
     */
    private val adapter: ArrayObjectAdapter = ArrayObjectAdapter(SpecialTabListPresenter())
    private val TAG = "SpecialSecondTabListVerticalGridView"

    /**
     * 初始化适配器
     */
    init {
        // Lets children draw past their own bounds and the padding without being cut off.
        clipChildren = false
        clipToPadding = false
        setNumColumns(1)
        val mAdapter = ItemBridgeAdapter(adapter)
        mAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            // Called for every bind after the presenter, so listeners are reattached to recycled
            // item views each time.
            override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                viewHolder?.itemView?.setOnClickListener {
                    onItemClick(viewHolder)
                }
                viewHolder?.itemView?.setOnFocusChangeListener { v, hasFocus ->
                    onItemFocusChange(viewHolder, hasFocus)

                }

                viewHolder?.viewHolder.let { itemViewHolder ->
                    if (itemViewHolder is SpecialTabHolder) {
                        val content = adapterData?.get(viewHolder!!.adapterPosition)
                        if (isPlayContent(content)) {
                            viewHolder?.itemView?.setBackgroundResource(R.color.special_item_bg_unfocus)
                            itemViewHolder.playerIcon.visibility = View.VISIBLE
                        } else {
                            viewHolder?.itemView?.setBackgroundColor(Color.parseColor("#00000000"))
                            itemViewHolder.playerIcon.visibility = View.GONE
                        }
                        // A focused row always ends with the focus colour, overriding the play or
                        // transparent background set just above.
                        if (viewHolder?.itemView?.hasFocus() == true) viewHolder?.itemView?.setBackgroundResource(R.color.special_item_bg_focus)
                    }
                }
            }

            private fun onItemFocusChange(viewHolder: ItemBridgeAdapter.ViewHolder, hasFocus: Boolean) {
                // Both cases select the row and use the focus colour; only the play icon depends
                // on whether the row is playing.
                if (hasFocus) {// 获得焦点

                    val adapterPosition = viewHolder.adapterPosition
                    val holder = viewHolder.viewHolder as? SpecialTabHolder
                    if (holder != null) {
                        val isPlay = isPlayContent(adapterData?.getOrNull(adapterPosition))

                        if (isPlay) {
                            viewHolder.itemView.isSelected = true
                            viewHolder.itemView.setBackgroundResource(R.color.special_item_bg_focus)
                            holder.playerIcon.visibility = View.VISIBLE

                        } else {
                            viewHolder.itemView.isSelected = true
                            viewHolder.itemView.setBackgroundResource(R.color.special_item_bg_focus)
                            holder.playerIcon.visibility = View.GONE

                        }
                    }
                } else {
                    // 获取 item 的 position
                    val position = viewHolder.adapterPosition
                    // Checks the position against the list size, because adapterPosition can be -1
                    // (NO_POSITION) while layout is changing.
                    if (adapterData?.isNotEmpty() == true && position >= 0 && position <= (adapterData!!.size - 1)
                    ) {
                        val holder = viewHolder.viewHolder as? SpecialTabHolder
                        if (holder != null) {
                            val isPlay = isPlayContent(adapterData?.get(position))

                            // The playing row keeps its unfocused colour and icon after focus
                            // leaves, while other rows go transparent.
                            if (isPlay) {
                                viewHolder.itemView.isSelected = false
                                viewHolder.itemView.setBackgroundResource(R.color.special_item_bg_unfocus)
                                holder.playerIcon.visibility = View.VISIBLE
                                Log.i(TAG, "noFocus mPlayIndex==position")
                            } else {
                                viewHolder.itemView.isSelected = false
                                viewHolder.itemView.setBackgroundColor(Color.parseColor("#00000000"))
                                holder.playerIcon.visibility = View.GONE
                                Log.i(TAG, "noFocus mPlayIndex!=position")

                            }
                        }
                    }
                }
            }

            // Ignores a position of -1, and otherwise records the clicked item and passes its
            // position and the item to onClick.
            fun onItemClick(viewHolder: ItemBridgeAdapter.ViewHolder) {
                if (adapterData?.isEmpty() != true) {
                    if (viewHolder.adapterPosition >= 0) {
                        selectedContent = adapterData!![viewHolder.adapterPosition]

                        onClick?.invoke(viewHolder.adapterPosition, adapterData!![viewHolder.adapterPosition])
                    }
                }
            }
        })

        setAdapter(mAdapter)
    }
}
