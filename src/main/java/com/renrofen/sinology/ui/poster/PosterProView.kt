/*
 * Shows one poster item through either a playable PosterPlayerView child or a static PosterView
 * child, chosen again on every bind. bind stores the item and page, asks shouldUsePlayer which
 * child fits, removes the other child if it is attached, and creates the needed child on first
 * use, sized to itemWidth and itemHeight from the styled attributes. It then forwards the item,
 * page and any stored click callback to that child. setClickItemCallBack only stores the callback,
 * so it reaches a child on the next bind.
 */
package com.renrofen.sinology.ui.poster

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.resources.StyleableAttrs
import app.poster.bind.PosterBinder
import app.pages.callback.PagesCallback
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean

public class PosterProView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), PosterBinder<T> {

    // 当前默认封装的Poster对象
    var standardPosterBean: StandardPosterBean<T>? = null
    /**
     * Read only to derive the player child's topicPosition; while it or its data is null, that
     * position is an empty string.
     */
    var pageBean: PageBean? = null

    var page: Pages? = null
    var posterView: PosterView<T>? = null
    // Video的对象
    var posterPlayerView: PosterPlayerView<T>? = null

    private var clickItemCallBack: PagesCallback<T>? = null

    // Item的宽高
    public var itemWidth: Int = 0
    public var itemHeight: Int = 0

    init {
        setClipChildren(false)
        setClipToPadding(false)
        // 视频窗口宽高
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.PosterView)
        // Index 1 of the styled array gives the width and index 0 the height, in pixels, each
        // defaulting to 0; both go to whichever child bind creates.
        itemWidth = array.getDimensionPixelSize(1, 0)
        itemHeight = array.getDimensionPixelSize(0, 0)
        array.recycle()
    }

    override fun bind(item: StandardPosterBean<T>, page: Pages?) {
        this.standardPosterBean = item
        this.page = page

        // shouldUsePlayer reads the standardPosterBean assigned just above, so that assignment
        // must come first.
        if (shouldUsePlayer()) {
            // 删除posterView
            if (posterView?.getParent() != null) {
                removeView(posterView);
                posterView = null
            }
            // 初始化posterPlayerView
            if (posterPlayerView == null) {
                // The child is built, given wrap-content params and the item size, and added
                // before the bind below uses it.
                context?.also {
                    posterPlayerView = PosterPlayerView<T>(it)
                    val params: LayoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    posterPlayerView!!.setLayoutParams(params)
                    posterPlayerView!!.setItemSize(itemWidth, itemHeight)
                    addView(posterPlayerView)
                }
            }
            posterPlayerView?.also { it ->
                var value: String = "";
                pageBean?.let {
                    it.data?.let {
                        // topicPosition becomes the index of page within pageBean's data, as a
                        // string.
                        value =  (it.indexOf(page)).toString()
                    }
                }
                it.topicPosition = value
            }

            posterPlayerView?.bind(item, page);
            // The callback is forwarded on every bind, so a child created during this bind also
            // receives it.
            clickItemCallBack?.also {
                posterPlayerView?.setClickItemCallBack(it)
            }

        } else {
            // 删除posterPlayerView
            if (posterPlayerView?.getParent() != null) {
                removeView(posterPlayerView);
                posterPlayerView = null
            }
            // 初始化posterView
            if (posterView == null) {
                context?.also {
                    posterView = PosterView<T>(it)
                    val params: LayoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    posterView!!.setLayoutParams(params)
                    posterView!!.setItemSize(itemWidth, itemHeight)
                    addView(posterView)
                }
            }

            posterView?.bind(item, page)
            clickItemCallBack?.also {
                posterView?.setClickItemCallBack(it)
            }
        }

    }

    /**
     * Returns true only when originData is a ProgramBean whose recommendedType is "2" or "10",
     * whose video is non-null and whose playUrlType is "PS"; a null item or null originData gives
     * false.
     */
    public fun shouldUsePlayer(): Boolean {
        standardPosterBean?.also {
            it.originData?.also { origin ->
                if (origin is ProgramBean) {
                    val program: ProgramBean = origin as ProgramBean

                    if (program.recommendedType == "2" || program.recommendedType == "10") {

                        if (program.video != null && program.playUrlType == "PS") {
                            return true
                        }

                    }

                }
            }
        }

        return false
    }

    override fun setClickItemCallBack(clickPresenter: PagesCallback<T>) {
        this.clickItemCallBack = clickPresenter
    }

}
