/*
 * Pairs an error code and message with an OrderResponse value.
 */
package com.renrofen.sinology.code.bean

data class OrderInfo(
        val errorCode: Int,
        val errorMessage: String,
        val response: OrderResponse
)
