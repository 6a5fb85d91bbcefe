/*
 * Bundles a costShow flag with an optional list of OrderInfoPur purchase entries.
 */
package com.renrofen.sinology.code.bean

data class OrderResponse(
    val costShow: Boolean,
    val purList: List<OrderInfoPur>?,
)
