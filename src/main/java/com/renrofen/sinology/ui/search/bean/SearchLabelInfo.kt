/*
 * A plain data holder in which every field has a default, so a Label built without arguments has
 * an empty name and no query pair (both null).
 */
package com.renrofen.sinology.ui.search.bean

/**
 * The answer of c/stats: one label per value of the counted field, with the query pair
 * (statsField=statsValue) that narrows the search to it.
 */
data class SearchLabelInfo(val data: List<Label> = emptyList()) {
    data class Label(
        val name: String = "",
        val statsField: String? = null,
        val statsValue: String? = null
    )
}
