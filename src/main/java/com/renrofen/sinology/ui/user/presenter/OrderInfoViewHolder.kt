/*
 * Shows one order summary in a list row and handles its click. bindOrder writes six order fields,
 * putting "--" in place of null or empty values. It then installs a click listener that opens a
 * page chosen by optKey and, whatever the key, sends a contentClick event through the sensor
 * target when one is returned. Focus changes toggle the selected state of the name text through
 * setFocusSelected.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.cache.Terminal
import app.citycode.ActivityLauncher
import app.report.SensorLib
import app.resources.ViewIds
import app.user.presenter.ActionType as PayAction
import com.renrofen.sinology.code.bean.OrderInfoPur

class OrderInfoViewHolder(val itemView: View) : Presenter.ViewHolder(itemView) {


    init {
        // Registered once per holder rather than on each bind, since it does not depend on the
        // bound order.
        itemView.setOnFocusChangeListener(::setFocusSelected)
    }

    fun bindOrder(order: OrderInfoPur) {
        itemView.findViewById<TextView>(ViewIds.orderName).text = textOrPlaceholder(order.name)
        itemView.findViewById<TextView>(ViewIds.orderStatus).text = textOrPlaceholder(order.status)
        itemView.findViewById<TextView>(ViewIds.orderPrice).text = textOrPlaceholder(order.price)
        itemView.findViewById<TextView>(ViewIds.orderPaidTime).text = textOrPlaceholder(order.paidTm)
        itemView.findViewById<TextView>(ViewIds.orderExpireTime).text = textOrPlaceholder(order.expTm)
        itemView.findViewById<TextView>(ViewIds.orderActionMessage).text = textOrPlaceholder(order.optMsg)
        // Set again on each bind so the click acts on the order currently shown.
        itemView.setOnClickListener {
            // Only the three known keys open a page; any other optKey, including null, opens
            // nothing but still reports the click below.
            if (order.optKey == PayAction.RE_MG.action) {
                ActivityLauncher.openH5(itemView.context,Terminal.getConfigValue("HTML_PATH_MANAGER_RENEWAL"))
            } else if (order.optKey == PayAction.RE.action) {
                ActivityLauncher.openMemberCenter(itemView.context, order.prdId,
                        null)
            } else if (order.optKey == PayAction.PAY.action) {
                ActivityLauncher.openMemberCenter(itemView.context, order.prdId,
                        null)
            }
            val sensor = SensorLib.getSensorTarget2(itemView.context)
            sensor?.apply {
                // The elvis applies only to the else branch: cryId "c1" gives "c1"; an empty cryId
                // with prdId "p1" gives "p1"; with both missing the result is an empty string.
                val contentId = if (!order.cryId.isNullOrEmpty()) order.cryId else order.prdId ?: ""

                this.setProperty("actiontype", order.optKey)
                this.setProperty("substanceid", contentId)
                this.setProperty("contentType", order.cryType)
                this.setProperty("substancename", order.name)
                this.setProperty("currentPageType", "订购信息页")
                this.setProperty("ClickType", "内容")
                this.setProperty("original_substanceid", "")
                this.setProperty("original_substancename", "订购信息页")
                this.trackEvent("contentClick")
            }

        }
    }

    private val emptyPlaceholder = "--"
    /**
     * Both null and "" come back as "--", so a missing price shows as --.
     */
    private fun textOrPlaceholder(s: String?): String? = if (s.isNullOrEmpty()) emptyPlaceholder else s

    companion object {
        /**
         * Marks the name TextView selected while the row has focus and clears that state when
         * focus leaves.
         */
        fun setFocusSelected(v: View, focus: Boolean) {
            val d: TextView = v.findViewById(ViewIds.orderName)
            d.isSelected = focus
        }
    }
}
