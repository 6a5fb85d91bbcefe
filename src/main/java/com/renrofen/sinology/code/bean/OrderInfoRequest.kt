/*
 * Groups three required strings, appKey, chanCode and version, into one immutable value.
 */
package com.renrofen.sinology.code.bean

data class OrderInfoRequest(
    val appKey: String,
    val chanCode: String,
    val version: String
)
