/*
 * Gson shape of a city lookup response with its status fields.
 */
package com.renrofen.sinology.code.bean

data class CityCode(
    val message: String,
    val response: CityResponse,
    val statusCode: String
)
