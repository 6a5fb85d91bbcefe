/*
 * Holder for one module-8 cell that keeps the root view and the PosterView with id posterView,
 * looked up once when the holder is built.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout008ViewContentHolder(itemView: View) : Presenter.ViewHolder(itemView) {
  val contentView: View = itemView
  val posterView = itemView.findViewById<PosterView<ProgramBean>>(R.id.posterView)
}
