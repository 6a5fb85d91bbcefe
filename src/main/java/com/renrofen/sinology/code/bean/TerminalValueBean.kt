package com.renrofen.sinology.code.bean

/**
 * One entry of the terminal config's data object, e.g. a product tip: value (JSON text) and two
 * images.
 */
data class TerminalValueBean(
    val value: String = "",
    val image1: String = "",
    val image2: String = ""
)
