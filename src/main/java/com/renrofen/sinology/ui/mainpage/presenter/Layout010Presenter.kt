/*
 * Presenter for the module-10 block. It inflates the seven-poster layout into a
 * Layout010ContentHolder and wires the click callback at creation. Binding is left to
 * BasePresenter.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout010Presenter(private val presenterClick: PagesCallback<ProgramBean>) : BasePresenter() {

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_module_10_v2, parent, false)
    val viewHolder = Layout010ContentHolder(view)
    viewHolder.bindClickItems(presenterClick)
    return viewHolder
  }

}
