/*
 * Two-value enum telling TYPE_SEARCH labels apart from TYPE_TOP labels.
 */
package com.renrofen.sinology.ui.search.bean

enum class LabelType {
    TYPE_SEARCH, TYPE_TOP
}
