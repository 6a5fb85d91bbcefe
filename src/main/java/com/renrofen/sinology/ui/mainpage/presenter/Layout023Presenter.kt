/*
 * Supplies the two pieces a BaseHorizontalPresenter asks for in layout module 23. One is a holder
 * inflated from layout_module_23_list_v2; the other is a presenter for the items inside it. The
 * click callback passed in here is carried into every item presenter it creates.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean

class Layout023Presenter(private val presenterClick: PagesCallback<ProgramBean>) :
    BaseHorizontalPresenter() {
    override fun createViewHolder(parent: ViewGroup?): BaseHorizontalViewHolder {
        return Layout023ContentHolder(
            LayoutInflater.from(parent?.context)
                .inflate(
                    R.layout.layout_module_23_list_v2,
                    parent,
                    false
                )
        )
    }

    /**
     * Each call makes a new Layout023ViewPresenter tied to the given page, so items from different
     * pages bind with their own page.
     */
    override fun createItemPresenter(page: Pages): Presenter {
        return Layout023ViewPresenter(page, presenterClick)
    }
}
