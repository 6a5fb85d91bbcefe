/*
 * Gson model of a VIP-rights reply: the JSON "response" array maps to rights, and each Right
 * carries an app key, expiry flag and time, and product and user ids. The class has initializers
 * and a no-argument constructor, so absent fields keep the defaults of null rights and errorCode
 * "0".
 */
package com.renrofen.sinology.ui.player.bean

import com.google.gson.annotations.SerializedName

class UserVipInfo {
    @SerializedName("response")
    var rights:List<Right>?=null

    @SerializedName("errorCode")
    var errorCode: String = "0"

    @SerializedName("errorMessage")
    val errorMessage: String = ""

    data class Right(
        @SerializedName("appKey")
        val appKey: String,
        @SerializedName("expireFlag")
        val expireFlag: Boolean,
        @SerializedName("expireTime")
        val expireTime: String,
        @SerializedName("id")
        val id: Long,
        @SerializedName("productId")
        val productId: Long,
        @SerializedName("productName")
        val productName: String,
        @SerializedName("userId")
        val userId: Long,

        @SerializedName("prdAlias")
        val prdAlias:String,
        @SerializedName("prdParentId")
        val prdParentId:String,
        @SerializedName("childrenId")
        val childrenId:String
    )
}
