/*
 * Fills one purchase-history row from an Order: name, pay and expiry times, price and status text.
 * The name TextView stays selected while the row has focus.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.citycode.DateUtil
import app.resources.ViewIds
import com.renrofen.sinology.code.bean.Order
import java.math.BigDecimal

class OrderRecordsViewHolder(val itemView: View) : Presenter.ViewHolder(itemView) {
    init {
        itemView.setOnFocusChangeListener(::setFocusSelected)
    }

    fun setFocusSelected(v: View, focus: Boolean) {
        val d: TextView = v.findViewById(ViewIds.orderName)
        d.isSelected = focus
    }

    fun bindOrder(order: Order) {
        // For productType 3 or 5 with a non-empty priceName, the price name is appended in 【】,
        // e.g. "A" and "B" give "A【B】"; otherwise only the media name shows.
        itemView.findViewById<TextView>(ViewIds.orderName).text =
            if ((order.productType == 3 || order.productType == 5) && order.priceName.length!=0) order.productMediaName+"【"+ order.priceName+"】" else order.productMediaName
        // Each time is passed to DateUtil.reformatTime with the source pattern yyyy-MM-dd HH:mm:ss
        // and the target pattern yyyy/MM/dd HH:mm.
        itemView.findViewById<TextView>(ViewIds.recordPayTime).text = DateUtil.reformatTime(order.payTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm")
        itemView.findViewById<TextView>(ViewIds.recordExpireTime).text = DateUtil.reformatTime(order.expireTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm")
        // amount is divided by 100 exactly, so 1990 shows as "19.9" and 2000 as "20", with no
        // trailing zeros added.
        itemView.findViewById<TextView>(ViewIds.orderPrice).text = BigDecimal.valueOf(order.amount.toLong()).divide(BigDecimal(100))
            .toString()
        itemView.findViewById<TextView>(ViewIds.orderStatusDesc).text = order.statusDes
    }
}
