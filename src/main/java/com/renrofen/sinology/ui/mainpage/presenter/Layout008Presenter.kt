/*
 * Horizontal row presenter for module 8. createViewHolder inflates the list layout into a
 * Layout008ContentHolder, and createItemPresenter returns a Layout008ViewPresenter for a given
 * Pages value to draw the row's cells. Every item presenter it creates shares the one click
 * callback given to this presenter.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean

class Layout008Presenter(private val presenterClick: PagesCallback<ProgramBean>) : BaseHorizontalPresenter() {
    override fun createItemPresenter(page: Pages): Presenter {
        return Layout008ViewPresenter(page, presenterClick)
    }

    override fun createViewHolder(group: ViewGroup?): BaseHorizontalViewHolder {
        val view = LayoutInflater.from(group?.context).inflate(R.layout.layout_module_8_list_v2, group, false)
        return Layout008ContentHolder(view)
    }
}
