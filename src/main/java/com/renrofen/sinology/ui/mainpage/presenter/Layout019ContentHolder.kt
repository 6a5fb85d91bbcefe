/*
 * Holds the six PosterViews of layout module 19, each found once by id when the holder is built.
 * setupPosters must be called once after construction: it attaches an ItemAlignmentFacet, then
 * adds all six posters to the inherited posters list in view order and sets one shared click
 * callback on each. The facet goes on before the posters are collected, and calling setupPosters
 * again would append the six posters a second time.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.ItemAlignmentFacet
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout019ContentHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Each id must resolve to a PosterView in layout_module_19_v2, or the non-null property fails
     * at construction.
     */
    val posterView1: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_19_view1)
    val posterView2: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_19_view2)
    val posterView3: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_19_view3)
    val posterView4: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_19_view4)
    val posterView5: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_19_view5)
    val posterView6: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_19_view6)

    fun setupPosters(presenterClick: PagesCallback<ProgramBean>) {
        // There are five definitions. The first has no view id and aligns on the item view itself;
        // the other four give posters three to six their own alignment points, while posters one
        // and two have none of their own.
        val facet = ItemAlignmentFacet().apply {
            this.alignmentDefs = arrayOf(
                ItemAlignmentFacet.ItemAlignmentDef(),
                ItemAlignmentFacet.ItemAlignmentDef().also {
                    it.itemAlignmentViewId = R.id.id_module_19_view3
                },
                ItemAlignmentFacet.ItemAlignmentDef().also {
                    it.itemAlignmentViewId = R.id.id_module_19_view4
                },
                ItemAlignmentFacet.ItemAlignmentDef().also {
                    it.itemAlignmentViewId = R.id.id_module_19_view5
                },
                ItemAlignmentFacet.ItemAlignmentDef().also {
                    it.itemAlignmentViewId = R.id.id_module_19_view6
                },
            )
        }
        setFacet(ItemAlignmentFacet::class.java, facet)
        // Added in view order, so posterView1 has index 0 and posterView6 has index 5 in posters.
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
