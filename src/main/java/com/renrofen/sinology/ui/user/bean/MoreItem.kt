/*
 * Holds one entry's item type and title; toString labels the type "actionType".
 */
package com.renrofen.sinology.ui.user.bean

/**
 * 更多
 */
data class MoreItem(
    val itemType: String = "",
    val title: String = ""
) {
    override fun toString(): String {
        return "actionType: $itemType, title: $title"
    }
}
