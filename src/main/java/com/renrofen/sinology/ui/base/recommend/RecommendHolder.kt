/*
 * Holds the poster view for one recommendation item so that the presenter can bind a program to
 * it.
 */
package com.renrofen.sinology.ui.base.recommend

import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.PosterView

class RecommendHolder(val itemView: View) : Presenter.ViewHolder(itemView) {
    val poster: PosterView<ProgramBean> = itemView.findViewById(R.id.root_id)
}
