/*
 * Holds one row item of seven poster views, each looked up once by id in the constructor.
 * bindPresenterClick is meant to be called once after construction. It builds a Leanback alignment
 * facet whose first def covers the whole item and whose other four cover posters 4 to 7. It then
 * fills the inherited posters collection with all seven posters and attaches a single click
 * callback to each.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.ItemAlignmentFacet
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout016ContentHolder(itemView: View) : BaseViewHolder(itemView) {
    val posterView1 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_16_view1)

    val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_16_view2)

    val posterView3 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_16_view3)

    val posterView4 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_16_view4)

    val posterView5 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_16_view5)

    val posterView6 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_16_view6)

    val posterView7 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_16_view7)

    fun bindPresenterClick(presenterClick: PagesCallback<ProgramBean>) {
        val alignmentFacet = ItemAlignmentFacet()
        // The first def sets no view id, so its alignment point is on the item view. Defs 2 to 5
        // each name one of posters 4 to 7. Focus in posters 1 to 3 therefore has no def tied to a
        // poster.
        val alignmentDef1 = ItemAlignmentFacet.ItemAlignmentDef()
        val alignmentDef2 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef2.itemAlignmentViewId = R.id.id_module_16_view4
        val alignmentDef3 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef3.itemAlignmentViewId = R.id.id_module_16_view5
        val alignmentDef4 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef4.itemAlignmentViewId = R.id.id_module_16_view6
        val alignmentDef5 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef5.itemAlignmentViewId = R.id.id_module_16_view7

        alignmentFacet.alignmentDefs = arrayOf(alignmentDef1, alignmentDef2, alignmentDef3, alignmentDef4, alignmentDef5)
        // The facet is registered under the ItemAlignmentFacet class, which is where Leanback
        // reads per-item alignment.
        setFacet(ItemAlignmentFacet::class.java, alignmentFacet)
        // The posters collection receives the posters in the order 1 to 7, and every entry added
        // here gets the callback in the loop below.
        posters.add(posterView1)
        posters.add(posterView2)
        posters.add(posterView3)
        posters.add(posterView4)
        posters.add(posterView5)
        posters.add(posterView6)
        posters.add(posterView7)
        posters.forEach {
            it.setClickItemCallBack(presenterClick)
        }
    }
}
