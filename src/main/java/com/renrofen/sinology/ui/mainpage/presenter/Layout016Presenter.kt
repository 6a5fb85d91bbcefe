/*
 * Creates holders for the layout_module_16_v2 row item. Each holder is bound at creation to the
 * click callback this presenter holds.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout016Presenter(val presenterClick: PagesCallback<ProgramBean>) : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        // The inflated view is not attached to parent here, and bindPresenterClick runs exactly
        // once for each holder this method returns.
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.layout_module_16_v2, parent, false)
        return Layout016ContentHolder(view).apply {
            bindPresenterClick(presenterClick)
        }
    }
}
