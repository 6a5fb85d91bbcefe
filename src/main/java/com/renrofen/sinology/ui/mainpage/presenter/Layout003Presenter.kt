package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout003Presenter(
    private val presenterClick: PagesCallback<ProgramBean>
) : BasePresenter() {
    /**
     * Inflates the three-poster layout and sets the click callback once, when the holder is
     * created, because binding in BasePresenter only sets data.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.layout_module_3_v2, parent, false)
        return Layout003ContentHolder(view).apply {
            bindClickCallback(presenterClick)
        }
    }
}
