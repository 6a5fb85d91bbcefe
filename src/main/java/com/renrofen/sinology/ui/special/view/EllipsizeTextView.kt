/*
 * Shows a string clipped with an ellipsis to fit the view: the full text is set at once, then a
 * listener that removes itself after one run swaps in the shortened copy once layout gives a
 * width.
 */
package com.renrofen.sinology.ui.special.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

class EllipsizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var endSpace: Float = 0.toFloat()


    fun setTextEllipsize(text: String) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentWidth = (width - paddingLeft - paddingRight).toFloat()
                // Treats all lines as one strip less the space kept free at the end, e.g. 3 lines
                // of 200px with endSpace 40 leave 560px of text.
                val width = maxLines * contentWidth - endSpace
                val ellipsized = TextUtils.ellipsize(text,
                        paint, width, TextUtils.TruncateAt.END)
                setText(ellipsized)
            }
        })
        //一定要先设置真正的文本，不然在layout阶段我们取不到文本的内容，也就无法进行文本的截取了
        setText(text)
    }

}
