/*
 * Wraps one Button from item_all_key in a FrameLayout, gives it the shared Bebas Neue typeface,
 * and forwards each click to clickCallBack with the button's current text. Callers fill the text
 * through setText and set clickCallBack afterwards.
 */
package com.renrofen.sinology.ui.search.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout

import com.renrofen.sinology.R

import app.mainpage.background.TypefaceCache
import app.resources.ViewIds

class ItemOfAllKey @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // 点击回调
    var clickCallBack: ((String) -> Unit?)? = null
    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.item_all_key, this,true)
        // 统一Typeface
        val typeface = TypefaceCache.getTypeface(context, "bebas_neue.ttf")
        findViewById<Button>(ViewIds.keyButton).typeface = typeface
        // 点击事件
        findViewById<Button>(ViewIds.keyButton).setOnClickListener {
            // The text is read at click time, so a later setText changes the value reported; with
            // no callback set, a click does nothing.
            clickCallBack?.invoke(findViewById<Button>(ViewIds.keyButton).text.toString())
        }
    }
    // item的值
    fun setText(text: String) {
        findViewById<Button>(ViewIds.keyButton).text = text
    }
}
