/*
 * Leanback presenter that draws one ProgramBean as a single poster cell in the module-4 view
 * layout. The click callback is attached once, when a holder is created. Each bind turns the item
 * into a StandardPosterBean for the poster and stores the raw item under the track_bean tag, so a
 * recycled cell shows and tags its newest item.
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

class Layout004ViewPresenter(private val pages: Pages,
                             private val presenterClick: PagesCallback<ProgramBean>) : Presenter() {

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_module_4_view_v2, parent, false)
    val viewHolder = Layout004ViewContentHolder(view)
    viewHolder.posterView.setClickItemCallBack(presenterClick)
    return viewHolder
  }

  override fun onBindViewHolder(viewHolder: ViewHolder?, i: Any) {
    // Both casts throw ClassCastException if another holder type or a non-ProgramBean item arrives
    // here.
    viewHolder as Layout004ViewContentHolder
    val itemBean = i as ProgramBean
    viewHolder.posterView.bind(StandardPosterBean.fromOrigin(itemBean), pages)
    viewHolder.view.setTag(R.id.track_bean, i)
  }

  override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

  }

}
