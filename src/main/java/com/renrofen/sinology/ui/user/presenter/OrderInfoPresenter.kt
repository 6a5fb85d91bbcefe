/*
 * Leanback presenter that inflates item_order_info into an OrderInfoViewHolder and passes each
 * bound OrderInfoPur to bindOrder, which fills the fields and sets the click action.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.OrderInfoPur

class OrderInfoPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_info, parent, false)
        return OrderInfoViewHolder(view)
    }

    override fun onBindViewHolder(v: ViewHolder, i: Any) {
        // Any item that is not an OrderInfoPur throws ClassCastException here.
        val orderInfo = i as OrderInfoPur
        (v as OrderInfoViewHolder).bindOrder(orderInfo)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
