/*
 * Cell presenter for the module-11 row. Creation inflates the cell layout into a
 * Layout011ViewContentHolder and attaches the shared click callback once. Binding casts the item
 * to ProgramBean, which fails for any other type, and hands its StandardPosterBean form to the
 * poster together with pages. Unlike the module-4 and module-8 cell presenters, it writes no
 * track_bean tag on the view.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.StandardPosterBean

class Layout011ViewPresenter(private val pages: Pages,
                             private val presenterClick: PagesCallback<ProgramBean>) : Presenter() {

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_module_11_view_v2, parent, false)
    val viewHolder = Layout011ViewContentHolder(view)
    viewHolder.posterView.setClickItemCallBack(presenterClick)
    return viewHolder
  }

  override fun onBindViewHolder(viewHolder: ViewHolder?, i: Any) {
    viewHolder as Layout011ViewContentHolder
    val itemBean = i as ProgramBean
    viewHolder.posterView.bind(StandardPosterBean.fromOrigin(itemBean), pages)
  }

  override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

  }

}
