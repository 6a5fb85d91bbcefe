/*
 * Holds error text, a numeric error code, a description and a DataBean payload.
 */
package com.renrofen.sinology.ui.user.bean

data class AuthorizeResult(
    val error: String,
    val error_code: Int,
    val error_description: String,

    val data: DataBean
) {
}
