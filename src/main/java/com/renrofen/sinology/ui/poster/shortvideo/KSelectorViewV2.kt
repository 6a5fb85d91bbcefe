/*
 * Builds a LinearLayout selector with an optional icon and title, each inflated from a layout
 * named in styled attributes and added in an order that another attribute chooses. Sizes, colors,
 * margins and scale type are read into fields first. They are then applied to each child as
 * onViewAdded sees it, so those fields must be set before any addView. On focus the whole view
 * scales up, the title is selected, and the title can be shown or hidden.
 */
package com.renrofen.sinology.ui.poster.shortvideo

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Px
import app.resources.StyleableAttrs

class KSelectorViewV2 constructor(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs) {
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var iconResId: Int = 0
    private var text: String = ""
    /**
     * When true, gaining focus makes the title VISIBLE and losing it makes it GONE; when false,
     * title visibility is never touched.
     */
    var titleVisibleOnFocus: Boolean = false
    @Px var textSize: Int = 0
    @ColorInt var textColor: Int = 0
    /**
     * Wins over textColor in onViewAdded; both are read from the same styled attribute.
     */
    var textColorList: ColorStateList? = null
    @Px var iconWidth: Int = 0
    @Px var iconHeight: Int = 0
    /**
     * Set as the left margin of the second child in horizontal orientation, while iconMarginTop is
     * set as its top margin in vertical orientation.
     */
    var iconMarginStart: Int = 0
    var iconMarginTop: Int = 0
    /**
     * Index passed to toScaleType; a negative value leaves the image's own scale type unchanged.
     */
    var scaleTypeIndex: Int = 0
    init {
        initAttributes(context, attrs)
        scaleTypeIndex = 1
    }
    /**
     * Reads every styled value into fields before inflating and adding children, because each
     * addView triggers onViewAdded, which uses those fields.
     */
    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        val array: TypedArray? = context?.obtainStyledAttributes(attrs, StyleableAttrs.selectorView)
        array?.let {
            iconWidth = it.getDimensionPixelSize(11, 0)
            iconHeight = it.getDimensionPixelSize(8, 0)
            textSize = it.getDimensionPixelSize(14, 0)
            iconMarginStart = it.getDimensionPixelSize(5, 0)
            iconMarginTop = it.getDimensionPixelSize(15, 0)
            textColor = it.getColor(13, 0)
            textColorList = it.getColorStateList(13)
            scaleTypeIndex = it.getInt(10, 1)
            val iconId = it.getDimensionPixelSize(2, 0)
            titleVisibleOnFocus =it.getBoolean(17,false)
            val iconViewId = it.getResourceId(0, 0)
            if (iconViewId > 0) {
                (LayoutInflater.from(context).inflate(iconViewId, this, false) as? ImageView)?.run {
                    // The child mirrors the parent's focused, pressed and selected states, so its
                    // drawable and color selectors follow the container.
                    setDuplicateParentStateEnabled(true)
                    iconView = this
                    this.tag = "selector:icon"
                }
            }
            val titleViewId = it.getResourceId(16, 0)
            if (titleViewId > 0) {
                (LayoutInflater.from(context).inflate(titleViewId, this, false) as? TextView)?.run {
                    setDuplicateParentStateEnabled(true)
                    titleView = this
                    this.tag = "selector:title"
                }
            }
            // 1: title placed before the icon, otherwise icon first
            if (it.getInt(9, 0) == 1) {
                titleView?.let {
                    addView(it)
                }
                iconView?.let {
                    addView(it)
                }
            } else {
                iconView?.let {
                    addView(it)
                }
                titleView?.let {
                    addView(it)
                }
            }
            // Text and icon are applied only after the views exist; before that, setText and
            // setIcon would just store the values.
            setText(it.getString(12))
            setIcon(it.getResourceId(6, 0))
        }
        // Returns the TypedArray to the pool, so no attribute may be read after this.
        array?.recycle()
    }

    /**
     * Maps an attribute index to a ScaleType, for example 6 gives CENTER_CROP; any value outside
     * 0..7 falls back to FIT_CENTER.
     */
    private fun toScaleType(index: Int): ImageView.ScaleType {
        return when (index) {
            0 -> ImageView.ScaleType.MATRIX
            1 -> ImageView.ScaleType.FIT_XY
            2 -> ImageView.ScaleType.FIT_START
            3 -> ImageView.ScaleType.FIT_CENTER
            4 -> ImageView.ScaleType.FIT_END
            5 -> ImageView.ScaleType.CENTER
            6 -> ImageView.ScaleType.CENTER_CROP
            7 -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.FIT_CENTER
        }
    }

    fun getText(): String {
        return text
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Animates the scale to 1.1 on gain and back to 1 on loss over 300 ms, so a 200 px wide
        // selector draws at 220 px without changing its layout size.
        animate().setDuration(300).scaleX(if (gainFocus)1.1F else 1F).scaleY(if (gainFocus) 1.1F else 1F).start()
        titleView?.setSelected(gainFocus)
        if (titleVisibleOnFocus) {
            if (gainFocus) titleView?.visibility = View.VISIBLE else titleView?.visibility = View.GONE
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Only the second child gets the spacing, so the gap sits before the title when the icon
        // comes first, and before the icon when the title comes first.
        if (indexOfChild(child) == 1) {
            (child?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                if (orientation == LinearLayout.HORIZONTAL) {
                    it.leftMargin = iconMarginStart
                } else {
                    it.topMargin = iconMarginTop
                }
            }
        }
        when (child) {
            is TextView -> {
                if (textSize > 0) {
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }
                // A color state list takes priority; the plain color is used only when no list was
                // found.
                textColorList?.let { child.setTextColor(it) } ?: run {
                    if (textColor > 0) {
                        child.setTextColor(textColor)
                    }
                }
            }
            is ImageView -> {
                child.layoutParams?.let {
                    if (iconWidth > 0) {
                        it.width = iconWidth
                    }
                    if (iconHeight != 0) {
                        it.height = iconHeight
                    }
                }
                if (scaleTypeIndex > -1) {
                    child.scaleType = toScaleType(scaleTypeIndex)
                }
            }
        }
    }

    /**
     * Stores the id even when it is zero but loads only positive ids, so setIcon(0) keeps the
     * current image.
     */
    fun setIcon(res: Int) {
        iconResId = res
        if (res > 0) {
            iconView?.setImageResource(res)
        }
    }

    fun setText(text: String?) {
        this.text = text ?: ""
        titleView?.text = this.text
    }

    /**
     * Ids of zero or below clear the text to an empty string instead of resolving a resource.
     */
    fun setText(res: Int) {
        this.text = if (res > 0) {
            context?.resources?.getString(res) ?: ""
        } else ""
        titleView?.text = this.text
    }
}
