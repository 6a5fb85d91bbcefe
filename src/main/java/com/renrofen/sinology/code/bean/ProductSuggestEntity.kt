package com.renrofen.sinology.code.bean

/**
 * @desc：二维码实体类
 */
data class ProductSuggestEntity(val firstLine: String, val secLine: String, val qrCodeLink: String)
