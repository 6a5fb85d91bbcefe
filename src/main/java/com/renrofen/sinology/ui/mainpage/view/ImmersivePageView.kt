/*
 * Shows a block of programs in an inflated RecommendView. It fills the title, subtitle, type and
 * cast text for the selected program and hands that program to BackgroundPlayerManager for
 * background playback. ValueNotifier changes, scroll changes and window visibility changes all go
 * through setVisibleChange. That method shows the current or first program only when the view is
 * fully on screen and its pageId matches, and it releases the player otherwise. bindPages supplies
 * the programs and pageId. While the view is attached, content from ContentViewModel's LiveData is
 * tagged with reporting values and passed to the player.
 */
package com.renrofen.sinology.ui.mainpage.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.program.callback.ProgramCallback
import app.util.listener.ValueNotifier
import app.mainpage.background.BackgroundPlayerManager
import app.pages.callback.PagesCallback
import ui.mainpage.nav.ContentModelProvider
import app.report.SensorLib
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.ui.base.recommend.RecommendView
import com.renrofen.sinology.ui.mainpage.model.ContentViewModel
import com.renrofen.sinology.ui.special.SpecialActivity
import com.renrofen.tvlog.Log
import kotlin.math.abs

class ImmersivePageView(context: Context, attributeSet: AttributeSet?) :
        FrameLayout(context, attributeSet), ValueNotifier.ValueListener,
        ViewTreeObserver.OnScrollChangedListener {
    /**
     * Created lazily through ContentModelProvider(this). The same instance is observed while the
     * view is attached and is passed to BackgroundPlayerManager in showProgram.
     */
    private val contentViewModel: ContentViewModel by lazy(ContentModelProvider(this))
    private var pages: Pages? = null
    /**
     * Holds a copy of the last accepted program list. setVisibleChange uses it to pick a fallback
     * program.
     */
    private var programs: MutableList<ProgramBean>? = null
    private var recommendView: RecommendView? = null
    private var container: View? = null
    /**
     * Holds the program last reported as selected by the RecommendView. It is reset when a
     * different block is bound.
     */
    private var currentProgram: ProgramBean? = null
    private var pageId: String? = null
    private var presenterClickListener: PagesCallback<ProgramBean>? = null
    private var pageBean: PageBean? = null
    private var contentObserver: Observer<Content?>? = null

    init {
        initViews(context)
    }

    private fun setVisibleChange(show: Boolean) {
        Log.i(TAG, "setVisibleChange: show:$show")
        // The view counts as visible only when show is true, isFullyVisible passes, and
        // ValueNotifier matches this pageId. Any false result releases the player.
        val visible = if (show && isFullyVisible) {
            Log.i(TAG, "setVisibleChange: isCurrentPage:"
                    + ValueNotifier.getInstance().matchesValue(pageId))
            ValueNotifier.getInstance().matchesValue(pageId)
        } else {
            false
        }
        Log.i(TAG, "setVisibleChange: visible:$visible")
        if (visible) {
            if (!programs.isNullOrEmpty()) {
                // Prefers the last selected program and falls back to the first one, so a page
                // that comes back into view resumes its selection.
                val bean: ProgramBean? = currentProgram ?: programs?.getOrNull(0)
                bean?.let { b ->
                    showProgram(b)
                }
            }
        } else {
            BackgroundPlayerManager.getInstance().release()
        }
    }

    override fun onValueChanged(value: String) {
        Log.i(TAG, "onChange: pageID:$pageId  currentPageID:${value}")
        // The passed value is only logged. The decision comes from asking ValueNotifier whether
        // its value matches pageId.
        if (ValueNotifier.getInstance().matchesValue(pageId)) {
            setVisibleChange(true)
        } else {
            setVisibleChange(false)
        }
    }

    /**
     * A BACK key-down returns false without dispatching to children. DPAD_DOWN releases the player
     * but is still dispatched normally.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    Log.i(TAG, "onKey down back")
                    return false
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    Log.i(TAG, "onKey down release player")
                    BackgroundPlayerManager.getInstance().release()
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * With director "A", actors "B" and separator " · ", this returns "导演：A · 主演：B". A director of
     * "无" gives "主演：B". When both are null, empty or "无", it returns null.
     */
    fun formatCastInfo(director: String?, actors: String?, separator: String?): String? {
        var result: StringBuilder? = null
        if (director != null && director.length > 0 && director != "无") {
            result = StringBuilder()
                    .append("导演：")
                    .append(director)
        }
        if (actors != null && actors.length > 0 && actors != "无") {
            if (result != null) {
                result.append(separator)
            }
            if (result == null) {
                result = StringBuilder()
            }
            result.append("主演：").append(actors)
        }
        return result?.toString()
    }

    /**
     * Skips null, empty and "无" entries. For example, (" | ", "Movie", "无", "Drama") gives "Movie
     * | Drama", and an input where every entry is skipped gives "".
     */
    fun joinNonEmpty(separator: String?, vararg strings: String?): String {
        val builder = StringBuilder()
        for (str in strings) {
            if (str != null && str.isNotEmpty() && str != "无") {
                if (builder.isNotEmpty()) {
                    builder.append(separator)
                }
                builder.append(str)
            }
        }
        return builder.toString()
    }

    /**
     * The local visible rect must span the full measured width, start at top 0, and reach at least
     * measuredHeight minus the width_48px dimension. For example, with a height of 600 and a
     * dimension of 48, the bottom must be at least 552.
     */
    private val isFullyVisible: Boolean
        get() {
            val rect = Rect()
            getLocalVisibleRect(rect)
            // A left offset under 5px is snapped to 0 so a small horizontal shift still counts.
            // The right edge must still equal measuredWidth exactly.
            if (abs(rect.left) < 5) {
                rect.left = 0
            }
            val height = measuredHeight - resources.getDimensionPixelSize(R.dimen.width_48px)
            Log.i(TAG, "visible Rect=$rect height = $height width=$measuredWidth")
            val result = (rect.left == 0 && rect.right == measuredWidth
                    && rect.top == 0
                    && rect.bottom >= height)
            Log.i(TAG, "checkViewFullVisible: $result")
            return result
        }

    private fun initViews(context: Context) {
        // The layout is inflated into this FrameLayout. container is the view later handed to
        // BackgroundPlayerManager.setProgramInfo.
        recommendView = LayoutInflater.from(context)
                .inflate(R.layout.content_immersive_view_layout, this, true)
                .findViewById(R.id.immersive_list)
        container = findViewById(R.id.immersive_container)
    }

    fun bindPages(
            pages: Pages?,
            pageId: String?,
            pageBean: PageBean?,
            presenterClick: PagesCallback<ProgramBean>
    ) {
        // The listener, pageId and pageBean are stored before the null and empty checks, so they
        // update even when the pages are rejected.
        this.pageBean = pageBean
        this.presenterClickListener = presenterClick
        this.pageId = pageId
        if (pages == null) {
            Log.i(TAG, "setProgram:page==null")
            return
        }
        val programList = pages.programs
        if (programList.isNullOrEmpty()) {
            Log.i(TAG, "setProgram:programList==null")
            return
        }
        // The selection is kept only when the same blockId is bound again. A new block clears
        // currentProgram, so the first program is shown next.
        if (this.pages?.blockId != pages.blockId) {
            currentProgram = null
        }
        this.pages = pages

        // The list is reused and refilled rather than replaced.
        if (programs == null) {
            programs = mutableListOf()
        }
        programs?.clear()
        programList.forEach { p ->
            programs?.add(p)
        }
        // onProgramLoaded forwards to onPagesUpdated and, when selected, remembers and shows the
        // program. onPageChanged forwards to onPagesLoaded.
        recommendView?.setPageData(pages, object : ProgramCallback {

            override fun onProgramLoaded(selected: Boolean, bean: ProgramBean, pages: Pages) {
                presenterClickListener?.onPagesUpdated(selected, bean, pages)
                if (selected) {
                    currentProgram = bean
                    showProgram(bean)
                }
            }

            override fun onPageChanged(bean: ProgramBean, pages: Pages, page: Int) {
                presenterClickListener?.onPagesLoaded(bean, pages)
            }

        }, "layout_004")
    }

    /**
     * A null program leaves the text views unchanged but is still passed to setProgramInfo.
     */
    fun showProgram(program: ProgramBean?) {
        program?.apply {
            findViewById<TextView?>(R.id.immersive_title_text)?.apply {
                text = title
                visibility = VISIBLE
            }
            findViewById<TextView?>(R.id.immersive_sub_title_text)?.apply {
                text = subTitle
            }
            val roleType = joinNonEmpty(" | ", firstLevelProgramType, secondLevelProgramType)
            val castInfo = formatCastInfo(director, actors, " · ")
            findViewById<TextView?>(R.id.immersive_type_text)?.apply {
                text = roleType
            }
            findViewById<TextView?>(R.id.immersive_info_text)?.apply {
                text = castInfo
            }
        }
        // recommendPosition is recorded only for programs that have a video. It uses cellCode when
        // that is non-empty, and otherwise the 1-based index in pages.programs, so the third item
        // gives "3".
        program?.video?.let {
            SensorLib
                    .getSensorTarget2(context)?.getRecorder()?.apply {
                        putValue("recommendPosition",
                                if (!TextUtils.isEmpty(program.cellCode)) program.cellCode
                                else "${if (pages?.programs != null) pages?.programs!!.indexOf(program) + 1 else null}")
                    }
        }
        BackgroundPlayerManager.getInstance().setProgramInfo(program, contentViewModel, container)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "onAttachedToWindow:")
        ValueNotifier.getInstance().addListener(this)
        viewTreeObserver.addOnScrollChangedListener(this)
        // The content observer is registered only when the context is a LifecycleOwner. The
        // ValueNotifier and scroll listeners are added in either case.
        val owner = (context as? LifecycleOwner) ?: return
        contentViewModel.contentLiveData().observe(owner, Observer<Content?> { content->
            SensorLib.getSensorTarget2(context)?.getRecorder()?.apply {
                clear()
                setTrackedKeys(arrayOf("firstLevelPanelID", "firstLevelPanelName"))
                setTrackedKeys(arrayOf("specialSubjectID", "specialSubjectName",
                        "topicID", "topicName",
                        "recommendPosition", "masterplateid", "topicPosition"))
                putValue("topicName", pages?.blockTitle)
                putValue("topicID", pages?.blockId)
                putValue("masterplateid", pages?.layoutCode)



                // indexOf gives -1 when pages is not in pageBean.data, so that case records "-1".
                // The value is "" only when pageBean or its data is null.
                putValue("topicPosition", pageBean?.data?.indexOf(pages)?.toString() ?: "")
                putValue("playSource", if(context is SpecialActivity) "专题" else "panel")


            }
            //短视频使用单剧集播放原子
            var shortContent = content
            // Content of type "CP" is rebuilt as a Content with one SubContent, copying the title,
            // IDs, periods and vipFlag, and flagged shortVideo. Other content, including null, is
            // passed through unchanged.
            if (content?.contentType == "CP") {

                shortContent = Content()
                val subContent = SubContent()
                subContent.title = content.title;
                subContent.contentID = content.contentID
                subContent.contentUUID = content.contentUUID
                subContent.periods = content.periods
                subContent.vipFlag = content.vipFlag
                shortContent.data = arrayListOf(subContent)
                shortContent.shortVideo = true
            }
            BackgroundPlayerManager.getInstance().setContent(shortContent)
        }.also { contentObserver = it })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i(TAG, "onDetachedFromWindow:")
        ValueNotifier.getInstance().removeListener(this)
        viewTreeObserver.removeOnScrollChangedListener(this)
        // The stored instance is removed here. Otherwise it would stay registered on the context's
        // lifecycle after this view detaches.
        contentObserver?.let { contentViewModel.contentLiveData().removeObserver(it) }
        contentObserver = null
    }
    /**
     * Every scroll re-checks visibility, so scrolling the page fully into view starts playback and
     * scrolling it partly out releases it.
     */
    override fun onScrollChanged() {
        Log.i(TAG, "onScrollChanged")
        setVisibleChange(true)
    }

    /**
     * A window becoming VISIBLE re-checks visibility. Any other visibility value releases the
     * player.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        Log.i(TAG, "onWindowVisibilityChanged: visibility:$visibility")
        if (visibility == VISIBLE)
            setVisibleChange(true)
        else
            setVisibleChange(false)
    }

    companion object {
        const val TAG = "ImmersivePageView"
    }
}
