/*
 * Builds text items for the navigation bar. Each bind writes the item title and puts the holder
 * into its non-focused state through onNavSelected. It then lets the base presenter attach the
 * listeners.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.NavInfoResult
import com.renrofen.sinology.ui.mainpage.view.NavBarHorizontalGridView

/**
 * 文字导航项
 */
class NavBarTextPresenter(horizontalGridView: NavBarHorizontalGridView) :
        BaseNavPresenter(horizontalGridView) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return NavTextHolder(
                horizontalGridView, LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_nav_bar_item_text_new, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val navInfo = item as NavInfoResult.NavInfo
        val navTextHolder = viewHolder as NavTextHolder
        navTextHolder.title.text = navInfo.title
        // Because the title is set first, onNavSelected only restyles the text and never changes
        // what it says.
        navTextHolder.onNavSelected(navInfo)

        bindListeners(navTextHolder, navInfo)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
