package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

/**
 * Wraps the server's total count and the list of history or favorites entries that Gson parses.
 */
data class NetHistoryCollectResult(
        @SerializedName("total")
        val total: Int,
        @SerializedName("list")
        val list: List<NetHistoryCollectBean>
)
