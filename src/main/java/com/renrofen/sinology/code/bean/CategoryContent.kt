/*
 * Maps one content entry of a category listing from JSON through Gson, one property per JSON key,
 * ready to be collected in a CategoryContents list.
 */
package com.renrofen.sinology.code.bean

import com.google.gson.annotations.SerializedName

/**
 * drm is the only field typed Int. vipProductId is typed Any, so Gson gives whatever JSON type
 * arrives, for example a Double for a number.
 */
data class CategoryContent(
    @SerializedName("alternateNumber")
    val alternateNumber: String,
    @SerializedName("contentId")
    val contentId: String,
    @SerializedName("contentType")
    val contentType: String,
    @SerializedName("contentUUID")
    val contentUUID: String,
    @SerializedName("drm")
    val drm: Int,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("grade")
    val grade: String,
    @SerializedName("hImage")
    val hImage: String,
    @SerializedName("issuedate")
    val issuedate: String,
    @SerializedName("lastPublishDate")
    val lastPublishDate: String,
    @SerializedName("movieLevel")
    val movieLevel: String,
    @SerializedName("periods")
    val periods: String,
    @SerializedName("realExclusive")
    val realExclusive: String,
    @SerializedName("recentMsg")
    val recentMsg: String,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("vImage")
    val vImage: String,
    @SerializedName("vipFlag")
    val vipFlag: String,
    @SerializedName("vipProductId")
    val vipProductId: Any,
    @SerializedName("year")
    val year: String
)
