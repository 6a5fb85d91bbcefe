/*
 * Three-poster holder for layout_003 rows, which registers its PosterViews as slots 0 to 2 and
 * gives each one the shared click callback used when an item is chosen.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout003ContentHolder(itemView: View) : BaseViewHolder(itemView) {
    val posterView1 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_3_view1)
    val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_3_view2)
    val posterView3 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_3_view3)

    fun bindClickCallback(presenterClick: PagesCallback<ProgramBean>) {
        // Order sets the program index for each poster: view1 gets 0, view2 gets 1 and view3 gets
        // 2; fewer programs leave the later slots unbound.
        posters.add(posterView1)
        posters.add(posterView2)
        posters.add(posterView3)

        posters.forEach {
            it.setClickItemCallBack(presenterClick)
        }
    }
}
