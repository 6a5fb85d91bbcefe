/*
 * Holds a token response that Gson fills from JSON, each property bound to its key by
 * SerializedName.
 */
package com.renrofen.sinology.code.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor; Gson then keeps these
 * defaults (empty string, -1, 0) for keys missing from the JSON.
 */
data class TokenInfo (
    @SerializedName("access_token")
    var accessToken: String = "",
    @SerializedName("token_type")
    var tokenType: String = "",
    @SerializedName("refresh_token")
    var refreshToken: String = "",
    @SerializedName("expires_in")
    var expiresIn: Int = -1,
    @SerializedName("scope")
    var scope: String = "",
    @SerializedName("createTime")
    var createTime: Long = 0L,
    @SerializedName("jti")
    var jti: String = "",
    @SerializedName("group_code") // 集团编码
    var groupCode: String = ""
)
