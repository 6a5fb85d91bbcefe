package com.renrofen.sinology.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProviders
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.search.ProgramPresenter
import com.renrofen.sinology.ui.search.base.SearchViewModel
import com.renrofen.sinology.ui.search.bean.LabelType
import com.renrofen.sinology.ui.search.bean.SearchNewResultInfo
import java.util.UUID

/**
 * The search results panel: a grid of posters (ProgramPresenter) for the current keyword and label.
 * It asks the activity's SearchViewModel for the results itself, stamping each request with a task
 * id so that only the answer of the latest request is shown; the next pages are asked for as the
 * grid binds its last item. Left on the first column hands focus back (moveCallback(true)).
 */
class ContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val presenter = ProgramPresenter()
    private val contentAdapter = ArrayObjectAdapter(presenter)
    private val grid = VerticalGridView(context)
    private var moveCallback: ((Boolean) -> Unit)? = null
    private var keyword = ""
    private var labelTitle = "全部"
    private var taskId = ""
    private var atFirstColumn = false

    private val viewModel: SearchViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(SearchViewModel::class.java)
    }

    init {
        grid.setNumColumns(COLUMNS)
        grid.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.width_40px))
        grid.setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.height_40px))
        grid.clipChildren = false
        presenter.adapter = contentAdapter
        presenter.spanCount = COLUMNS
        presenter.focusEdgeListener = { atFirstColumn = it }
        presenter.pageListener = { page -> viewModel.loadNextPage(labelTitle, page, keyword) }
        grid.adapter = presenter.ProgramItemAdapter(contentAdapter)
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** A new keyword shows its results under the "全部" label. */
    fun updateKeyword(keyword: String) {
        showLabelContent("全部", keyword)
    }

    fun showLabelContent(title: String, keyword: String, type: LabelType = LabelType.TYPE_SEARCH) {
        labelTitle = title
        this.keyword = keyword
        taskId = UUID.randomUUID().toString()
        viewModel.loadContentList(title, keyword, taskId)
    }

    /** Replaces the grid with the first page; the answer of an older request is dropped. */
    fun setSearchResult(result: SearchNewResultInfo) {
        if (result.taskId != taskId) return
        presenter.setTotalCount(result.total)
        contentAdapter.clear()
        contentAdapter.addAll(0, result.data.orEmpty())
        grid.selectedPosition = 0
    }

    fun setNextPage(result: SearchNewResultInfo) {
        contentAdapter.addAll(contentAdapter.size(), result.data.orEmpty())
    }

    fun focusContent() {
        requestContentFocus()
    }

    /** False when there is nothing to focus. */
    fun requestContentFocus(): Boolean {
        return contentAdapter.size() > 0 && grid.requestFocus()
    }

    fun setMoveCallback(callback: (Boolean) -> Unit) {
        moveCallback = callback
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
            grid.hasFocus() && atFirstColumn
        ) {
            moveCallback?.invoke(true)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        private const val COLUMNS = 6
    }
}
