/*
 * Holder for one item inside a layout_004 row, which exposes its root view and the single poster
 * found by id.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class Layout004ViewContentHolder(itemView: View) : Presenter.ViewHolder(itemView) {
    /**
     * Same object as itemView, exposed under a second name.
     */
    val rootView = itemView
    val posterView = itemView.findViewById<PosterView<ProgramBean>>(R.id.posterView)
}
