/*
 * Models one entry of an alternate content list that Gson fills from JSON, with each field bound
 * by @SerializedName to the key of the same name, and works out from vipFlag whether the entry is
 * VIP content.
 */
package com.renrofen.sinology.code.bean

import com.google.gson.annotations.SerializedName

data class Alternate(
    @SerializedName("alternateListID")
    val alternateListID: String,
    @SerializedName("contentId")
    val contentId: String,
    @SerializedName("contentType")
    val contentType: String,
    @SerializedName("contentUUID")
    val contentUUID: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("hImage")
    val hImage: String,
    @SerializedName("seriesSubId")
    val seriesSubId: Int,
    @SerializedName("seriesSubUuid")
    val seriesSubUuid: String,
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("vipFlag")
    val vipFlag: String,
    @SerializedName("vipProductId")
    val vipProductId: Any
) {
    /**
     * Only the flag strings "1" and "3" count as VIP, so any other value gives false.
     */
    fun isVip():Boolean{
        return "1" == vipFlag || "3" == vipFlag
    }
}
