/*
 * Shows a module-95 row as an immersive page. Creation only inflates the layout into a plain
 * ViewHolder. Binding casts the item to Pages and passes it, along with the page id, page bean and
 * click callback, to the immersive view.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.mainpage.view.ImmersivePageView

class Layout095Presenter(
    private val presenterClick: PagesCallback<ProgramBean>,
    private val pageId: String?,
    private val pageBean: PageBean?
) : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.layout_module_95_v2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(v: ViewHolder?, item: Any) {
        // Any item that is not a Pages instance throws a ClassCastException here.
        val pages = item as Pages
        v?.view
            ?.findViewById<ImmersivePageView>(R.id.id_module_95_immersive)
            ?.bindPages(pages, pageId, pageBean, presenterClick)
    }

}
