/*
 * One node in a category tree, where child defaults to a new empty list, so leaf nodes never hold
 * null children.
 */
package com.renrofen.sinology.ui.filter.bean

import androidx.annotation.Keep

@Keep
data class CategoryNode(
    var addrCode: String? = null,
    var cateType: String? = null,
    var id: String? = null,
    var title: String? = null,
    var searchCondition: String? = null,
    var child : List<CategoryNode> = arrayListOf()
)
