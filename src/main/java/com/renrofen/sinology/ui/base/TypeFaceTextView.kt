/*
 * Gives a TextView a font, a top padding and a fixed size for Chinese text, all taken from
 * TypeFaceTextView attributes. The constructor skips all of this in edit mode. Otherwise it reads
 * the attributes, resolves a shared TypeFaceManager target from a font file name, and applies it.
 * The view calls removeView on that same target when it is detached. onMeasure re-applies the
 * fixed pixel size whenever the text contains a character in the Chinese range.
 */
package com.renrofen.sinology.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import app.typeface.TypeFaceManager
import com.renrofen.sinology.R
import java.util.regex.Pattern

@SuppressLint("AppCompatCustomView")
class TypeFaceTextView : TextView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (this.isInEditMode) {
            return
        }
        initAttributes(context, attrs)
    }

    @JvmField
    var typeface: TypeFaceManager.TypeFaceTarget? = null
    @JvmField
    var fixedTextSize = 0f
    /**
     * i <= 0 or an unknown style leaves typeface as it was, so a previously resolved target is
     * applied again. For example, i = 2 resolves "Source-Han-Serif-SC.otf".
     */
    fun loadTypeface(context: Context, i: Int) {
        if (i > 0) {
            val s = fontFileName(i)
            if (s != null) {
                typeface = TypeFaceManager.getTarget(context, s)
            }
        }
        if (typeface != null) {
            typeface!!.applyTo(this)
        }
    }

    fun initAttributes(context: Context?, set: AttributeSet?) {
        includeFontPadding = false //去除文字上方的padding,让文字居中
        var enablePadding = true
        if (context != null) {
            val typedArray =
                context.obtainStyledAttributes(set, R.styleable.TypeFaceTextView)
            // A missing font style gives 0, so no font file is looked up.
            val i = typedArray.getInt(2, 0)
            enablePadding =
                typedArray.getBoolean(1, true)
            // 0 when absent, which turns off the size override in onMeasure.
            fixedTextSize = typedArray.getDimension(0, 0f)
            loadTypeface(context, i)
            typedArray.recycle()
        }
        // Adds height_10px to the existing top padding only. With a null context nothing is added.
        if (enablePadding) {
            var defPadding = 0
            if (context != null) {
                defPadding = context.resources.getDimensionPixelSize(R.dimen.height_10px)
            }
            setPadding(paddingLeft, paddingTop + defPadding, paddingRight, paddingBottom)
        }
    }

    fun containsChinese(sequence: CharSequence?): Boolean {
        if (sequence == null || sequence.isEmpty()) return false
        val p = Pattern.compile("[\u4e00-\u9fa5]")
        val m = p.matcher(sequence)
        // find succeeds on the first matching character anywhere, so "abc中" returns true.
        return m.find()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only runs when loadTypeface resolved a target, matching the earlier applyTo call.
        if (typeface != null) {
            typeface!!.removeView(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Applied after the normal measure whenever the current text has a Chinese character. A
        // fixedTextSize of 0 skips this.
        if (fixedTextSize > 0 && containsChinese(text)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fixedTextSize)
        }
    }

    fun fontFileName(fontStyle: Int): String? {
        return when (fontStyle) {
            1 -> "BebasNeue-Bold.ttf"
            2 -> "Source-Han-Serif-SC.otf"
            else -> null
        }
    }
}
