/*
 * One filter value whose nullable children list can nest further values into a tree.
 */
package com.renrofen.sinology.ui.filter.bean

import androidx.annotation.Keep

@Keep
data class FilterValueV3(
    val key: String?,
    val title: String?,
    val children: MutableList<FilterValueV3>?,
    val type: String?,
    val des: String?
)
