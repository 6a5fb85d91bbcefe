/*
 * Shows one poster tile with an image, corner marks, title and subtitle, a foot message, a
 * floating title bar and a history title, and changes how it looks when it gains or loses focus.
 * init inflates the layout, reads the item size and the title suppression flags from styled
 * attributes, and sizes the children; setItemSize can resize them later. bind fills the children
 * from a StandardPosterBean and sets the suppression flags. onFocusChanged then switches between
 * the floating bar and the inline titles, and onMeasure uses the same flags, so they also set the
 * tile's height. Focus changes and clicks are reported to the stored PagesCallback.
 */
package com.renrofen.sinology.ui.poster

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.resources.StyleableAttrs
import app.resources.ViewIds
import app.poster.bind.PosterBinder
import app.pages.callback.PagesCallback
import app.citycode.CornerImageLoader
import app.citycode.JumpHandler
import app.cache.ViewUtils
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages

public class PosterView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    PosterBinder<T> {

    /**
     * All of these are looked up in init right after inflation; bind, setItemSize, onFocusChanged
     * and onMeasure all depend on them being set.
     */
    protected lateinit var scaleLayout: ScaleRelativeLayout
    protected lateinit var posterImage: ImageView
    protected lateinit var cornerImage: ImageView
    protected lateinit var lightView: LightningView
    protected lateinit var footView: PosterFootView

    protected lateinit var titleView: HighLightTextView
    protected  lateinit var subTitleView: HighLightTextView
    protected lateinit var floatTitleBar: BlockTitleBar
    protected lateinit var container: FrameLayout
    protected lateinit var historyTitleView: HistoryTitleView

    // Item的宽高
    public  var itemWidth: Int = 0
    public  var itemHeight: Int = 0

    // 标题是否显示
    public  var titleSuppressed: Boolean = false
    /**
     * When true, the matching title is hidden in bind and onFocusChanged and adds no height in
     * onMeasure.
     */
    public  var subTitleSuppressed: Boolean = true
    // The layout's values, which a bind without the history title restores.
    private var layoutTitleSuppressed = false
    private var layoutSubTitleSuppressed = true

    /**
     * Filled in init with the padding of scaleLayout's background; it stays empty when there is no
     * background. rect returns this same instance.
     */
    private val focusPadding = Rect()
    public val rect: Rect get() = focusPadding

    // 是否更新浮动标题
    public var showFloatTitle: Boolean = true

    // 当前默认封装的Poster对象
    var standardPosterBean: StandardPosterBean<T>? = null
    private var clickItemCallBack: PagesCallback<T>? = null
    var page: Pages? = null

    init {
        init(context, attrs)
    }

    override fun bind(item: StandardPosterBean<T>, page: Pages?) {
        standardPosterBean = item
        this.page = page

        // 更新标题
        if (showFloatTitle) {
            floatTitleBar.bindTitles(item.title, item.subTitle, item.recentMsg)
        }

        // An empty highLightName shows the plain title; otherwise the title is shown with that
        // name highlighted.
        if (item.highLightName.isEmpty()) {
            titleView.text = item.title
        } else {
            titleView.setHighLightText(item.highLightName, item.title)
        }

        footView.showMessage(
            item.recentMsg,
            false
        )

        // 历史
        if (item.isHistory && (item.title.isNotEmpty() || item.subTitle.isNotEmpty())) {
            // A later bind without the history title restores the layout's values.
            titleSuppressed = true
            subTitleSuppressed = true
            historyTitleView.bindTitle(item.title, item.subTitle)
            // While focused, the history title stays hidden, which matches onFocusChanged hiding
            // it when focus is gained.
            if (hasFocus()) {
                ViewUtils.hide(historyTitleView)
            } else {
                ViewUtils.show(historyTitleView)
            }
        } else {
            // 还原
            titleSuppressed = layoutTitleSuppressed
            subTitleSuppressed = layoutSubTitleSuppressed
            // Clearing the text matters because onFocusChanged shows historyTitleView on focus
            // loss only when its title or subtitle text is non-empty.
            historyTitleView.bindTitle("", "")
            ViewUtils.hide(historyTitleView)
        }

        subTitleView.text = item.subTitle
        // A title is visible only when it has text and is not suppressed; for example, a history
        // item hides both titles here.
        if (item.title.isNotEmpty() && !titleSuppressed) {
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
        if (item.subTitle.isNotEmpty() && !subTitleSuppressed) {
            subTitleView.visibility = View.VISIBLE
        } else {
            subTitleView.visibility = View.GONE

        }

        // 设置图片
        ViewUtils.loadImageFromUrl(
            posterImage, item.image, item.defImgResId, item.defImgResId
        )
        // 角标处理
        cornerImage.visibility = View.GONE
        CornerImageLoader.bindCornerMarks(cornerImage, item)

    }

    @SuppressLint("Recycle")
    private fun init(context: Context, attrs: AttributeSet?) {
        // 布局处理
        clipChildren = false
        clipToPadding = false
        isFocusable = true
        isClickable = true

        //Get attrs
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.PosterView)
        itemWidth = array.getDimensionPixelSize(1, 0)
        itemHeight = array.getDimensionPixelSize(0, 0)
        // Indices 3 and 2 give title and subtitle suppression, both defaulting to true. They are
        // also copied into the layout fields, which bind restores for items that are not history.
        titleSuppressed = array.getBoolean(3, true)
        subTitleSuppressed = array.getBoolean(2, true)
        layoutTitleSuppressed = titleSuppressed
        layoutSubTitleSuppressed = subTitleSuppressed
        array.recycle()

        // 加载布局
        ViewUtils.inflateLayout(context, R.layout.standard_poster_view, this, true)

        // 焦点颜色
        scaleLayout = findViewWithTag("focus")
        val background = scaleLayout.getBackground()
        background?.getPadding(focusPadding)

        // 图片
        posterImage = findViewById(R.id.poster_image) as ImageView
        // Image and light view take the full item size; the remaining children below take only its
        // width.
        posterImage.layoutParams.width = itemWidth
        posterImage.layoutParams.height = itemHeight
        // 角標
        cornerImage = findViewById(R.id.id_cornet) as ImageView
        // 火焰
        lightView = findViewById(R.id.light_view) as LightningView
        lightView.layoutParams.width = itemWidth
        lightView.layoutParams.height = itemHeight

        // Foot bar
        footView = findViewById(R.id.id_foot) as PosterFootView
        footView.layoutParams.width = itemWidth

        // Title
        titleView = findViewById(R.id.title_text_normal) as HighLightTextView
        titleView.layoutParams.width = itemWidth
        // 主标题&副标题
        subTitleView = findViewById(R.id.subtitle_text_normal) as HighLightTextView
        subTitleView.layoutParams.width = itemWidth
        // 浮动条
        floatTitleBar = findViewWithTag("float_title") as BlockTitleBar
        floatTitleBar.layoutParams.width = itemWidth
        // 容器
        container = findViewById(R.id.container) as FrameLayout
        // 历史
        historyTitleView = findViewById(R.id.id_history_title) as HistoryTitleView
        historyTitleView.layoutParams.width = itemWidth
    }

