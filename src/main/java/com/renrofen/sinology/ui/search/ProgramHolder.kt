/*
 * Caches the item's poster view so the presenter can bind data and clicks without repeated
 * lookups.
 */
package com.renrofen.sinology.ui.search

import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.poster.PosterView

class ProgramHolder(itemView: View) : Presenter.ViewHolder(itemView) {

    val posterView: PosterView<Any> = itemView.findViewById(R.id.id_standard_poster_view)

}
