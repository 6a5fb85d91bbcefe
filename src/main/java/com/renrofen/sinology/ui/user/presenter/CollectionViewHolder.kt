/*
 * Holds the poster view found once in the inflated item layout, so presenters bind to it directly.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.poster.PosterView

class CollectionViewHolder(val itemView: View) : Presenter.ViewHolder(itemView) {
    val posterView: PosterView<Any> = itemView.findViewById(R.id.id_standard_poster_view)
}
