/*
 * Presenter for layout_004 rows, which supplies BaseHorizontalPresenter's two hooks: a per-page
 * item presenter built from the Pages block and the click callback, and a holder inflated from the
 * layout_004 layout.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean

class Layout004Presenter(
    private val presenterClick: PagesCallback<ProgramBean>
) : BaseHorizontalPresenter() {
    /**
     * Builds a new Layout004ViewPresenter for the given page, so each item presenter is tied to
     * one Pages block and carries the click callback.
     */
    override fun createItemPresenter(page: Pages): Presenter {
        return Layout004ViewPresenter(
            page,
            presenterClick
        )
    }

    override fun createViewHolder(parent: ViewGroup?): BaseHorizontalViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.layout_module_4_v2, parent, false)

        // No click callback is set here, unlike layouts 001 to 003, because it goes to the item
        // presenter instead.
        return Layout004ContentHolder(view)
    }
}
