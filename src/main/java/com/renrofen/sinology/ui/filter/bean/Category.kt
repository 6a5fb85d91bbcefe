/*
 * Holds an optional list of top-level category nodes; data stays null until assigned.
 */
package com.renrofen.sinology.ui.filter.bean

import androidx.annotation.Keep

@Keep
data class Category(
    var data : List<CategoryNode>? = null
)
