/*
 * A list of corners, in which any entry may be null.
 */
package com.renrofen.sinology.code.bean

data class CornerResponse(val data: List<Corner?>? = null)
