/*
 * Holder for the module-12 block of five posters. On top of collecting the posters and wiring
 * clicks the way the other block holders do, bindClickItems installs an ItemAlignmentFacet. That
 * facet gives Leanback's grid several alignment points inside this one item rather than only the
 * item's own edge.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.ItemAlignmentFacet
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView
import app.pages.callback.PagesCallback

class Layout012ContentHolder(itemView: View) : BaseViewHolder(itemView) {

  private val posterView1 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_12_view1)
  private val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_12_view2)
  private val posterView3 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_12_view3)
  private val posterView4 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_12_view4)
  private val posterView5 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_12_view5)

  fun bindClickItems(presenterClick: PagesCallback<ProgramBean>) {
    // The four definitions give the item itself (spec1 keeps the default view id) and posters 3, 4
    // and 5 as alignment targets. When focus lands on one of those posters, the grid can align on
    // that child instead of the whole block.
    val facet = ItemAlignmentFacet()
    val spec1 = ItemAlignmentFacet.ItemAlignmentDef()
    val spec2 = ItemAlignmentFacet.ItemAlignmentDef()
    spec2.itemAlignmentViewId = R.id.id_module_12_view3
    val spec3 = ItemAlignmentFacet.ItemAlignmentDef()
    spec3.itemAlignmentViewId = R.id.id_module_12_view4
    val spec4 = ItemAlignmentFacet.ItemAlignmentDef()
    spec4.itemAlignmentViewId = R.id.id_module_12_view5
    facet.alignmentDefs = arrayOf(spec1, spec2, spec3, spec4)
    // The facet is set once, when Layout012Presenter creates the holder, and is not rebuilt on
    // each bind.
    setFacet(ItemAlignmentFacet::class.java, facet)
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
