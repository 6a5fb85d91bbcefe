/*
 * The grid owns its ArrayObjectAdapter and shows it through an ItemBridgeAdapter that is set in
 * init. Each row's background is chosen by updateBackground from two inputs: whether the row has
 * focus, and whether it sits at playIndex. updateBackground runs on every bind and every focus
 * change. setPlayIndex brings a change to the screen by rebinding the two affected rows, which
 * runs the bind path again. The init block comes after the property declarations, so adapter
 * already exists when init wraps it.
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

/**
 * The first list of the special_013 page: one item_left_special row per program. The playing row keeps
 * the unfocus colour, a focused row shows the focus colour, the others are transparent.
 */
class SpecialFirstTabListVerticalGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    VerticalGridView(context, attrs, defStyleAttr) {
    /**
     * Starts at 0, so the first row is drawn as playing until setPlayIndex says otherwise.
     */
    private var playIndex = 0

    private val adapter: ArrayObjectAdapter = ArrayObjectAdapter(SpecialFirstTabListPresenter())

    /**
     * Replaces every row; playIndex keeps its value across new data.
     */
    fun setAdapterData(list: List<ProgramBean>) {
        adapter.clear()
        adapter.addAll(0, list)
    }

    /** Rebinds only the previous and the new playing rows. */
    fun setPlayIndex(index: Int) {
        if (playIndex != index) {
            val pre = playIndex
            playIndex = index
            // Rebinding a row makes the adapter listener run updateBackground again. For example,
            // moving from 2 to 5 rebinds rows 2 and 5 and leaves the rest untouched.
            adapter.notifyItemRangeChanged(pre, 1)
            adapter.notifyItemRangeChanged(playIndex, 1)
        }
    }

    /**
     * Focus wins over playing: a focused row that is also playing shows the focus colour.
     */
    private fun updateBackground(itemView: View, position: Int, hasFocus: Boolean) {
        when {
            hasFocus -> itemView.setBackgroundResource(R.color.special_item_bg_focus)
            playIndex == position -> itemView.setBackgroundResource(R.color.special_item_bg_unfocus)
            else -> itemView.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }

    inner class SpecialFirstTabListPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            return SpecialFirstTabHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_left_special, parent, false)
            )
        }

        override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
            val holder = viewHolder as SpecialFirstTabHolder
            val program = item as ProgramBean
            holder.title.text = program.title
            // Selected so that a marquee title scrolls.
            holder.title.isSelected = true
            // The corner view's visibility is left to CornerImageLoader, based on the program's
            // vipFlag.
            CornerImageLoader.updateVisibility(holder.corner, program.vipFlag)
        }

        /**
         * Binding sets nothing that has to be undone here.
         */
        override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        }
    }

    /**
     * The title and corner views are looked up once, when the holder is created.
     */
    class SpecialFirstTabHolder(itemView: View) : Presenter.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.topic_item)
        val corner: ImageView = itemView.findViewById(R.id.corner)
    }

    init {
        // With no clipping, a row and its contents can draw outside their bounds.
        clipChildren = false
        clipToPadding = false
        setNumColumns(1)
        val bridgeAdapter = ItemBridgeAdapter(adapter)
        bridgeAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                // The position is read when the focus changes, not when the row is bound, so a row
                // that has moved is coloured for its current place.
                viewHolder.itemView.setOnFocusChangeListener { v, hasFocus ->
                    updateBackground(v, viewHolder.adapterPosition, hasFocus)
                }
                // The background is painted at bind time too, because a rebound row may already
                // hold focus and no focus change would follow.
                updateBackground(viewHolder.itemView, viewHolder.adapterPosition, viewHolder.itemView.hasFocus())
            }
        })
        setAdapter(bridgeAdapter)
    }
}
