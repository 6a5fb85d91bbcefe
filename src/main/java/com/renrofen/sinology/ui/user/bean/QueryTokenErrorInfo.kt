/*
 * Maps a token query error from JSON, defaulting to -1 and "unknown_error" when absent.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

data class QueryTokenErrorInfo(
        @SerializedName("error_code")
        var errorCode: Int = -1,
        @SerializedName("error")
        var error: String = "unknown_error"
)
