/*
 * Inflates the layout_module_14_v2 row item and returns a holder that already routes poster clicks
 * to the presenter's callback.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout014Presenter(val presenterClick: PagesCallback<ProgramBean>) : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        // Because binding happens at creation, every holder this presenter makes shares the same
        // presenterClick instance.
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.layout_module_14_v2, parent, false)
        return Layout014ContentHolder(view).apply {
            bindPresenterClick(presenterClick)
        }
    }
}
