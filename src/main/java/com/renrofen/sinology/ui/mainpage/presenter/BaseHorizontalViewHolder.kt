/*
 * Looks up a row's title text, title image and horizontal grid by their view tags in itemView. A
 * missing tag makes construction fail, because each property is non-null.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.ui.detail.view.XHorizontalGridView

abstract class BaseHorizontalViewHolder(val itemView: View) : Presenter.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewWithTag("module_title")
    val titleImageView: ImageView = itemView.findViewWithTag("module_title_image")
    var gridView: XHorizontalGridView = itemView.findViewWithTag("module_horizontal_gridview")
        private set
}
