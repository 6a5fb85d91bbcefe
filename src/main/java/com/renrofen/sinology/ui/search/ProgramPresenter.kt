/*
 * Shows search results of type SubContent or Program as poster cards in a Leanback grid, and
 * drives paging and edge-focus notifications. onCreateViewHolder inflates each card into a
 * ProgramHolder. onBindViewHolder binds the poster, attaches a click tracker and installs a focus
 * listener. ProgramItemAdapter calls checkLoadMore on every bind, which asks pageListener for the
 * next page once the last item is bound. The focus listener reads adapter and spanCount, so the
 * owner sets both before items take focus, and calls setTotalCount whenever a new result set
 * starts.
 */
package com.renrofen.sinology.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import app.report.SensorLib
import app.pages.callback.PagesCallback
import app.search.focus.FocusTarget
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.ui.poster.StandardPosterBean
import com.renrofen.sinology.ui.search.bean.Program
import com.renrofen.tvlog.Log

open class ProgramPresenter(programmeType: FocusTarget = FocusTarget.SEARCH_RESULT) : Presenter() {

    var focusEdgeListener: ((Boolean) -> Unit)? = null
    var pageListener: ((Int) -> Unit)? = null
    /**
     * Total result count from the server; checkLoadMore uses it to cap the page count and to
     * detect that all items are loaded.
     */
    private var totalCount = 0
    private val pageSize = 60 //默认分页大小
    private var loadedPage = 1 //当前已加载的页数

    var adapter: ArrayObjectAdapter? = null
    var spanCount = 0       //每行条目数

    // 绑定到最后一项时, 按已加载数量计算下一页并通知加载
    fun checkLoadMore(pos: Int, size: Int) {
        if (pos == size - 1) {
            // Ceiling of totalCount / pageSize, e.g. 130 results give 3 pages.
            val maxPageNum = if (totalCount % pageSize == 0) {
                totalCount / pageSize
            } else {
                totalCount / pageSize + 1
            }
            // Page that follows the items already present: size 60 gives page 2, size 70 gives 3
            // (70/60 = 1, plus 2).
            val addPageNum = if (size % pageSize == 0) {
                size / pageSize + 1
            } else {
                size / pageSize + 2
            }
            Log.i("ProgramPresenter", "分页加载信息, addPageNum:$addPageNum mLoadedPage:$loadedPage maxPageNum:$maxPageNum size:$size")
            // Comparing against loadedPage stops a rebind of the last item from requesting the
            // same page twice; past the final page, or with everything loaded, nothing is
            // requested.
            if (addPageNum != loadedPage && addPageNum <= maxPageNum && size != totalCount) {
                loadedPage = addPageNum
                pageListener?.invoke(loadedPage)
            }
        }
    }

    /**
     * A new result set starts again from page 1, so a page number used by an earlier search can be
     * requested again.
     */
    fun setTotalCount(count: Int) {
        totalCount = count
        loadedPage = 1
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // Any other item type returns early and leaves the holder unbound.
        if (item !is SubContent && item !is Program) {
            return
        }
        val holder = viewHolder as ProgramHolder
        holder.posterView.bind(StandardPosterBean.fromOrigin(item), null)
        holder.posterView.setClickItemCallBack(ProgramClickTracker(holder, this, item))
        holder.view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // The item's adapter index modulo spanCount is 0 only in the first column, e.g.
                // spanCount 5 and index 10 report true.
                val columnIndex = adapter?.indexOf(item)
                if (columnIndex!! % spanCount == 0) {
                    focusEdgeListener?.invoke(true)
                } else {
                    focusEdgeListener?.invoke(false)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_program, parent, false)
        return ProgramHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        Log.i("ProgramHolder", "onUnbind")
    }

    /**
     * Only onPagesLoaded acts, and only for SubContent, where it sends a searchResultClick event
     * with the item's 1-based position.
     */
    class ProgramClickTracker(private val holder: ProgramHolder, private val presenter: ProgramPresenter, private val item: Any?) :
        PagesCallback<Any> {
        override fun onPagesUpdated(focused: Boolean, bean: Any, pages: Pages?) {
        }

        override fun onPagesLoaded(bean: Any, pages: Pages?) {
            when (bean) {
                is SubContent -> {
                    SensorLib.getSensorTarget2(holder.view.context)?.apply {
                        setProperty("substanceid", bean.contentID)
                        setProperty("substancename", bean.title)
                        setProperty("contentType", bean.contentType)
                        // indexOf is 0-based, so 1 is added to give the position shown to the
                        // user.
                        setProperty("module_sort", presenter.adapter?.indexOf(item)?.plus(1).toString())
                        trackEvent("searchResultClick")
                    }
                }
            }
        }
    }

    /**
     * Being inner, it calls this presenter's checkLoadMore, passing the bound position and the
     * wrapped adapter's size at the time of binding.
     */
    inner class ProgramItemAdapter(private val mAdapter: ObjectAdapter) :
        ItemBridgeAdapter(mAdapter) {
        override fun onBind(viewHolder: ViewHolder) {
            super.onBind(viewHolder)
            checkLoadMore(viewHolder.adapterPosition, mAdapter.size())
        }
    }
}
