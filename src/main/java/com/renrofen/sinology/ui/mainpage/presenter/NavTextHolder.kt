/*
 * Renders a text navigation item in three states by toggling a separate select indicator and the
 * title color. bindNavInfo hides the indicator and uses the focus color. onNavFocused shows the
 * indicator with the normal color. onNavSelected hides the indicator with the normal color.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cache.ViewUtils
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.NavInfoResult

/**
 * 文字项型的导航ViewHolder
 */
class NavTextHolder(parent: ViewGroup, itemView: View) : BaseNavHolder(itemView) {

    val title: TextView = itemView.findViewById<TextView>(R.id.id_nav_item_title)

    private val selectView: View = itemView.findViewById(R.id.id_nav_item_select)

    override fun bindNavInfo(navInfo: NavInfoResult.NavInfo) {
        ViewUtils.hide(selectView)
        title.setTextColor(title.resources.getColor(R.color.nav_text_focus))
        // Every state sets fake bold, so the title stays bold no matter which state ran last.
        title.paint.isFakeBoldText = true
    }

    override fun onNavFocused(navInfo: NavInfoResult.NavInfo) {
        ViewUtils.show(selectView)
        title.setTextColor(title.resources.getColor(R.color.nav_text_normal))
        title.paint.isFakeBoldText = true
    }

    override fun onNavSelected(navInfo: NavInfoResult.NavInfo) {

        title.setTextColor(title.resources.getColor(R.color.nav_text_normal))
        ViewUtils.hide(selectView)
        title.paint.isFakeBoldText = true
    }

}
