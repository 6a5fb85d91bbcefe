/*
 * Holds one row item made of six poster views, each resolved once from the inflated view by its
 * own id. bindPresenterClick must run once after construction. It installs a Leanback item
 * alignment facet, so focus landing on one of the later posters can get its own alignment point.
 * It then collects the six posters into the inherited posters collection and gives each of them
 * the same click callback.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.ItemAlignmentFacet
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout013ContentHolder(itemView: View) :
        BaseViewHolder(itemView) {

    /**
     * The six poster fields are looked up in construction order from itemView; each id belongs to
     * the layout this holder is built from.
     */
    val posterView1 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_13_view1)

    val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_13_view2)

    val posterView3 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_13_view3)

    val posterView4 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_13_view4)

    val posterView5 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_13_view5)

    val posterView6 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_13_view6)

    fun bindPresenterClick(presenterClick: PagesCallback<ProgramBean>) {
        // Five defs in all. The first keeps its default view id, so it aligns on the item view
        // itself. The other four tie alignment to posters 3, 4, 5 and 6, which lets Leanback pick
        // the matching def when focus is inside one of those posters.
        val alignmentFacet = ItemAlignmentFacet()
        val alignmentDef1 = ItemAlignmentFacet.ItemAlignmentDef()
        val alignmentDef2 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef2.itemAlignmentViewId = R.id.id_module_13_view3
        val alignmentDef3 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef3.itemAlignmentViewId = R.id.id_module_13_view4
        val alignmentDef4 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef4.itemAlignmentViewId = R.id.id_module_13_view5
        val alignmentDef5 = ItemAlignmentFacet.ItemAlignmentDef()
        alignmentDef5.itemAlignmentViewId = R.id.id_module_13_view6
        alignmentFacet.alignmentDefs = arrayOf(alignmentDef1, alignmentDef2, alignmentDef3, alignmentDef4, alignmentDef5)
        // The facet is registered under its class, which is the key Leanback uses when it looks up
        // item alignment for this holder.
        setFacet(ItemAlignmentFacet::class.java, alignmentFacet)
        // The add order, posters 1 to 6, fixes the order of posters, and the loop below reaches
        // every poster added here.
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
