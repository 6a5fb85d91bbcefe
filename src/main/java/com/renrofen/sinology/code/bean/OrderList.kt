/*
 * Pairs an integer error code and message with a non-null Response payload.
 */
package com.renrofen.sinology.code.bean

data class OrderList(
    val errorCode: Int,
    val errorMessage: String,
    val response: Response
)
