/*
 * A city and its province, each as a name and a code.
 */
package com.renrofen.sinology.code.bean

data class CityResponse(
    val city: String,
    val cityCode: String,
    val province: String,
    val provinceCode: String
)
