package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("appKey")
    val appKey: String,
    @SerializedName("channelCode")
    val channelCode: String,
    @SerializedName("childIds")
    val childIds: String,
    @SerializedName("corner")
    val corner: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("currencyDesc")
    val currencyDesc: String,
    @SerializedName("extCode")
    val extCode: Any?,
    @SerializedName("extData")
    val extData: Any?,
    @SerializedName("horzPoster")
    val horZPoster: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("memo")
    val memo: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("payChannels")
    val payChannels: Any?,
    @SerializedName("perpPoster")
    val perPPoster: String,
    @SerializedName("prdKey")
    val prdKey: String,
    @SerializedName("prdSource")
    val prdSource: String, //产品渠道（tx 腾讯权益）
    @SerializedName("prdType")
    val prdType: Int,
    @SerializedName("prices")
    var prices: List<Price>,
    @SerializedName("status")
    val status: Int,
    @SerializedName("recordNo")
    val recordNo: String?,
    @SerializedName("account")
    val account: String?,
    @SerializedName("copyright")
    val copyright: String?
) {
    /**
     * True only when prdSource equals exactly "tx"; the comparison is case-sensitive, so "TX" or
     * an empty source gives false.
     */
    fun isTxVip() = prdSource == "tx"
}
