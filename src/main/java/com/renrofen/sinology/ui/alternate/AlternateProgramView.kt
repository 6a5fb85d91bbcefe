/*
 * Keeps the channels and the schedule in two leanback ItemBridgeAdapters and tracks three
 * schedules: playingList for the playing channel, shownList for the one in the lower grid, and
 * listMap for the others by content id. When a channel row takes focus, showPrograms picks
 * playingList if that row is currentId and listMap otherwise. A schedule row draws the on-air icon
 * only when shownList is playingList and the row is its playIndex. A click closes the panel and
 * hands the index to AlternateViewModel.
 */
package com.renrofen.sinology.ui.alternate

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.ViewModelProvider
import com.renrofen.sinology.code.bean.AlternateList
import com.renrofen.sinology.code.bean.CategoryContent
import com.renrofen.sinology.databinding.ViewAlternateProgramBinding
import com.renrofen.sinology.ui.alternate.presenter.AlternatePresenter
import com.renrofen.sinology.ui.alternate.presenter.AlternateProgramPresenter
import com.renrofen.sinology.ui.alternate.presenter.AlternateProgramViewHolder

/**
 * The program panel of the carousel page: the channels of the category on the left and, below,
 * the day's schedule of the focused channel (from the prefetched map, or the playing channel's
 * list), the item on air marked. Clicking a channel switches to it; BACK closes the panel.
 */
class AlternateProgramView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewAlternateProgramBinding.inflate(LayoutInflater.from(context), this, true)
    private val channelAdapter = ArrayObjectAdapter(AlternatePresenter())
    private val programAdapter = ArrayObjectAdapter(AlternateProgramPresenter())
    private var channels: List<CategoryContent> = emptyList()
    private var playingList: AlternateList? = null
    private var shownList: AlternateList? = null
    private var listMap: Map<String, AlternateList?>? = null
    /**
     * Empty until updateCurrentAlternate runs; setAlternateList applies it again, so the two calls
     * may come in either order.
     */
    private var currentId = ""

    init {
        binding.alternateList.adapter = ItemBridgeAdapter(channelAdapter).apply {
            setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                    // adapterPosition is read when the click happens, so a row that was rebound
                    // reports its current index.
                    viewHolder.itemView.setOnClickListener { selectChannel(viewHolder.adapterPosition) }
                    // Focus, not a click, drives the lower grid, so moving along the channels
                    // previews each one's schedule.
                    viewHolder.itemView.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) showPrograms(channels.getOrNull(viewHolder.adapterPosition)?.contentId)
                    }
                }
            })
        }
        binding.programList.adapter = ItemBridgeAdapter(programAdapter).apply {
            setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                    // The comparison is by identity: only the list given to setAlternatePrograms
                    // marks a row, even when a list in listMap holds the same items.
                    val playing = shownList === playingList && viewHolder.adapterPosition == playingList?.playIndex
                    (viewHolder.viewHolder as? AlternateProgramViewHolder)?.binding?.ivPlaying?.visibility =
                        if (playing) View.VISIBLE else View.INVISIBLE
                }
            })
        }
    }

    /** The schedule of the playing channel. */
    fun setAlternatePrograms(list: AlternateList) {
        playingList = list
        showList(list)
    }

    /** The playing channel, by content id. */
    fun updateCurrentAlternate(contentId: String) {
        currentId = contentId
        val index = channels.indexOfFirst { it.contentId == contentId }
        // An id that is not among the channels leaves the selection where it was.
        if (index >= 0) binding.alternateList.selectedPosition = index
    }

    /** The channels of the category. */
    fun setAlternateList(list: List<CategoryContent>) {
        channels = list
        channelAdapter.clear()
        // Clearing first and then adding at 0 replaces every row with the new channels.
        channelAdapter.addAll(0, list)
        updateCurrentAlternate(currentId)
    }

    /** Schedules by channel content id, shown when a channel takes focus. */
    fun setAlternateListMap(map: Map<String, AlternateList?>?) {
        listMap = map
    }

    /** Rebinds the schedule so the on-air mark follows the playing item. */
    fun refreshPlayingState() {
        // Rebinding every row runs the onBind check again, which moves the icon to the current
        // playIndex.
        programAdapter.notifyArrayItemRangeChanged(0, programAdapter.size())
        playingList?.let { if (shownList === it && it.playIndex >= 0) binding.programList.selectedPosition = it.playIndex }
    }

    private fun showPrograms(contentId: String?) {
        // A channel missing from listMap, or mapped to null, leaves the schedule already shown.
        val list = if (contentId == currentId) playingList else listMap?.get(contentId ?: "")
        if (list != null) showList(list)
    }

    private fun showList(list: AlternateList) {
        // The schedule shown already is only selected again: a focus that the channel list gives in its layout would
        // otherwise reload this list inside that layout. Another is replaced in one data-set change, as a removal
        // pending at the grid's next layout would move its selection back to the top.
        if (shownList !== list) {
            shownList = list
            programAdapter.setItems(list.alternates, null)
        }
        // A negative playIndex, with nothing on air, keeps the grid's current selection.
        if (list.playIndex >= 0) binding.programList.selectedPosition = list.playIndex
    }

    private fun selectChannel(index: Int) {
        // The panel closes on every click; a click on the playing channel does not select it
        // again.
        visibility = View.GONE
        if (channels.getOrNull(index)?.contentId != currentId) {
            ViewModelProvider(context as FragmentActivity).get(AlternateViewModel::class.java).selectAlternate(index)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Each time the panel is shown, the grid returns to the playing channel's schedule and
        // focus goes to the channel list.
        if (changedView === this && visibility == View.VISIBLE) {
            playingList?.let { showList(it) }
            binding.alternateList.requestFocus()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both keys are consumed on down and on up, so the page behind never sees them; the panel
        // hides on the down.
        if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_MENU) {
            if (event.action == KeyEvent.ACTION_DOWN) visibility = View.GONE
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
