/*
 * Supplies Leanback rows with cells for CategoryContent items. Each cell inflates the numbered
 * menu layout into an AlternateViewHolder, and binding passes the item to that holder.
 */
package com.renrofen.sinology.ui.alternate.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.CategoryContent

class AlternatePresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_lb_number, parent, false)
        return AlternateViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val holder = viewHolder as AlternateViewHolder
        // Any other item type throws ClassCastException here, so the adapter feeding this
        // presenter must hold only CategoryContent.
        val content = item as CategoryContent
        holder.bind(content)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
