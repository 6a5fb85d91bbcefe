/*
 * Shows a content's episodes as a horizontal, D-pad driven row of items, plus an optional second
 * row of page labels that groups the episodes into blocks of style.count. setData must run first.
 * It picks a ListStyle from the items, builds the episode adapter with its click, bind and focus
 * listeners, and builds the page row only when the items overflow one page. Both rows share the
 * pageIndex and playIndex fields: focusing an episode on another page moves the page row, and
 * focusing a page label scrolls the episode row to that page. onKeyEvent moves focus between the
 * rows, and setPlayIndex and focusSelectedItem update the playing marker and selection later.
 */
package com.renrofen.sinology.ui.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import app.ids.loadDrawable
import app.resources.StyleableAttrs
import app.resources.ViewIds
import app.focus.Focusable
import app.focus.ListStyle
import app.cache.MainThreadExecutor
import app.cache.zoomIn
import app.cache.zoomOut
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.ui.detail.presenter.PageHolder
import com.renrofen.sinology.ui.detail.presenter.PagePresenter
import com.renrofen.sinology.ui.detail.presenter.Style1ContentHolder
import com.renrofen.sinology.ui.detail.presenter.Style1ContentPresenter
import com.renrofen.sinology.ui.detail.presenter.Style2ContentHolder
import com.renrofen.sinology.ui.detail.presenter.Style2ContentPresenter
import com.renrofen.sinology.ui.detail.view.XHorizontalGridView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PsEpisodeView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), Focusable {

    /**
     * Stays STYLE1 until setData resolves it. Its count is the page size used by every page
     * calculation, including focusSelectedItem.
     */
    private var style = ListStyle.STYLE1
    /**
     * Adapter position of the item marked as playing. The bind and focus listeners compare each
     * item's position against it to choose icons and colours.
     */
    private var playIndex = 0
    /**
     * Read once from the view's attributes in init, where it picks the inflated layout. It also
     * picks the presenter variants and colours used later. Changing it after init does not
     * re-inflate the layout.
     */
    var isPlayer = false

    init {
        if (attrs != null) {
            // Index 0 of the obtained attributes is read as the isPlayer flag. The array is
            // recycled right after, so nothing else is read from it.
            val ps = context.resources.obtainAttributes(attrs, StyleableAttrs.episodeView)
            if (ps != null) {
                isPlayer = ps.getBoolean(0, false)
                ps.recycle()
            }
        }
        // The layout must contain both ViewIds.pageGrid and ViewIds.episodeGrid, because every
        // other method looks them up by id.
        LayoutInflater.from(context).inflate(
            if (isPlayer) R.layout.player_episode_view else
                R.layout.ps_episode_view, this, true)
        // Turning off clipping keeps the zoomIn focus effect on items from being cut off at the
        // row's edges.
        clipChildren = false
        clipToPadding = false
    }

    fun interceptFocus(): Boolean {
        return false
    }

    fun getContentUUID(): String? {
        return null
    }

    // Moves focus between the page row and the episode row on up/down keys.
    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled, so the matching ACTION_UP falls through and returns false.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // When focus comes from outside this view, UP enters the page row if it is
                    // visible and otherwise the episode row. DOWN, by contrast, always enters the
                    // episode row.
                    if (!hasFocus()) {
                        if (findViewById<XHorizontalGridView>(ViewIds.pageGrid).visibility == View.VISIBLE) {
                            findViewById<XHorizontalGridView>(ViewIds.pageGrid).requestFocus()
                        } else {
                            findViewById<XHorizontalGridView>(ViewIds.episodeGrid).requestFocus()
                        }
                        return true
                    } else {
                        // In the player layout, UP moves from the episode row to the page row. The
                        // key is consumed even when no move happens, which keeps focus inside this
                        // view. In the other layout the page row sits below: UP only moves from it
                        // back to the episode row, and otherwise returns false so the caller can
                        // move focus out.
                        if (isPlayer) {
                            if (findViewById<XHorizontalGridView>(ViewIds.episodeGrid).hasFocus()) {
                                if (findViewById<XHorizontalGridView>(ViewIds.pageGrid).visibility == View.VISIBLE) {
                                    findViewById<XHorizontalGridView>(ViewIds.pageGrid).requestFocus()
                                }
                            }
                            return true
                        } else {
                            if (findViewById<XHorizontalGridView>(ViewIds.pageGrid).hasFocus()) {
                                findViewById<XHorizontalGridView>(ViewIds.episodeGrid).requestFocus()
                                return true
                            }
                        }
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (!hasFocus()) {
                        findViewById<XHorizontalGridView>(ViewIds.episodeGrid).requestFocus()
                        return true
                    } else {
                        // Mirrors the UP case. In the player layout, DOWN from the page row
                        // returns to the episode row and is always consumed. Otherwise, DOWN from
                        // the episode row moves to the page row only when that row is visible.
                        if (isPlayer) {
                            if (findViewById<XHorizontalGridView>(ViewIds.pageGrid).hasFocus()) {
                                findViewById<XHorizontalGridView>(ViewIds.episodeGrid).requestFocus()
                            }
                            return true
                        } else {
                            if (findViewById<XHorizontalGridView>(ViewIds.episodeGrid).hasFocus()) {
                                if (findViewById<XHorizontalGridView>(ViewIds.pageGrid).visibility == View.VISIBLE) {
                                    findViewById<XHorizontalGridView>(ViewIds.pageGrid).requestFocus()
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        // Keys this method does not consume return false so that the caller can handle them.
        return false
    }

    /**
     * Ignores a repeat of the current index. Otherwise it refreshes the old and new positions, so
     * their rebind runs the onBind logic below and moves the playing marker from one item to the
     * other.
     */
    fun setPlayIndex(index: Int) {
        if (playIndex != index) {
            val oldIndex = playIndex
            playIndex = index
            episodeAdapter?.notifyItemRangeChanged(oldIndex, 1)
            episodeAdapter?.notifyItemRangeChanged(playIndex, 1)
        }
    }

    private var content: Content? = null

    fun setData(content: Content) {
        // Null or empty data hides the whole view and returns early. The previous content and
        // adapters are then left unchanged.
        if (content.data.isNullOrEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        val index = content.index
        this.content = content
        playIndex = index

        // The style has to be known before the presenter is chosen and before any page arithmetic,
        // since both depend on it.
        style = resolveStyle(content)

        episodeAdapter = XArrayObjectAdapter(
            if (style == ListStyle.STYLE1)
                Style1ContentPresenter(isPlayer)
            else Style2ContentPresenter(isPlayer)
        )

        findViewById<XHorizontalGridView>(ViewIds.episodeGrid).setSelectedPositionSmooth(index)
        findViewById<XHorizontalGridView>(ViewIds.episodeGrid).adapter = ItemBridgeAdapter(
            episodeAdapter).apply {
            setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                    // A new click listener is set on every bind. It reports the clicked position
                    // to onClick first, and only then moves the playing marker with setPlayIndex.
                    viewHolder?.itemView?.setOnClickListener {
                        onClick?.invoke(viewHolder.adapterPosition)
                        setPlayIndex(viewHolder.adapterPosition)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }

                    // STYLE1 binding: the playing item shows videoImage, using the focused
                    // drawable only when the item's root view holds focus, and takes the select
                    // colour for the player or non-player layout. Other items hide the image. In
                    // either case, a focused item ends up with the focus colour.
                    if (style == ListStyle.STYLE1) {
                        val holder = viewHolder?.viewHolder as? Style1ContentHolder
                        holder?.apply {
                            if (playIndex == viewHolder.adapterPosition) {
                                if (rootView.hasFocus()) {
                                    videoImage.loadDrawable(context, R.drawable.yinlangrun_focus)
                                } else {
                                    videoImage.loadDrawable(context, R.drawable.yinlangrun)
                                }
                                videoImage.visibility = View.VISIBLE
                                if (isPlayer) {
                                    title.setTextColor(title.resources.getColor(R.color.font_player_episode_style1_select))
                                } else {
                                    title.setTextColor(title.resources.getColor(R.color.font_episode_style1_select))
                                }
                            } else {
                                videoImage.visibility = View.GONE
                                title.setTextColor(title.resources.getColor(R.color.font_episode_style1_def))
                            }
                            if (viewHolder.itemView.hasFocus()) {
                                title.setTextColor(title.resources.getColor(R.color.font_episode_style1_focus))
                            }
                        }
                    } else {
                        val holder = viewHolder?.viewHolder as? Style2ContentHolder
                        holder?.apply {
                            // Both branches below overwrite this starting value.
                            var color = R.color.font_episode_style2_select
                            if (playIndex == viewHolder.adapterPosition) {
                                playingImage.setImageResource(R.drawable.cell_focus_play_v2)
                                ripple.setSelect(true)
                                ripple.visibility = View.VISIBLE
                                color = R.color.font_episode_style2_select
                            } else {
                                color = R.color.font_episode_style2_def
                                playingImage.setImageResource(R.drawable.cell_focus_play_default_v2)
                                ripple.setSelect(false)
                                ripple.visibility = View.GONE
                            }
                            title.setTextColor(title.resources.getColor(color))
                            // A focused item keeps its ripple visible even when it is not the
                            // playing item.
                            if (viewHolder.itemView.hasFocus()) {
                                title.setTextColor(title.resources.getColor(R.color.font_episode_style2_focus))
                                ripple.visibility = View.VISIBLE
                            }
                        }
                    }
                    // The focus listener keeps the page row in step with the episode row and
                    // applies the zoom, colour, drawable and ripple changes for the focused item.
                    viewHolder?.itemView?.setOnFocusChangeListener { view, b ->
                        if (b) {
                            val nIndex = viewHolder.adapterPosition
                            // The check passes only when the focused item lies outside the current
                            // page. For example, if style.count were 10 and pageIndex 0, focusing
                            // item 23 sets pageIndex to 23 / 10 = 2. The old and new page labels
                            // are then refreshed so applyPageColor can recolour them.
                            if (nIndex < pageIndex * style.count || nIndex >= (pageIndex + 1) * style.count) {
                                val oldIndex = pageIndex
                                pageIndex = nIndex / style.count
                                findViewById<XHorizontalGridView>(ViewIds.pageGrid).setSelectedPositionSmooth(pageIndex)
                                pageAdapter?.notifyItemRangeChanged(oldIndex, 1)
                                pageAdapter?.notifyItemRangeChanged(pageIndex, 1)
                            }

                            if (style == ListStyle.STYLE1) {
                                view.zoomIn()
                                (viewHolder?.viewHolder as? Style1ContentHolder)?.apply {
                                    title.setTextColor(title.resources.getColor(R.color.font_episode_style1_focus))
                                    // Only the playing item swaps to the focused drawable; other
                                    // items change colour only.
                                    if (playIndex == viewHolder.adapterPosition) {
                                        videoImage.loadDrawable(context, R.drawable.yinlangrun_focus)
                                    }
                                }
                            } else {
                                view.zoomIn(1.04f, 1.04f)
                                (viewHolder?.viewHolder as? Style2ContentHolder)?.apply {
                                    title.setTextColor(title.resources.getColor(R.color.font_episode_style1_focus))
                                    ripple.visibility = View.VISIBLE
                                    ripple.startRipple(R.color.ripple_default)
                                }
                            }
                        } else {
                            // Losing focus reverses the zoom. The colour returns to select or
                            // default depending on whether the item is playing, and in STYLE2 the
                            // ripple stops.
                            if (style == ListStyle.STYLE1) {
                                view.zoomOut()
                                (viewHolder?.viewHolder as? Style1ContentHolder)?.apply {
                                    if (playIndex == viewHolder.adapterPosition) {
                                        if (isPlayer) {
                                            title.setTextColor(title.resources.getColor(R.color.font_player_episode_style1_select))
                                        } else {
                                            title.setTextColor(title.resources.getColor(R.color.font_episode_style1_select))
                                        }
                                        videoImage.loadDrawable(context, R.drawable.yinlangrun)
                                    } else {
                                        title.setTextColor(view.context.resources.getColor(R.color.font_episode_style1_def))
                                    }
                                }
                            } else {
                                view.zoomOut(1.04f, 1.04f)
                                (viewHolder?.viewHolder as? Style2ContentHolder)?.apply {
                                    if (playIndex == viewHolder.adapterPosition) {
                                        title.setTextColor(view.context.resources.getColor(R.color.font_episode_style2_select))
                                    } else {
                                        title.setTextColor(view.context.resources.getColor(R.color.font_episode_style2_def))
                                    }
                                    ripple.stopRipple()
                                }
                            }
                        }
                    }
                }
            })
        }

        findViewById<XHorizontalGridView>(ViewIds.episodeGrid)
            .setItemSpacing(context.resources.getDimensionPixelOffset(R.dimen.width_10px))

        // pageIndex is derived from the starting index by integer division. For example, an index
        // of 23 with a count of 10 gives page 2.
        episodeAdapter?.setItems(content.data, null)
        pageIndex = index / style.count

        val dsize = content.data?.size ?: 0
        val total = dsize
        // The page row appears only when the items fill more than one page. With exactly
        // style.count items it stays hidden.
        if (total > style.count) {
            findViewById<XHorizontalGridView>(ViewIds.pageGrid).visibility = View.VISIBLE

            pageAdapter = ArrayObjectAdapter(PagePresenter(isPlayer))

            val pages = buildPageLabels(style, total)

            findViewById<XHorizontalGridView>(ViewIds.pageGrid).setSelectedPositionSmooth(pageIndex)
            findViewById<XHorizontalGridView>(ViewIds.pageGrid).adapter = ItemBridgeAdapter(pageAdapter)
                .apply {
                    setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {

                        // Identifies the deferred recolour posted to MainThreadExecutor when a
                        // page label loses focus.
                        val listenerId = 10001

                        // The page label at pageIndex gets the select colour, for the player or
                        // non-player layout. Every other label gets the default colour.
                        fun applyPageColor(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                            (viewHolder?.viewHolder as? PageHolder)?.apply {
                                if (pageIndex == viewHolder.adapterPosition) {
                                    if (isPlayer) {
                                        title.setTextColor(title.resources.getColor(R.color.font_player_episode_style1_select))
                                    } else {
                                        title.setTextColor(title.resources.getColor(R.color.font_episode_style1_select))
                                    }
                                } else {
                                    title.setTextColor(title.resources.getColor(R.color.font_episode_style1_def))
                                }
                            }
                        }

                        override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                            super.onBind(viewHolder)
                            applyPageColor(viewHolder)
                            (viewHolder?.viewHolder as? PageHolder)?.apply {
                                rootView.setOnFocusChangeListener { view, b ->
                                    if (b) {
                                        title.setTextColor(viewHolder.itemView.resources.getColor(R.color.font_episode_style1_focus))
                                        viewHolder.itemView.zoomIn()
                                        // Focusing a different page label makes it current and
                                        // scrolls the episode row to an item near the middle of
                                        // that page. For example, with a count of 10, page 2
                                        // selects 10*2 + ceil(5.0) - 1 = 24. Math.max keeps the
                                        // target at 0 or above.
                                        if (pageIndex != viewHolder.adapterPosition) {
                                            pageIndex = viewHolder.adapterPosition
                                            findViewById<XHorizontalGridView>(ViewIds.episodeGrid).setSelectedPositionSmooth(
                                                Math.max(
                                                    0,
                                                    style.count * viewHolder.adapterPosition + Math.ceil(style.count / 2.0).toInt() - 1 //选择每一页中间的电影
                                                )
                                            )
                                        }
                                    } else {
                                        viewHolder.itemView.zoomOut()
                                        // The recolour is deferred rather than run at once. When
                                        // focus moves between labels, pageIndex may not have
                                        // changed yet at this point, so the label would otherwise
                                        // be coloured against a stale page.
                                        MainThreadExecutor.getInstance().postMessage(listenerId, 30) {
                                            applyPageColor(viewHolder)
                                        }
                                    }
                                }
                            }
                        }
                    })
                }

            findViewById<XHorizontalGridView>(ViewIds.pageGrid).setItemSpacing(context.resources.getDimensionPixelOffset(R.dimen.width_10px))
            pageAdapter?.setItems(pages, null)
        } else {
            findViewById<XHorizontalGridView>(ViewIds.pageGrid).visibility = View.GONE
        }
    }

    /**
     * STYLE1 labels use 0-based, end-exclusive ranges passed to buildRangeLabel, so they show the
     * items' own period values. STYLE2 labels are plain 1-based numbers. For example, STYLE2 with
     * a count of 10 and 25 items gives "1-10", "11-20", "21-25". A last page of one item shows a
     * single number, such as "21" when there are 21 items.
     */
    private fun buildPageLabels(style: ListStyle, total: Int): List<String> {
        val pages = ArrayList<String>()
        if (style == ListStyle.STYLE1) {
            var start = 0
            while (start < total) {
                val end = if (start + style.count > total) total else start + style.count
                pages.add(buildRangeLabel(start, end))
                start += style.count
            }
        } else {
            var start = 1
            while (start <= total) {
                val end = if (start + style.count - 1 > total) total else start + style.count - 1
                pages.add(if (start == end) "$start" else "$start-$end")
                start += style.count
            }
        }
        return pages
    }

    private var pageIndex = 0
    private var pageAdapter: ArrayObjectAdapter? = null

    // STYLE2 when the first two items have no period, otherwise chosen by the series type.
    private fun resolveStyle(data: Content): ListStyle {
        // Takes the first item, or null when the list is null or empty. A null item falls through
        // to the STYLE2 default below.
        val item = data.data?.let {
            if (it.isEmpty()) {
                null
            } else {
                it
            }
        }?.let {
            it[0]
        }

        return item?.let { subContent ->
            data.data?.let { list ->
                if (list.size > 1) {
                    // A list with one item skips this periods check and is decided by seriesType
                    // alone.
                    if (("0" == subContent.periods) || (TextUtils.isEmpty(subContent.periods))) {
                        val secOne = list[1]
                        if (("0" == secOne.periods) || (TextUtils.isEmpty(secOne.periods))) {
                            return ListStyle.STYLE2
                        }
                    }
                }

                if (data.seriesType == "1") {
                    return ListStyle.STYLE1
                } else {
                    return ListStyle.STYLE2
                }
            }
        } ?: kotlin.run {
            ListStyle.STYLE2
        }
    }

    /**
     * Returns the stored item's periods value, or an empty string when that value is null. A
     * position + 1 label is used only when the lookup yields no item.
     */
    fun getEpisodeLabel(periods: Int): String {
        val item = content?.data?.get(periods)
        if (item != null) {
            return item.periods ?: ""
        }
        return (periods + 1).toString()
    }

    /**
     * end is exclusive. A one-item range shows a single label. Otherwise, for example, start 10
     * and end 20 join the labels of items 10 and 19 with a hyphen.
     */
    fun buildRangeLabel(start: Int, end: Int): String {
        val endTitle = end
        if (endTitle - start == 1) {
            return getEpisodeLabel(start)
        }
        return String.format("%s-%s", getEpisodeLabel(start), getEpisodeLabel(end - 1))
    }

    /**
     * Scrolls both rows to the playing item and its page, then focuses the episode row. The page
     * is computed from playIndex here instead of from the pageIndex field.
     */
    fun focusSelectedItem() {
        findViewById<XHorizontalGridView>(ViewIds.episodeGrid).setSelectedPositionSmooth(playIndex)
        findViewById<XHorizontalGridView>(ViewIds.pageGrid)
            .setSelectedPositionSmooth(
                playIndex / style.count
            )
        findViewById<XHorizontalGridView>(ViewIds.episodeGrid).requestFocus()
    }

    /**
     * Stays null until setData succeeds, so setPlayIndex called before then changes only the field
     * and refreshes nothing.
     */
    private var episodeAdapter: XArrayObjectAdapter? = null

    /**
     * Receives the adapter position of a clicked episode, and is called before setPlayIndex
     * updates the marker.
     */
    var onClick: ((position: Int) -> Unit)? = null
}
