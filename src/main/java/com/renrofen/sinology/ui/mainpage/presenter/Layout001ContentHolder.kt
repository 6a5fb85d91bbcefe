/*
 * One-poster holder for layout_001 rows, which registers its single PosterView as poster slot 0
 * and gives it the shared click callback.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout001ContentHolder(itemView: View) : BaseViewHolder(itemView) {
    val posterView = itemView.findViewById<PosterView<ProgramBean>>(R.id.cell_001_1)

    /**
     * Called once by Layout001Presenter right after construction; each call appends posterView to
     * posters again.
     */
    fun bindClickCallback(presenterClick: PagesCallback<ProgramBean>) {
        posters.add(posterView)
        posters.forEach {
            it.setClickItemCallBack(presenterClick)
        }
    }
}
