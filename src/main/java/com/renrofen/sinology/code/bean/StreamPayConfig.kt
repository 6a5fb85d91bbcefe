/*
 * Data class pairing a nullable id with a nullable integer pay status.
 */
package com.renrofen.sinology.code.bean

data class StreamPayConfig(
    var id: String?,
    var payStatus: Int?
)
