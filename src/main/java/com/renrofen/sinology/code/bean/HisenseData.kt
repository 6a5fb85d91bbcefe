/*
 * Immutable value holder for one payment record, with every field kept as text.
 */
package com.renrofen.sinology.code.bean

/**
 * Equality compares all seven fields.
 */
data class HisenseData(val appName: String,
                       val tradeNum: String,
                       val goodsPrice: String,
                       val notifyUrl: String,
                       val flowType: String,
                       val status: String,
                       val thirdUserId: String)
