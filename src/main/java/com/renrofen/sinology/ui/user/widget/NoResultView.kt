/*
 * A vertical layout that inflates its own no-result content. When it is built from XML, it copies
 * the first attribute of the NoResultView styleable into its text view, or uses an empty string
 * when that attribute is unset.
 */
package com.renrofen.sinology.ui.user.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.StyleableAttrs
import app.resources.ViewIds
import com.renrofen.sinology.R

class NoResultView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_no_result, this, true)
        orientation = LinearLayout.VERTICAL
        attrs?.let {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(it,
                    StyleableAttrs.NoResultView, defStyleAttr, 0)
            // Index 0 is the first entry of StyleableAttrs.NoResultView. Recycling the typed array
            // here returns it once its only value has been read.
            findViewById<TextView>(ViewIds.noResultText).text = typedArray.getString(0) ?: ""
            typedArray.recycle()
        }
    }
}
