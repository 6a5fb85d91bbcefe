/*
 * Turns the layout_module_15_v2 item into a content holder and wires all of its posters to the
 * click callback passed into this presenter.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout015Presenter(val presenterClick: PagesCallback<ProgramBean>) : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        // The view is inflated against parent but not attached to it. Click wiring is done once
        // per new holder, right after it is created.
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.layout_module_15_v2, parent, false)
        return Layout015ContentHolder(view).apply {
            bindPresenterClick(presenterClick)
        }
    }
}
