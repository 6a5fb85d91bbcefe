package com.renrofen.sinology.ui.user.bean

import app.cache.AppLibs
import app.cache.UserParameterUtil
import com.google.gson.annotations.SerializedName

/**
 * 查询商品信息列表 请求体
 */
data class ProductListReq(
    /**
     * 产品id列表
     */
    @SerializedName("prdIds")
    var prdIds: List<String>? = null,

    /**
     * 产品标识
     */
    @SerializedName("prdKeys")
    var prdKeys: List<String>? = null,
    /**
     * 应用key
     */
    @SerializedName("appKey")
    val appKey: String = AppLibs.instanceLazy.appKey,
    /**
     * 渠道标识
     */
    @SerializedName("channelCode")
    val channelCode: String = AppLibs.instanceLazy.channelCode,
    /**
     * 用户id
     */
    @SerializedName("userId")
    val userId: String = UserParameterUtil.instance.getUserId(),
    /**
     * 设备标识码
     */
    @SerializedName("uuid")
    val uuid: String = UserParameterUtil.instance.getUuid(),
    /**
     * 版本
     */
    @SerializedName("version")
    val version: String = AppLibs.instanceLazy.versionName
)
