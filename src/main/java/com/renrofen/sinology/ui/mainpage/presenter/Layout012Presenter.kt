/*
 * Presenter for the module-12 block. It inflates the five-poster layout into a
 * Layout012ContentHolder and calls bindClickItems right away, which also installs its alignment
 * facet. Binding is left to BasePresenter.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout012Presenter(private val presenterClick: PagesCallback<ProgramBean>) : BasePresenter() {

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_module_12_v2, parent, false)
    val viewHolder = Layout012ContentHolder(view)
    viewHolder.bindClickItems(presenterClick)
    return viewHolder
  }

}
