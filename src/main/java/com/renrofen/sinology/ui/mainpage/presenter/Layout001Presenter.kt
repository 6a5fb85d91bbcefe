/*
 * Presenter for layout_001 rows: it inflates the one-poster layout and builds a holder whose
 * poster already carries the click callback, while binding data is left to BasePresenter.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout001Presenter(
    private val presenterClick: PagesCallback<ProgramBean>
) : BasePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.layout_module_1_v2, parent, false)
        // The callback is set once, when the holder is created, because holders are reused for
        // many rows and the callback does not change.
        return Layout001ContentHolder(view).apply {
            bindClickCallback(presenterClick)
        }
    }
}
