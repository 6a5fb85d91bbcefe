/*
 * Presenter for the module-9 block. It inflates the five-poster layout, builds a
 * Layout009ContentHolder with this presenter's PageBean, which may be null, and wires the click
 * callback during creation. Binding is not overridden here, so it comes from BasePresenter.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.ProgramBean

class Layout009Presenter(private val presenterClick: PagesCallback<ProgramBean>,
                         private  val pageBean: PageBean?) : BasePresenter() {

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_module_9_v2, parent, false)
    val viewHolder = Layout009ContentHolder(view,pageBean)
    viewHolder.bindClickItems(presenterClick)
    return viewHolder
  }

}
