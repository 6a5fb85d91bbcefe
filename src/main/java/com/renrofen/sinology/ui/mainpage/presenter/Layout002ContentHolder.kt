/*
 * Two-poster holder for layout_002 rows, which registers both PosterViews in slot order and gives
 * each one the shared click callback.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout002ContentHolder(itemView: View) : BaseViewHolder(itemView) {
    val posterView1 = itemView.findViewById<PosterView<ProgramBean>>(R.id.cell_002_1)
    val posterView2 = itemView.findViewById<PosterView<ProgramBean>>(R.id.cell_002_2)

    fun bindClickCallback(presenterClick: PagesCallback<ProgramBean>) {
        // Adding them in this order makes posterView1 show program 0 and posterView2 show program
        // 1 in BasePresenter.
        posters.add(posterView1)
        posters.add(posterView2)

        posters.forEach {
            it.setClickItemCallBack(presenterClick)
        }
    }
}
