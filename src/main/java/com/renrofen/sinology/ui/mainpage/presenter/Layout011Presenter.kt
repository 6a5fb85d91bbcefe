/*
 * Horizontal row presenter for module 11. It inflates the list layout into a
 * Layout011ContentHolder, and createItemPresenter gives each Pages value a Layout011ViewPresenter
 * for the row's cells. All of these cell presenters share the click callback passed in here.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean

class Layout011Presenter(private val presenterClick: PagesCallback<ProgramBean>) : BaseHorizontalPresenter() {
    override fun createItemPresenter(page: Pages): Presenter {
        return Layout011ViewPresenter(page, presenterClick)
    }

    override fun createViewHolder(group: ViewGroup?): BaseHorizontalViewHolder {
        val view = LayoutInflater.from(group?.context).inflate(R.layout.layout_module_11_list_v2, group, false)
        return Layout011ContentHolder(view)
    }
}
