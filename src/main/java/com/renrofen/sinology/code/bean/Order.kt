/*
 * Holds one order record as read-only values: amounts, prices and identifiers as Int, times, codes
 * and names as String, and ifUpgraded as Boolean, with no parsing or checking of any field.
 */
package com.renrofen.sinology.code.bean

/**
 * All 34 properties are non-null vals, so each must be supplied at construction; equals, hashCode,
 * copy and toString are generated from every one of them.
 */
data class Order(

        val amount: Int,
        val appKey: String,
        val basicDuration: Int,
        val channelId: String,
        val code: String,
        val contentId: String,
        val contentType: String,
        val createTime: String,
        val currency: String,
        val deductAmt: Int,
        val duration: Int,
        val durationUnit: String,
        val entryPoint: String,
        val expireTime: String,
        val id: Int,
        val ifUpgraded: Boolean,
        val mediaId: String,
        val mediaName: String,
        val originalPrice: Int,
        val payAmt: Int,
        val payChannelId: Int,
        val payChannelName: String,
        val payTime: String,
        val priceId: Int,
        val priceName: String,
        val productId: Int,
        val productMediaName: String,
        val productName: String,
        val productType: Int,
        val sourceFrom: String,
        val status: String,
        val statusDes: String,
        val symbol: String,
        val tranExpireTime: String
)
