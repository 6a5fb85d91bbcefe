/*
 * Carries one order's number, product, price, callback address and order type, all as strings.
 */
package com.renrofen.sinology.code.bean

data class AliData(
    val order_no: String,
    val product_id: String,
    val product_name: String,
    val price: String,
    val callback_url: String,
    val orderType: String,
)
