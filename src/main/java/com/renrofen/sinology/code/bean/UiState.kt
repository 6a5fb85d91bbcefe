/*
 * Models the result of a load as one of four states: success with data, error, loading or
 * cancelled. An Error works out its own display text and drawable from the throwable when the
 * caller leaves them null.
 */
package com.renrofen.sinology.code.bean

import app.cache.ViewUtils.getString2
import com.renrofen.sinology.R

/**
 * Sealed with a private constructor, the nested subtypes are the only states, so the when in
 * toString covers them all without an else branch.
 */
sealed class UiState<out R> private constructor() {
    /**
     * 操作成功
     *
     * @param T [Success.data] 正常返回的数据
     */
    data class Success<out T>(val data: T) : UiState<T>()

    /**
     * @param throwable 异常
     * @param errorMessage 错误消息，例如：数据错误
     * @param errorID 错误图片资源ID，例如：R.drawable.no_result
     */
    data class Error(
        val throwable: Throwable,
        var errorMessage: String? = null,
        var errorID: Int? = null
    ) : UiState<Nothing>() {

        /**
         * Only fields left null are filled. A message containing "errorCode": gets the no-result
         * text and drawable; any other message, or a null one, gets the no-network pair.
         */
        init {
            // 消息中带有 "errorCode" 表示服务端返回了错误结果，否则按网络异常处理
            if (throwable.message?.contains("\"errorCode\":") == true) {
                if (errorMessage == null) {
                    errorMessage = getString2(R.string.error_no_result)
                }
                if (errorID == null) {
                    errorID = R.drawable.no_result
                }
            } else {
                if (errorMessage == null) {
                    errorMessage = getString2(R.string.error_no_network)
                }
                if (errorID == null) {
                    errorID = R.drawable.no_network
                }
            }
        }

    }

    /**
     * Represents that code is generate nothing
     * or some code wait for get result
     */
    object Loading : UiState<Nothing>()

    /**
     * 取消状态
     */
    object Cancel : UiState<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$throwable]"
            // Loading and Cancel are objects, so these branches match by equality rather than by
            // type.
            Loading -> "Loading"
            Cancel -> "Cancel"
        }
    }
}
