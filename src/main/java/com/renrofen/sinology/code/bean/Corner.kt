package com.renrofen.sinology.code.bean

/**
 * A corner mark (badge) from corner.json. It shows on an item whose fields match every condition.
 */
data class Corner(
    val cornerId: String? = null,
    val cornerPosition: String? = null,
    val cornerImg: String? = null,
    val cornerCondition: List<Cond?>? = null
) {
    /** fieldValue lists the accepted values joined by "|"; fieldValueList is filled from it. */
    data class Cond(
        val fieldName: String? = null,
        val fieldValue: String? = null,
        var fieldValueList: List<String>? = null
    )
}
