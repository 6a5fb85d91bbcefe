/*
 * Holder for the module-9 block of five posters. The first slot is a PosterProView and the other
 * four are PosterViews, all looked up by id when the holder is built. bindClickItems passes the
 * optional PageBean to the first slot, collects all five views into the inherited posters
 * collection in slot order, and gives each one the same click callback.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterProView
import com.renrofen.sinology.ui.poster.PosterView
import app.pages.callback.PagesCallback

class Layout009ContentHolder(itemView: View, private val pageBean: PageBean?) : BaseViewHolder(itemView) {

  /**
   * Only this slot is a PosterProView, and it is the only one that receives pageBean.
   */
  private val posterView1 = itemView.findViewById<PosterProView<ProgramBean>>(R.id.id_module_9_view1)
  private val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_9_view2)
  private val posterView3 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_9_view3)
  private val posterView4 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_9_view4)
  private val posterView5 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_9_view5)

  /**
   * Layout009Presenter calls this once for each new holder, so the callback and pageBean are set
   * at creation, not on each bind.
   */
  fun bindClickItems(presenterClick: PagesCallback<ProgramBean>) {
    // The safe call skips setting pageBean when the layout has no id_module_9_view1. The same view is
    // still added to posters below.
    posterView1?.pageBean = pageBean
    posters.add(posterView1)
    posters.add(posterView2)
    posters.add(posterView3)
    posters.add(posterView4)
    posters.add(posterView5)
    posters.forEach {
      it.setClickItemCallBack(presenterClick)
    }
  }

}
