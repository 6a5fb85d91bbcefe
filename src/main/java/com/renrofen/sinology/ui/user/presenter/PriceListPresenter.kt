/*
 * Leanback presenter that inflates item_price_list into a PriceListViewHolder and passes each
 * bound Price to bindPrice; an item that is not a Price throws ClassCastException.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.user.bean.Price

class PriceListPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_price_list, parent,false)
        return PriceListViewHolder(view)
    }

    override fun onBindViewHolder(v: ViewHolder, i: Any) {
        val price = i as Price
        (v as PriceListViewHolder).bindPrice(price)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