    /**
     * Only updates the stored size and mutates the children's existing layout params;
     * PosterProView calls this right after constructing the view, before adding it.
     */
    public fun setItemSize(width: Int, height: Int) {
        itemWidth = width
        itemHeight = height

        posterImage.layoutParams.width = itemWidth
        posterImage.layoutParams.height = itemHeight
        // 火焰
        lightView.layoutParams.width = itemWidth
        lightView.layoutParams.height = itemHeight

        // Foot bar
        footView.layoutParams.width = itemWidth

        // Title
        titleView.layoutParams.width = itemWidth
        // 主标题&副标题
        subTitleView.layoutParams.width = itemWidth
        // 浮动条
        floatTitleBar.layoutParams.width = itemWidth

        // Uses width directly, which equals itemWidth after the assignment above.
        historyTitleView.layoutParams.width = width
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resets scale to 1 on detach, so the view is not reattached at a scale set while it had
        // focus.
        scaleX = 1F
        scaleY = 1F
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // The activated state and the expanded state of the floating title both follow focus.
        scaleLayout.setActivatedState(gainFocus)
        floatTitleBar.setTitleExpanded(gainFocus)

        // 处理事件
        standardPosterBean?.also {
            val origin = it.originData
            clickItemCallBack?.onPagesUpdated(gainFocus,origin,page)
        }
        // 浮动
        if (gainFocus) {
            // If updateVisibility returns true, the inline titles, foot and history title are
            // hidden; otherwise the foot is only marked selected.
            if (floatTitleBar.updateVisibility(gainFocus)) {
                titleView.visibility = View.GONE
                subTitleView.visibility = View.GONE
                footView.visibility = View.GONE
                // 历史
                ViewUtils.hide(historyTitleView)
            } else {
                footView.setFootSelected(true)
            }
            lightView.start2()
            ViewUtils.zoomIn(this)
        } else {
            floatTitleBar.updateVisibility(gainFocus)
            // 恢复
            footView.visibility = View.VISIBLE
            footView.setFootSelected(false)

            // On focus loss, titles come back under the same rule as bind: non-empty text and not
            // suppressed.
            if (titleView.text.isNotEmpty() && !titleSuppressed) {
                titleView.visibility = View.VISIBLE
            }

            if (subTitleView.text.isNotEmpty() && !subTitleSuppressed) {
                subTitleView.visibility = View.VISIBLE
            }

            // The history title reappears when either of its two text views holds text, which bind
            // sets only for history items.
            val headTitle = historyTitleView.findViewById<TextView>(ViewIds.id_title).text
            when {
                headTitle.isNotEmpty() -> {
                    ViewUtils.show(historyTitleView)
                }
                historyTitleView.findViewById<TextView>(ViewIds.id_sub_title).text.isNotEmpty() -> {
                    ViewUtils.show(historyTitleView)
                }
                else -> ViewUtils.hide(historyTitleView)
            }
            lightView.stop()
            ViewUtils.zoomOut(this)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width comes from the container as measured by the super call, so super.onMeasure
        // must run first.
        val widthSpecSize = container.measuredWidth
        // Height is itemHeight plus each title's height when it is not suppressed. For example,
        // itemHeight 300, a 40 px title with titleSuppressed false and subTitleSuppressed true
        // gives 340.
        val heightSpecSize = (if (titleSuppressed) 0 else titleView.measuredHeight) +
                itemHeight + (if (subTitleSuppressed) 0 else subTitleView.measuredHeight)
        setMeasuredDimension(widthSpecSize, heightSpecSize)
    }

    override fun performClick(): Boolean {
        // Jumps first, passing null originData when nothing is bound, then reports the click, then
        // lets the superclass run any click listener.
        JumpHandler.jumpByData(standardPosterBean?.originData, context)

        // 处理事件
        standardPosterBean?.also {
            val origin = it.originData
            clickItemCallBack?.onPagesLoaded(origin,page)
        }
        return super.performClick()
    }

    override fun setClickItemCallBack(clickPresenter: PagesCallback<T>) {
        // The callback is only stored here; onFocusChanged and performClick read it.
        this.clickItemCallBack = clickPresenter
    }
}
