/*
 * Declares the holder contract for navigation items: subclasses bind a NavInfo and react when it
 * is selected or focused.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.code.bean.NavInfoResult

abstract class BaseNavHolder(val itemView: View) : Presenter.ViewHolder(itemView) {

    abstract fun bindNavInfo(navInfo: NavInfoResult.NavInfo)

    abstract fun onNavSelected(navInfo: NavInfoResult.NavInfo)

    abstract fun onNavFocused(navInfo: NavInfoResult.NavInfo)

}
