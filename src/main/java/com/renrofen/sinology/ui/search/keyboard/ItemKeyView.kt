/*
 * Builds a single on-screen keyboard key from the item_key layout, filling its title, letter title
 * and optional icon from XML attributes, and restyles itself whenever its focus changes. The view
 * registers itself as its own focus listener. Gaining focus swaps in the focused background, text
 * colours and icon and scales the key up. Losing focus clears the background, restores the
 * unfocused colours and icon and scales it back down.
 */
package com.renrofen.sinology.ui.search.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.renrofen.sinology.R

import app.mainpage.background.TypefaceCache
import app.resources.StyleableAttrs
import app.resources.ViewIds
import ui.effect.AnimationUtils2

class ItemKeyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) , View.OnFocusChangeListener {
    /**
     * Inflating with attachToRoot true has to happen first, because every findViewById below looks
     * inside the inflated children.
     */
    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.item_key, this,true)
        // 设置属性
        isFocusable = true
        isClickable = true
        clipChildren = false
        clipToPadding = false
        // Because the view listens to itself, any later setOnFocusChangeListener from outside
        // would replace the restyling done in onFocusChange.
        onFocusChangeListener = this
        // 初始化
        val attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.itemKeyView)
        // Attributes are read by position in StyleableAttrs.itemKeyView, so the indices 0, 3 and 1
        // must match that array's order. A string that is not set comes back null, which leaves
        // the TextView empty.
        val title = attributes.getString(0)
        val letterTitle = attributes.getString(3)
        val isIcon = attributes.getBoolean(1, false) // 默认值 false
        // 释放资源
        attributes.recycle()
        // 统一Typeface
        val typeface = TypefaceCache.getTypeface(context, "bebas_neue.ttf")
        findViewById<TextView>(ViewIds.keyTitle).typeface = typeface
        findViewById<TextView>(ViewIds.keyLetterTitle).typeface = typeface
        // 设置值
        findViewById<TextView>(ViewIds.keyTitle).text = title
        findViewById<TextView>(ViewIds.keyLetterTitle).text = letterTitle
        // 是否图标
        if (isIcon) {
            val image = findViewById<ImageView>(ViewIds.keyIcon)
            image.visibility = View.VISIBLE
        }
    }
    /**
     * v is always this view, since it only listens to itself, so the scale animations act on the
     * whole key.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // 修改样式
            background = ResourcesCompat.getDrawable(resources,R.drawable.search_9_keyboard_focus,null)
            findViewById<TextView>(ViewIds.keyTitle).setTextColor(ResourcesCompat.getColor(resources,R.color.search_text_keyboard_focused,null))
            findViewById<TextView>(ViewIds.keyLetterTitle).setTextColor(ResourcesCompat.getColor(resources,R.color.search_text_keyboard_focused,null))
            findViewById<ImageView>(ViewIds.keyIcon).setImageDrawable(ResourcesCompat.getDrawable(resources,R.drawable.search_space_lite_focus,null))
            // 放大
            AnimationUtils2.scaleUp(v)
        } else {
            // 修改样式
            background = null
            findViewById<TextView>(ViewIds.keyTitle).setTextColor(ResourcesCompat.getColor(resources,R.color.search_text_primary_80,null))
            findViewById<TextView>(ViewIds.keyLetterTitle).setTextColor(ResourcesCompat.getColor(resources,R.color.search_text_primary_80,null))
            findViewById<ImageView>(ViewIds.keyIcon).setImageDrawable(ResourcesCompat.getDrawable(resources,R.drawable.search_space_lite_unfocus,null))
            // 恢复
            AnimationUtils2.scaleDown(v)
        }
    }
}
