/*
 * Turns Alternate program entries into Leanback cells. Creation inflates the plain menu layout
 * into an AlternateProgramViewHolder, and binding hands the entry to it for title, time range and
 * VIP badge.
 */
package com.renrofen.sinology.ui.alternate.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Alternate

class AlternateProgramPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_lb, parent, false)
        return AlternateProgramViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val holder = viewHolder as AlternateProgramViewHolder
        val alternate = item as Alternate
        holder.bind(alternate)
    }

    /**
     * Nothing is cleared on unbind, so a recycled holder keeps its old text until the next bind
     * overwrites it.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }
}
