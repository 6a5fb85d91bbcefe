/*
 * Fills a grid with poster cells that RecommendPresenter creates and binds directly, without a
 * recycler: each setPageData clears the grid and builds one cell per program. loadRecommend
 * collects a CMS page flow on MainScope, may replace the first block's programs from a second
 * request, and then calls setPageData. job holds that load, so a new call or detaching cancels it.
 * dispatchKeyEvent lets the page take BACK and the arrow keys that would leave the row.
 */
package com.renrofen.sinology.ui.base.recommend

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.cache.AppLibs
import app.cache.ViewUtils
import app.net.auth.NetworkClient
import app.pages.callback.PagesCallback
import app.program.callback.ProgramCallback
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.databinding.RecommendViewBinding
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * A titled row of recommended posters (recommend_view: the title and a horizontal row). The row is
 * one CMS block: given directly (setPageData) or loaded as the first block of a CMS page
 * (loadRecommend / loadContent). Each program is a RecommendPresenter cell; focusing a cell reports
 * onProgramLoaded(hasFocus, ...), clicking it reports onPageChanged with its index (the poster
 * itself opens the program).
 */
class RecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = RecommendViewBinding.inflate(LayoutInflater.from(context), this)
    private var outKeyEvent: ((View, KeyEvent) -> Boolean)? = null
    /**
     * Only the latest load runs: each loadRecommend cancels the one before, so an older page
     * cannot replace a newer one.
     */
    private var job: Job? = null

    /** True once a block with at least one program is shown. */
    var dataIsOk: Boolean = false
        private set

    fun setPageData(pages: Pages, callback: ProgramCallback?, layoutCode: String) {
        // A block without programs clears the grid and leaves dataIsOk false.
        val programs = pages.programs.orEmpty()
        binding.idEpisodeTitle.text = pages.blockTitle
        val grid = binding.idGridLayout
        // Every call rebuilds all the cells; nothing is reused from the previous block.
        grid.removeAllViews()
        val presenter = RecommendPresenter(layoutCode, object : PagesCallback<ProgramBean> {
            // The cells are bound without their block, so the block shown here is reported.
            override fun onPagesLoaded(data: ProgramBean, block: Pages?) {
                // indexOf gives the first equal program in the block, or -1 when the clicked one
                // is not in it.
                callback?.onPageChanged(data, pages, programs.indexOf(data))
            }

            override fun onPagesUpdated(hasMore: Boolean, data: ProgramBean, block: Pages?) {
                callback?.onProgramLoaded(hasMore, data, pages)
            }
        })
        programs.forEach { program ->
            val holder = presenter.onCreateViewHolder(grid)
            grid.addView(holder.view)
            presenter.onBindViewHolder(holder, program)
        }
        dataIsOk = programs.isNotEmpty()
    }

    /**
     * Shows the first block of the CMS page pageId. A block of type "8" takes its programs from its
     * first program's dataUrl (with the common parameters, and the content's when given).
     */
    fun loadRecommend(pageId: String?, callback: ProgramCallback?, content: Content? = null) {
        // Cancelled even for an empty pageId, so a cleared id also stops a pending load, while the
        // grid keeps its last block.
        job?.cancel()
        if (pageId.isNullOrEmpty()) {
            return
        }
        val appLibs = AppLibs.instance2
        // MainScope runs on the main dispatcher, so setPageData touches the views on the main
        // thread.
        job = MainScope().launch {
            // A failed request is printed and ends the flow, leaving the grid as it was.
            NetworkClient.cmsApi.getPageDataSync(appLibs.appKey, appLibs.channelCode, pageId)
                .catch { it.printStackTrace() }
                .collect { pageBean ->
                    val pages = pageBean.data?.firstOrNull() ?: return@collect
                    // Only the page's first block is shown, and its first program's dataUrl
                    // decides whether the programs come from a second request.
                    val url = pages.programs?.firstOrNull()?.dataUrl
                    if (pages.blockType == "8" && !url.isNullOrEmpty()) {
                        // A null from appendCommonParams drops the whole page, not only the second
                        // request.
                        val fullUrl = ViewUtils.appendCommonParams(pages, url, content?.contentType, content)
                            ?: return@collect
                        // Collected inside the outer collect, so setPageData waits for it. clear
                        // runs only when a result arrives: a failed request keeps the block's own
                        // programs, while a result with null data leaves the block empty.
                        NetworkClient.cmsApi.getProgramsByUrl(fullUrl)
                            .catch { it.printStackTrace() }
                            .collect { result ->
                                pages.programs?.clear()
                                result.data?.let { pages.programs?.addAll(it) }
                            }
                    }
                    Log.i("RecommendView", "page $pageId: ${pages.programs?.size} programs")
                    setPageData(pages, callback, pages.layoutCode)
                }
        }
    }

    fun loadContent(contentId: String?, callback: ProgramCallback?) {
        // The same load as loadRecommend: contentId is passed as the page id and no content is
        // given, so no content parameters are appended.
        loadRecommend(contentId, callback)
    }

    fun setContentVisibility(visibility: Int) {
        binding.idEpisodeTitle.visibility = visibility
        binding.idGridLayout.visibility = visibility
    }

    /**
     * Back, and a direction key that would leave the row, go to the listener; when it returns true
     * the key is consumed.
     */
    fun setOutKeyEvent(listener: (View, KeyEvent) -> Boolean) {
        outKeyEvent = listener
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val listener = outKeyEvent
        if (listener != null && event.action == KeyEvent.ACTION_DOWN) {
            // May be null when nothing inside has focus; the listener then receives this view
            // instead.
            val focused = findFocus()
            val direction = when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
                KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
                KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
                KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
                else -> 0
            }
            // A direction counts as leaving when FocusFinder finds no next focusable inside this
            // view. With three posters, RIGHT on the third leaves and RIGHT on the first does not.
            // Keys other than BACK and the arrows never reach the listener.
            val leaves = event.keyCode == KeyEvent.KEYCODE_BACK || (direction != 0 &&
                    FocusFinder.getInstance().findNextFocus(this, focused, direction) == null)
            // When the listener returns false, the key takes its normal path.
            if (leaves && listener(focused ?: this, event)) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a load that is still running so it does not fill a detached view.
        job?.cancel()
    }
}
