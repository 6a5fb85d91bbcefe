package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import android.view.ViewGroup
import ui.mainpage.nav.NavStatus
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.NavInfoResult
import com.renrofen.sinology.ui.mainpage.view.NavImageView

/**
 * 资源位类型的导航ViewHolder
 */
class NavIconHolder(parent: ViewGroup, itemView: View) : BaseNavHolder(itemView) {

    val iconView: NavImageView = itemView.findViewById<NavImageView>(R.id.id_nav_item_focus)

    private val parentView = parent

    /**
     * Shows focusIcon under NavStatus.FOCUS.
     */
    override fun bindNavInfo(navInfo: NavInfoResult.NavInfo) {
        iconView.setHighlighted(true)
        iconView.changeStatus(NavStatus.FOCUS, navInfo.focusIcon)
    }

    /**
     * Shows currentIcon under NavStatus.SELECTED.
     */
    override fun onNavFocused(navInfo: NavInfoResult.NavInfo) {

        iconView.setHighlighted(true)
        iconView.changeStatus(NavStatus.SELECTED, navInfo.currentIcon)
    }

    override fun onNavSelected(navInfo: NavInfoResult.NavInfo) {
        // The highlighted argument follows whether the parent grid holds focus, so the same item
        // renders differently with focus inside or outside the bar.
        iconView.setHighlighted(parentView.hasFocus())
        iconView.changeStatus(NavStatus.NORMAL, navInfo.defaultIcon)
    }

}
