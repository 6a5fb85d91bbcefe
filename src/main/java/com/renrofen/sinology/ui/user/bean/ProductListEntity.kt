/*
 * Top-level reply envelope: a status code and a message wrap the ProductEntityResponse that builds
 * orders.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

data class ProductListEntity(
    @SerializedName("message")
    val message: String,
    @SerializedName("response")
    val response: ProductEntityResponse,
    @SerializedName("statusCode")
    val statusCode: String
)
