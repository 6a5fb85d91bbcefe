/*
 * Leanback presenter that inflates item_order_record into an OrderRecordsViewHolder and passes
 * each bound Order to bindOrder.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Order

class OrderRecordsPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_record, parent, false)
        return OrderRecordsViewHolder(view)
    }

    override fun onBindViewHolder(v: ViewHolder, i: Any) {
        // Any item that is not an Order throws ClassCastException here.
        val orderRecord = i as Order
        (v as OrderRecordsViewHolder).bindOrder(orderRecord)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
