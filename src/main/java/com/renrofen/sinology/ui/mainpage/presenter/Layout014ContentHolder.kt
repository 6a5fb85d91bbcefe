/*
 * Holds one row item of six poster views, each found by id when the holder is built.
 * bindPresenterClick, called once after construction, sets an item alignment facet with only three
 * alignment points. It then registers all six posters in the inherited posters collection and
 * gives each one a shared click callback.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.ItemAlignmentFacet
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout014ContentHolder (itemView: View) : BaseViewHolder(itemView) {
    val posterView1 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_14_view1)

    val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_14_view2)

    val posterView3 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_14_view3)

    val posterView4 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_14_view4)

    val posterView5 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_14_view5)

    val posterView6 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_14_view6)
    fun bindPresenterClick(presenterClick: PagesCallback<ProgramBean>) {
        // Three defs here. The first has no view id and aligns on the item view itself. The next
        // two align on posters 5 and 6, so only those two posters get an alignment point of their
        // own; posters 1 to 4 have no def that names them.
        val alignmentFacet = ItemAlignmentFacet()
        val alignmentDef1 = ItemAlignmentFacet.ItemAlignmentDef()
        val alignmentDef2 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef2.itemAlignmentViewId = R.id.id_module_14_view5
        val alignmentDef3 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef3.itemAlignmentViewId = R.id.id_module_14_view6
        alignmentFacet.alignmentDefs = arrayOf(alignmentDef1, alignmentDef2, alignmentDef3)
        // Setting the facet under its own class key is what makes the alignment defs above visible
        // to Leanback.
        setFacet(ItemAlignmentFacet::class.java, alignmentFacet)
        // Every poster gets the click callback, including the four that have no alignment def.
        posters.add(posterView1)
        posters.add(posterView2)
        posters.add(posterView3)
        posters.add(posterView4)
        posters.add(posterView5)
        posters.add(posterView6)
        posters.forEach {
            it.setClickItemCallBack(presenterClick)
        }
    }
}
