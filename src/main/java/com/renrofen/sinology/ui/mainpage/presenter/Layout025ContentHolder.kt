/*
 * Holds the six PosterViews of layout module 25, each found by id when the holder is built. Unlike
 * modules 18, 19 and 27, setupPosters installs no ItemAlignmentFacet. It only adds the six posters
 * to the inherited posters list in view order and sets one shared click callback on each, so it
 * should run exactly once per holder.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout025ContentHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * A missing id or a different view type in layout_module_25_v2 makes construction fail here.
     */
    val posterView1: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_25_view1)
    val posterView2: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_25_view2)
    val posterView3: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_25_view3)
    val posterView4: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_25_view4)
    val posterView5: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_25_view5)
    val posterView6: PosterView<ProgramBean> = itemView.findViewById(R.id.id_module_25_view6)

    fun setupPosters(presenterClick: PagesCallback<ProgramBean>) {
        // The order of these calls fixes the poster indices, from view1 at 0 to view6 at 5. Each
        // call appends.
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
