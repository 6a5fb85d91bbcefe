@file:JvmName("UiStateKt")

package com.renrofen.sinology.code.bean

/**
 * Does this state represent success ?
 *
 * @return true if it is [UiState.Success] success and data is not null
 */
val UiState<*>.succeeded
    get() = this is UiState.Success && data != null
