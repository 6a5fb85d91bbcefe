/*
 * A title bar for a poster block. It inflates a layout with a title, subtitle, foot line, ripple
 * and focus overlay, and keeps nullable references to them. bindTitles fills the texts and
 * collapses the empty ones. updateVisibility then shows the bar only if some text stayed visible.
 * setTitleExpanded switches between the one-line look and the two-line look with a ripple. All
 * child references are used through safe calls, so a layout without one of the ids leaves that
 * part inert.
 */
package com.renrofen.sinology.ui.poster

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.user.presenter.HistoryRowPresenter

class BlockTitleBar : RelativeLayout {

    @JvmField
    var title: TextView? = null
    @JvmField
    var floatRipple: RippleView? = null

    @JvmField
    var subTitle: TextView? = null

    @JvmField
    var footView: PosterFootView? = null

    @JvmField
    var floatView: View? = null

    @JvmField
    var titleContainer: ViewGroup? = null

    /**
     * Delegates with style 0. There is no constructor without attributes, so creating the bar in
     * code needs an AttributeSet argument, which may be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context)
                .inflate(R.layout.block_title_bar_layout, this, true)
        floatRipple = findViewById(R.id.float_ripple)
        title = findViewById(R.id.title_text)
        subTitle = findViewById(R.id.sub_title_text)
        titleContainer = findViewById(R.id.title_container)

        floatView = findViewById(R.id.float_view)
        footView = findViewById(R.id.id_block_foot)

        applyBackgrounds()
    }

    /**
     * 设置title为拓展状态或收起状态
     * @param isSelected true为拓展，false为收起
     */
    fun setTitleExpanded(isSelected: Boolean) {
        // This is posted, so the foot's selected state changes after the current UI-thread work,
        // later than the title and ripple changes below.
        post {
            footView?.setFootSelected(isSelected)
        }
        if (isSelected) {
            title?.setMaxLines(2)
            floatRipple?.startRipple(R.color.ripple_default)
        } else {
            title?.setMaxLines(1)
            floatRipple?.refreshVisibility()
        }
    }

    /**
     * 设置title标题
     * @param titleContent 标题
     * @param subtitleContent 副标题
     * @param recentMsg 最近更新信息
     */
    fun bindTitles(titleContent: String?, subtitleContent: String?, recentMsg: String) {
        // A null titleContent is allowed here. Only a title equal to that of
        // HistoryRowPresenter.allHistoryBean is centred; all other titles are start-aligned.
        if (titleContent == HistoryRowPresenter.allHistoryBean.title) {
            title?.gravity = Gravity.CENTER
        } else {
            title?.gravity = Gravity.START
        }
        setTextOrHide(title, titleContent)
        setTextOrHide(subTitle, subtitleContent)

        // An empty recentMsg hides the foot text instead of showing an empty line.
        footView?.showMessage(recentMsg, true)
    }

    /**
     * With true, the bar is shown only when the title or subtitle is visible, and the result is
     * true. If both are gone, it returns false and leaves the bar's visibility unchanged. With
     * false, it hides the bar with GONE, asks for a new layout, and returns false.
     */
    fun updateVisibility(isVisible: Boolean): Boolean {
        var visible = false
        if (isVisible) {
            if (title?.visibility == View.VISIBLE) {
                visible = true
                visibility = View.VISIBLE
            } else if (subTitle?.visibility == View.VISIBLE) {
                visible = true
                visibility = View.VISIBLE
            }
        } else {
            visibility = View.GONE
            requestLayout()
        }
        return visible
    }

    fun applyBackgrounds() {
        titleContainer?.setBackgroundResource(R.drawable.block_title_bar_bg)
        floatView?.setBackgroundResource(R.drawable.cell_focus_play_default_v2)
    }

    /**
     * Null and empty are treated alike: the text is cleared and the view is set to GONE. For
     * example, a subtitle of "" gives its space to the title.
     */
    fun setTextOrHide(textView: TextView?, text: String?) {
        if (text.isNullOrEmpty()) {
            textView?.text = ""
            textView?.visibility = View.GONE
        } else {
            textView?.text = text
            textView?.visibility = View.VISIBLE
        }
    }
}
