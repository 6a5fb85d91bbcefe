/*
 * Holds the two poster views of a module-28 row and hands one shared click callback to each of
 * them through the inherited posters collection.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout028ContentHolder(itemView: View) : BaseViewHolder(itemView) {

    val posterView1 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_28_view1)
    val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.id_module_28_view2)

    /**
     * Each call appends both views to posters again, so the presenter calls it once for each
     * holder it creates.
     */
    fun attachClickCallback(presenterClick: PagesCallback<ProgramBean>) {
        posters.add(posterView1)
        posters.add(posterView2)
        posters.forEach {
            it.setClickItemCallBack(presenterClick)
        }
    }
}
