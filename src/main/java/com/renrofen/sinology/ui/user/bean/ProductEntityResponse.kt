/*
 * Holds the product list and its expId, and turns a chosen product and price position into an
 * OrderReq. For an operation price the order carries only the QR code link. Otherwise a full order
 * is built, and its terminal section carries expId.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

data class ProductEntityResponse(
    @SerializedName("expId")
    val expId: String,
    @SerializedName("products")
    val products: List<Product>
) {

    fun getOrderMsg(
        productPos: Int,
        pricePos: Int,
        contentMsg: ContentCheckDTOBean? = null
    ): OrderReq {

        // Both positions index the lists directly, so an out-of-range productPos or pricePos
        // throws IndexOutOfBoundsException.
        val price = products[productPos].prices[pricePos]
        return if (price.isOperation) {
            OrderReq(isOperation = true, qrCodeLink = price.qrCodeLink)
        } else {
            val productId = price.prdId
            OrderReq(
                id = productId,
                contentCheckDTO = contentMsg ?: ContentCheckDTOBean(),
                terminalDTO =TerminalDTOBean(expId=expId),
                priceDTO = PriceDTOBean().apply {
                    id = price.id
                    // The charged price is the discount price minus the coupon amount, floored at
                    // zero: 1200 - 200 gives 1000, and 500 - 800 gives 0.
                    this.price = Math.max((price.priceDiscount - price.couponAmount), 0)
                    isIfContinued = price.ifContinued
                    ifUpgraded = price.ifUpgraded
                },
                voucherDTO =
                    price.couponCode?.let {
                        VoucherDTOBean(couponType = 1).apply {
                            code = it.toString()
                        }
                    },
                couponAmount = price.couponAmount,
                couponExpTime = price.couponExpTime,
            )
        }
    }
}
