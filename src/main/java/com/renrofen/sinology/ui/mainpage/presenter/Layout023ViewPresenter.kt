/*
 * Presents single module 23 items. It inflates layout_module_23_view_v2 into a
 * Layout023ViewContentHolder and sets the click callback at creation. On each bind it converts the
 * ProgramBean into a StandardPosterBean and binds that together with the page given at
 * construction.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.StandardPosterBean

class Layout023ViewPresenter(
    private val pages: Pages,
    private val presenterClick: PagesCallback<ProgramBean>
) :
    Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view: View = LayoutInflater.from(parent?.context)
            .inflate(R.layout.layout_module_23_view_v2, parent, false)
        val viewHolder = Layout023ViewContentHolder(view)
        // Set once per holder here, not on each bind, so recycled holders keep the same callback.
        viewHolder.getPosterView().setClickItemCallBack(presenterClick)
        return viewHolder
    }

    /**
     * Both casts throw if a different holder type or an item that is not a ProgramBean is passed
     * in.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any) {
        val contentHolder = viewHolder as Layout023ViewContentHolder
        val data = item as ProgramBean
        // StandardPosterBean.fromOrigin converts the item to the poster's own type, and the fixed
        // pages value goes with it.
        contentHolder.getPosterView().bind(StandardPosterBean.fromOrigin(data),pages)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }

}
