/*
 * Leanback view holder for a page item that keeps the root view and its tv_text label, so binding
 * can reach them without another lookup.
 */
package com.renrofen.sinology.ui.detail.presenter

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R

class PageHolder(itemView: View) : Presenter.ViewHolder(itemView) {
    val rootView = itemView
    val title = itemView.findViewById<TextView>(R.id.tv_text)
}
