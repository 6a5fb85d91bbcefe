/*
 * View holder for the style1 episode item layout. It looks up the title text, video image and
 * corner image once, so each bind reuses them instead of calling findViewById again.
 */
package com.renrofen.sinology.ui.detail.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R

class Style1ContentHolder(itemView: View) : Presenter.ViewHolder(itemView) {
    val rootView = itemView
    val title = itemView.findViewById<TextView>(R.id.title)
    val videoImage = itemView.findViewById<ImageView>(R.id.video)
    val cornerImage = itemView.findViewById<ImageView>(R.id.corner)
}
