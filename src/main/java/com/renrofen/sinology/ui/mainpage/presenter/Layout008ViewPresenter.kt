/*
 * Cell presenter for the module-8 row that pairs with Layout008ViewContentHolder. Creation
 * inflates the cell layout and hooks the shared click callback onto its poster, so the callback
 * stays the same through recycling.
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

class Layout008ViewPresenter(private val pages: Pages,
                             private val presenterClick: PagesCallback<ProgramBean>) : Presenter() {

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_module_8_view_v2, parent, false)
    val viewHolder = Layout008ViewContentHolder(view)
    viewHolder.posterView.setClickItemCallBack(presenterClick)
    return viewHolder
  }

  /**
   * The casts throw ClassCastException unless the row hands this presenter its own holder type and
   * a ProgramBean item. Each bind rewrites both the poster content and the track_bean tag,
   * replacing whatever an earlier item left behind.
   */
  override fun onBindViewHolder(viewHolder: ViewHolder?, i: Any) {
    viewHolder as Layout008ViewContentHolder
    val itemBean = i as ProgramBean
    viewHolder.posterView.bind(StandardPosterBean.fromOrigin(itemBean), pages)
    viewHolder.view.setTag(R.id.track_bean, i)
  }

  override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

  }

}
