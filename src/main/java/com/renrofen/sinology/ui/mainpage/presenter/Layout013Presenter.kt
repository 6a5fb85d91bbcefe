/*
 * Builds the holders for the layout_module_13_v2 row item and wires every new holder to the one
 * click callback this presenter was given.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout013Presenter(val presenterClick: PagesCallback<ProgramBean>) : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        // The view is inflated without attaching to parent, and the click wiring runs once for
        // each holder created here.
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.layout_module_13_v2, parent, false)
        return Layout013ContentHolder(view).apply {
            bindPresenterClick(presenterClick)
        }
    }
}
