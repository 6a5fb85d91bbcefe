/*
 * Holds the five PosterViews of layout module 18, found once when the holder is built.
 * setupPosters must run once after construction: it installs a leanback ItemAlignmentFacet, then
 * adds the posters to the inherited posters list in view order and gives each the same click
 * callback. A second call would add all five again.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.ItemAlignmentFacet
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout018ContentHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * The layout must hold a PosterView under each of these ids, or construction fails when the
     * null lookup is assigned.
     */
    val posterView1: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_18_view1)
    val posterView2: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_18_view2)
    val posterView3: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_18_view3)
    val posterView4: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_18_view4)
    val posterView5: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_18_view5)

    fun setupPosters(presenterClick: PagesCallback<ProgramBean>) {
        // The first definition has no view id, so it aligns on the whole item. The other two give
        // posters four and five their own alignment points.
        val facet = ItemAlignmentFacet().apply {
            this.alignmentDefs = arrayOf(
                ItemAlignmentFacet.ItemAlignmentDef(),
                ItemAlignmentFacet.ItemAlignmentDef().also {
                    it.itemAlignmentViewId = R.id.id_module_18_view4
                },
                ItemAlignmentFacet.ItemAlignmentDef().also {
                    it.itemAlignmentViewId = R.id.id_module_18_view5
                }
            )
        }
        setFacet(ItemAlignmentFacet::class.java, facet)
        // Order here decides each poster's index in posters, from view1 to view5.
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
