/*
 * Holds one purchase entry whose fields, including price and times, are all nullable strings, so
 * any may be absent.
 */
package com.renrofen.sinology.code.bean

data class OrderInfoPur(
    val name: String?,
    val status: String?,
    val price: String?,
    val paidTm: String?,
    val expTm: String?,
    val optMsg: String?,
    val prdId : String?,
    val prcId: String?,
    val progId: String?,
    val optKey: String?,
    val cryType: String?,
    val cryId: String?,

)
