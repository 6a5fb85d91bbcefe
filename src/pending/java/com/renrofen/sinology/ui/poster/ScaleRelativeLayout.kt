package com.renrofen.sinology.ui.poster

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import app.common.base.Styleables.StyleableAttrs
import com.renrofen.sinology.R

/**
 * RelativeLayout with a highlight-selector background. It reduces its own margins by that
 * background's padding, so the frame extends outward while the content stays in place.
 */
open class ScaleRelativeLayout : RelativeLayout {
    private var paddingDelta: Rect? = null
    private var backgroundPadding: Rect? = null
    private var layoutParamsDirty: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context?, attributeSet: AttributeSet?) {
        clipChildren = false
        clipToPadding = false
        val obtainStyledAttributes =
            attributeSet?.let { context?.resources?.obtainAttributes(it, StyleableAttrs) }
        obtainStyledAttributes?.getFloat(2,1.1f)
        obtainStyledAttributes?.getBoolean(0,false)
        obtainStyledAttributes?.getBoolean(1,true)
        obtainStyledAttributes?.recycle()
        setBackgroundResource(
                R.drawable.poster_default_high_light_selector);
    }

    fun setActivatedState(activated: Boolean) {
        isActivated = activated
    }


    fun setFocusScaleView(target: View) {

    }

    fun setCanShake(shake: Boolean) {

    }

    fun setUseFocusable(useable: Boolean) {

    }

    /**
     * Acts only when setBackground has flagged a padding change. The first background subtracts
     * its padding from the margins. A replacement adds back old minus new. For example, old left
     * padding 10 and new 4 add 6, for a net left margin of -4.
     */
    private fun applyPaddingToMargins(layoutParams: ViewGroup.LayoutParams?) {
        if (layoutParams != null) {
            if (!layoutParamsDirty) {
                return
            }
            layoutParamsDirty = false
            if (layoutParams is MarginLayoutParams) {
                if (paddingDelta != null) {
                    layoutParams.leftMargin += paddingDelta?.left ?: 0
                    layoutParams.topMargin += paddingDelta?.top ?: 0
                    layoutParams.rightMargin += paddingDelta?.right ?: 0
                    layoutParams.bottomMargin += paddingDelta?.bottom ?: 0
                    paddingDelta = null
                } else {
                    layoutParams.let {
                        it.leftMargin =
                            layoutParams.leftMargin - (backgroundPadding?.left ?: 0)
                        it.topMargin =
                            layoutParams.topMargin - (backgroundPadding?.top ?: 0)
                        it.rightMargin =
                            layoutParams.rightMargin - (backgroundPadding?.right ?: 0)
                        it.bottomMargin =
                            layoutParams.bottomMargin - (backgroundPadding?.bottom ?: 0)
                    }
                }
            }
        }
    }

    /**
     * Reports the area inside the background frame: the normal drawing rect inset by the
     * background's padding.
     */
    override fun getDrawingRect(r: Rect?) {
        Rect().apply {
            super.getDrawingRect(this)

            this.left += backgroundPadding?.left ?: 0
            this.right -= backgroundPadding?.right ?: 0

            this.top += backgroundPadding?.top ?: 0
            this.bottom -= backgroundPadding?.bottom ?: 0
        }.also {
            r?.set(it)
        }
    }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        val rect = Rect()
        background?.getPadding(rect)
        // Rect equality compares all four sides, so a background with identical padding leaves the
        // margins untouched.
        if (rect != backgroundPadding) {
            backgroundPadding?.let {
                paddingDelta = Rect(
                    it.left - rect.left,
                    it.top - rect.top,
                    it.right - rect.right,
                    it.bottom - rect.bottom
                )

            }
            backgroundPadding = rect
            layoutParamsDirty = true
            applyPaddingToMargins(layoutParams)
        }

    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // A background set in the constructor arrives before layout params exist. The pending
        // margin change is applied here, before the params take effect.
        applyPaddingToMargins(params)
        super.setLayoutParams(params)
    }

}
