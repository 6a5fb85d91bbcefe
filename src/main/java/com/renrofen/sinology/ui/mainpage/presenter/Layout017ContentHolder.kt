/*
 * Holds the largest row item in this group: nine poster views, each found by id in the
 * constructor. bindPresenterClick must run once after construction. It sets an item alignment
 * facet with one item-level def and four poster-level defs for posters 6 to 9. It then puts all
 * nine posters into the inherited posters collection and gives each the same click callback.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.ItemAlignmentFacet
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout017ContentHolder(itemView: View) : BaseViewHolder(itemView) {
    val posterView1 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_17_view1)

    val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_17_view2)

    val posterView3 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_17_view3)

    val posterView4 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_17_view4)

    val posterView5 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_17_view5)

    val posterView6 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_17_view6)

    val posterView7 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_17_view7)

    val posterView8 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_17_view8)

    /**
     * Poster 9 is the last one looked up, the last alignment target and the last entry in posters.
     */
    val posterView9 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_17_view9)

    fun bindPresenterClick(presenterClick: PagesCallback<ProgramBean>) {
        // Five defs: the first keeps the default view id and aligns on the item view itself. Defs
        // 2 to 5 name posters 6, 7, 8 and 9, so those four posters get their own alignment points.
        // Posters 1 to 5 have no def naming them.
        val alignmentFacet = ItemAlignmentFacet()
        val alignmentDef1 = ItemAlignmentFacet.ItemAlignmentDef()
        val alignmentDef2 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef2.itemAlignmentViewId = R.id.id_module_17_view6
        val alignmentDef3 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef3.itemAlignmentViewId = R.id.id_module_17_view7
        val alignmentDef4 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef4.itemAlignmentViewId = R.id.id_module_17_view8
        val alignmentDef5 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef5.itemAlignmentViewId = R.id.id_module_17_view9
        alignmentFacet.alignmentDefs = arrayOf(alignmentDef1, alignmentDef2, alignmentDef3, alignmentDef4, alignmentDef5)
        // The facet is registered by class so that Leanback's item alignment lookup finds these
        // five defs for this holder.
        setFacet(ItemAlignmentFacet::class.java, alignmentFacet)
        // The posters are added in order 1 to 9. That order is the one the inherited posters
        // collection holds and the one the callback loop follows.
        posters.add(posterView1)
        posters.add(posterView2)
        posters.add(posterView3)
        posters.add(posterView4)
        posters.add(posterView5)
        posters.add(posterView6)
        posters.add(posterView7)
        posters.add(posterView8)
        posters.add(posterView9)
        // The loop hands one shared callback to every poster collected above, so a click on any of
        // the nine reaches the same presenterClick.
        posters.forEach {
            it.setClickItemCallBack(presenterClick)
        }
    }
}
