/*
 * Shows a one-column leanback list of ProgramBean rows, where the playing row is the one whose
 * position equals playIndex. setAdapterData fills an ArrayObjectAdapter and keeps the list in
 * programs, and setPlayIndex rebinds the old and the new playing row. Each bind runs the
 * presenter, which sets the title, the corner and a first play/focus look, and then the bridge
 * listener's onBind, which works out the look again by adapter position. Focus changes update the
 * background and icon, and clicks pass the position and program to onClick.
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
import app.citycode.CornerImageLoader
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.tvlog.Log

class SpecialTabListVerticalGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    VerticalGridView(context, attrs, defStyleAttr) {
    /**
     * The same list that was given to the adapter, indexed by adapter position in the listener and
     * by indexOf in the presenter.
     */
    private var programs: List<ProgramBean>? = null
    /**
     * Starts at 0, so the first row is drawn as playing before setPlayIndex is ever called.
     */
    private var playIndex = 0


    /**
     * Receives the adapter position and the program at that position; while it is null, clicks do
     * nothing.
     */
    var onClick: ((Int, ProgramBean) -> Unit)? = null

    /**
     * Clears and then re-adds the whole list; the saved list has to match the adapter, because
     * positions index into both.
     */
    fun setAdapterData(list: List<ProgramBean>) {
        adapter.clear()
        programs = list
        adapter.addAll(0, list)
    }

    /**
     * A change from 2 to 5 calls notifyItemRangeChanged for rows 2 and 5, so only those two
     * rebind; the same index is skipped.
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
     * Inflates item_center_special for each row and caches its views in SpecialTabHolder.
     */
    inner class SpecialTabListPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_center_special,
                    parent, false
                )
            return SpecialTabHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder?, i: Any?) {
            val holder = viewHolder as SpecialTabHolder
            val content = i as ProgramBean
            holder.title.text = content.title

            holder.title.isSelected = true
            // Corner visibility for vipFlag is delegated to CornerImageLoader.
            CornerImageLoader.updateVisibility(holder.corner, content.vipFlag)

            // Finds the row by item equality; with [A, B, A] and playIndex 2, indexOf(A) gives 0,
            // so the icon is hidden here and then shown again by the listener, which uses position
            // 2.
            if (playIndex == programs?.indexOf(content)) {
                if (holder.itemView.hasFocus()) {
                    holder.itemView.setBackgroundResource(R.color.special_item_bg_unfocus)
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#00000000"))
                }
                holder.playerIcon.visibility = View.VISIBLE
            } else {
                holder.playerIcon.visibility = View.GONE
            }
            // A focused row is selected and given the focus colour, whether or not it is playing.
            if (holder.itemView.hasFocus()) {
                holder.itemView.isSelected = true
                holder.itemView.setBackgroundResource(R.color.special_item_bg_focus)

            }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
            Log.i(TAG, "onUnbindViewHolder")
        }
    }

    /**
     * Looks up the title, play icon and corner views once per inflated row.
     */
    class SpecialTabHolder(itemView: View) : Presenter.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.topic_center_item)
        val playerIcon: ImageView = itemView.findViewById(R.id.topic_center_item_player)
        val corner: ImageView = itemView.findViewById(R.id.corner)
        val itemView: View = itemView
    }

    /**
     * Built before init runs, because initializers run in source order; init wraps it in an
     * ItemBridgeAdapter.
     */
    private val adapter: ArrayObjectAdapter = ArrayObjectAdapter(SpecialTabListPresenter())
    private val TAG = "SpecialTabListVerticalGridView"

    /**
     * 初始化适配器
     */
    init {
        // Turns off clipping so that row drawing can extend beyond the bounds and padding.
        clipChildren = false
        clipToPadding = false
        setNumColumns(1)
        val mAdapter = ItemBridgeAdapter(adapter)
        mAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            // Reattaches the click and focus listeners on every bind, since recycled views may
            // have been bound to another position before.
            override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                viewHolder?.itemView?.setOnClickListener {
                    onItemClick(viewHolder)
                }
                viewHolder?.itemView?.setOnFocusChangeListener { v, hasFocus ->
                    onItemFocusChange(viewHolder, hasFocus)

                }
                val itemViewHolder = viewHolder?.viewHolder
                if (viewHolder != null && itemViewHolder is SpecialTabHolder) {
                    Log.i(TAG, "adapterPosition:" + viewHolder.adapterPosition)
                    Log.i(TAG, "mPlayIndex:$playIndex")
                    // Compares by adapter position, not item equality. Because this runs after the
                    // presenter's bind, it sets the final look, keeping the focus colour on a focused row.
                    if (playIndex == viewHolder.adapterPosition) {
                        viewHolder.itemView.setBackgroundResource(R.color.special_item_bg_unfocus)
                        itemViewHolder.playerIcon.visibility = View.VISIBLE
                    } else {
                        itemViewHolder.playerIcon.visibility = View.GONE
                        viewHolder.itemView.setBackgroundColor(
                            Color.parseColor(
                                "#00000000"
                            )
                        )
                        Log.i(TAG, "soundWavesImg.visibility = View.GONE")

                    }
                    if (viewHolder.itemView.hasFocus()) {
                        viewHolder.itemView.setBackgroundResource(R.color.special_item_bg_focus)
                    }

                }
            }

            // Keeps to the same rules as onBind: the focus colour while focused, the unfocused
            // colour for the playing row, and transparent otherwise.
            private fun onItemFocusChange(viewHolder: ItemBridgeAdapter.ViewHolder, hasFocus: Boolean) {
                if (hasFocus) {// 获得焦点
                    val adapterPosition = viewHolder.adapterPosition
                    val holder = viewHolder.viewHolder as? SpecialTabHolder
                    if (holder != null) {
                        // This branch only runs after focus has been gained, so hasFocus() is
                        // normally true here and the focus colour is used.
                        if (playIndex == adapterPosition) {
                            if (viewHolder.itemView.hasFocus()) {
                                viewHolder.itemView.setBackgroundResource(R.color.special_item_bg_focus)
                            } else {
                                viewHolder.itemView.setBackgroundColor(Color.parseColor("#00000000"))
                            }

                            holder.playerIcon.visibility = View.VISIBLE
                            Log.i(TAG, "hasFocus mPlayIndex==position")
                        } else {
                            viewHolder.itemView.isSelected = true
                            viewHolder.itemView.setBackgroundResource(R.color.special_item_bg_focus)
                            holder.playerIcon.visibility = View.GONE
                            Log.i(TAG, "hasFocus mPlayIndex!=position")
                        }
                    }
                } else {
                    // When focus leaves, the playing row keeps its icon and unfocused colour, and
                    // every other row becomes transparent.
                    val holder = viewHolder.viewHolder as? SpecialTabHolder
                    if (holder != null) {
                        if (playIndex == viewHolder.adapterPosition) {
                            viewHolder.itemView.setBackgroundResource(R.color.special_item_bg_unfocus)
                            holder.playerIcon.visibility = View.VISIBLE
                            Log.i(TAG, "noFocus mPlayIndex==position")
                        } else {
                            viewHolder.itemView.setBackgroundColor(Color.parseColor("#00000000"))
                            holder.playerIcon.visibility = View.GONE
                            Log.i(TAG, "noFocus mPlayIndex!=position")
                        }
                    }
                }
            }

            // Skips an empty list and a position of -1, then passes the current position and its
            // program to onClick.
            fun onItemClick(viewHolder: ItemBridgeAdapter.ViewHolder) {
                if (programs?.isEmpty() != true) {
                    if (viewHolder.adapterPosition >= 0) {
                        onClick?.invoke(viewHolder.adapterPosition, programs!![viewHolder.adapterPosition])
                    }
                }
            }
        })

        setAdapter(mAdapter)
    }


}
