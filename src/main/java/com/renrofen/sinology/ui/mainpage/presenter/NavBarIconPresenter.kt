/*
 * Builds icon items for the navigation bar. Each bind puts the holder into its non-focused state
 * through onNavSelected. It then sizes the icon width from the item's widthIcon, scaled against a
 * 1920-wide screen, and lets the base presenter attach the listeners.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cache.ScreenUtils
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.NavInfoResult
import com.renrofen.sinology.ui.mainpage.view.NavBarHorizontalGridView

/**
 * 图标导航项
 */
class NavBarIconPresenter(horizontalGridView: NavBarHorizontalGridView) :
        BaseNavPresenter(horizontalGridView) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return NavIconHolder(
                horizontalGridView,
                LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_nav_bar_item_icon_new,
                        parent, false
                )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val navInfo = item as NavInfoResult.NavInfo
        val navIconHolder = viewHolder as NavIconHolder
        navIconHolder.onNavSelected(navInfo)

        // If the widthIcon text cannot be parsed, the width falls back to 86. For example, on a
        // 1280-wide screen, 1280 / 1920 * 86 = 57.33, which is truncated to 57 pixels.
        val widthIcon = navInfo.widthIcon.toIntOrNull() ?: 86

        val layoutParams = navIconHolder.iconView.layoutParams
        layoutParams.width = (ScreenUtils.getScreenWidth() / 1920f * widthIcon).toInt()

        bindListeners(navIconHolder, navInfo)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
