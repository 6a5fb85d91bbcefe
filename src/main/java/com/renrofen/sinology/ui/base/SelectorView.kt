/*
 * Builds a focusable selector item by inflating one of several item layouts into this LinearLayout
 * and restyling it on focus. The constructor calls parseAttributes, which picks the layout,
 * inflates it once, reads the image and label values, and then calls bindViews. bindViews finds
 * the children tagged "img", "text" and "vip" and applies the stored image and label to them.
 * After that, onFocusChanged switches the label between marquee and end-ellipsis and picks its
 * colour by whether it contains "VIP". The public setters post their changes to the child's
 * message queue, so they take effect later.
 */
package com.renrofen.sinology.ui.base

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.ViewUtils
import com.renrofen.sinology.R
import com.renrofen.tvlog.Log

class SelectorView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    var img: ImageView? = null
    var text: TextView? = null
    var vip: ImageView? = null
    var textMsg: String? = null

    var mLayoutChanged = false
    var mInflateComplete = false
    var mLayout = 0

    private val initialAttrs: AttributeSet? = attrs
    var orientation: Int? = 0//0:vertical,1:horizontal,2:horizontal2,3:horizontal3
    var imgBg: Int? = 0
    var mAttrs: AttributeSet? = attrs

    init {
        parseAttributes(mAttrs)
    }

    fun bindViews() {
        img = findViewWithTag("img")
        // Runs after the image is attached. Its parent in the inflated layout must be a
        // LinearLayout for this cast to succeed.
        img?.post{
            val linearLayoutParamsImg = img?.layoutParams as LinearLayout.LayoutParams
            linearLayoutParamsImg.height=resources.getDimension(R.dimen.height_40px).toInt()
            linearLayoutParamsImg.width=resources.getDimension(R.dimen.width_40px).toInt()
            img?.layoutParams = linearLayoutParamsImg
        }
        text = findViewWithTag("text")
        vip = findViewWithTag("vip")
        // A missing image attribute leaves imgBg at 0, so setImageResource(0) is applied.
        img?.setImageResource(imgBg ?: 0)
        text?.setTextColor(resources.getColor(R.color.color_white_70))
        // A missing or empty label hides the text view instead of showing a blank line.
        if(textMsg.isNullOrEmpty()){
            text?.visibility = GONE
        }else{
            text?.text = textMsg
            text?.visibility= VISIBLE
        }
        // Marquee is only started here in touch mode; otherwise onFocusChanged starts and stops
        // it.
        if(isInTouchMode){
            text?.isSelected = true
            text?.ellipsize = TextUtils.TruncateAt.MARQUEE
            text?.marqueeRepeatLimit = -1
        }
    }

    /**
     * With a null set nothing is inflated, but bindViews still runs and its lookups can only find
     * children added some other way.
     */
    fun parseAttributes(set: AttributeSet?) {
        try {
            if (set != null) {
                val typeArray=context.resources.obtainAttributes(
                    set,
                    R.styleable.selector
                )
                typeArray?.run {
                    orientation = getInteger(3, 0)
                    mLayout = getResourceId(4, 0)
                    if(mLayout==0){
                        Log.i("SelectorView","orientation:$orientation")
                        // Only used when styleable index 4 gives no explicit layout. For example,
                        // orientation 1 or any unlisted value falls through to
                        // selector_horizontal_layout.
                        mLayout = when(orientation){
                            0->{
                                R.layout.selector_vertical_layout
                            }
                            2->{
                                R.layout.selector_horizontal_layout_2
                            }
                            3->{
                                R.layout.selector_horizontal_layout_3
                            }
                            else->{
                                R.layout.selector_horizontal_layout
                            }
                        }
                    }
                    //如果之前没有加载过,则进行ui上的初始化
                    if (!mInflateComplete) {
                        LayoutInflater.from(context).inflate(mLayout, this@SelectorView, true)
                        mLayoutChanged = false //标志位恢复为false
                        mInflateComplete = true
                    }
                    // Read after inflation but before bindViews, so bindViews can apply these
                    // values.
                    imgBg = getResourceId(1, 0)
                    textMsg = getString(5)
                    recycle()
                }
            }
            bindViews() //UI加载完成之后,设置UI状态
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // A TextView marquee only scrolls while selected, so isSelected is kept in step with
        // focus.
        text?.ellipsize =
            if (hasFocus()) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
        text?.isSelected = hasFocus()
        val hasVip = text?.text?.contains("VIP") == true
        if (gainFocus) {
            text?.also {
                if (hasVip) {
                    it.setTextColor(resources.getColor(R.color.color_BA6744))
                } else {
                    it.setTextColor(resources.getColor(R.color.color_253567))
                }
            }
            ViewUtils.zoomIn(this)
        } else {
            text?.also {
                if (hasVip) {
                    it.setTextColor(resources.getColor(R.color.color_E6D38E))
                } else {
                    it.setTextColor(resources.getColor(R.color.color_white_80))
                }
            }
            ViewUtils.zoomOut(this)
        }
    }

    /**
     * 设置头像信息
     */
    fun setAvatarIconUrl(url: String?) {
        // Does nothing when url is null or no "img" child was found.
        url?.let { it1 ->
            img?.let {
                ViewUtils.loadImageFromUrl(
                    it,
                    it1,
                    R.drawable.ic_mine_def_avatar,
                    R.drawable.ic_mine_def_avatar,
                    R.dimen.height_50px
                )
            }
        }
    }

    /**
     * Both the image change and the imgBg update happen only when the posted runnable runs. If img
     * is null, neither changes.
     */
    fun setImgBg(resid: Int) {
        img?.post {
            img?.setImageResource(resid)
            this@SelectorView.imgBg = resid
        }
    }

    /**
     * Only changes the view; textMsg keeps its old value. Empty input hides the label.
     */
    fun setText(info:String) {
        text?.post {
            if (info.isEmpty()){
                text?.visibility = View.GONE
            }else{
                text?.text = info
                text?.visibility= VISIBLE
            }
        }
    }
}
