/*
 * Holder for the module-10 block of seven posters, looked up by id when the holder is built.
 * bindClickItems adds them to the inherited posters collection in slot order, one through seven,
 * and gives each the same click callback. Layout010Presenter calls it once for each holder it
 * creates.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView
import app.pages.callback.PagesCallback

class Layout010ContentHolder(itemView: View) : BaseViewHolder(itemView) {

  private val posterView1 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_10_view1)
  private val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_10_view2)
  private val posterView3 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_10_view3)
  private val posterView4 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_10_view4)
  private val posterView5 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_10_view5)
  private val posterView6 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_10_view6)
  private val posterView7 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_10_view7)

  fun bindClickItems(presenterClick: PagesCallback<ProgramBean>) {
    posters.add(posterView1)
    posters.add(posterView2)
    posters.add(posterView3)
    posters.add(posterView4)
    posters.add(posterView5)
    posters.add(posterView6)
    posters.add(posterView7)
    // The callback is attached here and not on each bind, so a recycled holder keeps it across
    // items.
    posters.forEach {
      it.setClickItemCallBack(presenterClick)
    }
  }

}
