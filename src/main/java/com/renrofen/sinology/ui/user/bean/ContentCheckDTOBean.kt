/*
 * Carries the fields of a content check request as a Gson-serialized object, each property mapped
 * to the JSON key in its annotation.
 */
package com.renrofen.sinology.ui.user.bean

import app.cache.AppLibs as Libs
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument instance can be built. Each such build reads
 * appKey and channelId from Libs.instanceLazy, and entryPoint starts as cboxUser.
 */
data class ContentCheckDTOBean(
    // ID
    @SerializedName("id") var id: String? = null,

    //内容名称
    @SerializedName("name") var name: String? = null,

    //节目ID
    @SerializedName("contentId") var contentId: String? = null,

    //进入点，默认值：cboxUser
    @SerializedName("entryPoint") var entryPoint: String? = "cboxUser",

    //内容源
    @SerializedName("source") var source: String? = null,

    //内容类型
    @SerializedName("contentType") var contentType: String? = null,

    //内容分级
    @SerializedName("contentLevel") var contentLevel: String? = null,

    //付费类型
    @SerializedName("contentPay") var contentPay: String? = null,

    //APPkey
    @SerializedName("appKey") var appKey: String? = Libs.instanceLazy.getAppKey(),

    //统计ID
    @SerializedName("channelId") var channelId: String? = Libs.instanceLazy.getChannelCode())
