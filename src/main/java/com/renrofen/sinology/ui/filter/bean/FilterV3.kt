/*
 * Describes one filter, with an integer display type and a nullable, mutable list of its values.
 */
package com.renrofen.sinology.ui.filter.bean

import androidx.annotation.Keep

@Keep
data class FilterV3(
    val conditionalKeyword: String?,
    val displayType: Int,
    val filterName: String?,
    val filterValue: MutableList<FilterValueV3>?,
    val type: String?
)
