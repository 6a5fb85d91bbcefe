/*
 * View holder for the style2 episode layout that caches its title, ripple view, corner image and
 * playing image. Style2ContentPresenter binds only the title and the corner image.
 */
package com.renrofen.sinology.ui.detail.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.poster.RippleView

class Style2ContentHolder(itemView: View) : Presenter.ViewHolder(itemView) {
    val rootView = itemView
    val title = itemView.findViewById<TextView>(R.id.tv_style_title)
    val ripple = itemView.findViewById<RippleView>(R.id.rv_style_ripple)
    val cornerImage = itemView.findViewById<ImageView>(R.id.iv_style_corner)
    val playingImage = itemView.findViewById<ImageView>(R.id.iv_style_playing)
}
