/*
 * Wraps one inflated module 23 item view and looks up its single PosterView by R.id.posterView
 * once, at construction.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout023ViewContentHolder(
    val itemView: View
) :
    Presenter.ViewHolder(itemView) {

    /**
     * Cached so binds do not search the view tree again.
     */
    private val posterView: PosterView<ProgramBean> = itemView.findViewById(R.id.posterView)

    fun getPosterView(): PosterView<ProgramBean> {
        return posterView
    }

}
