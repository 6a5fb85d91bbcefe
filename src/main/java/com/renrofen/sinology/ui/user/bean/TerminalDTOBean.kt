/*
 * Describes the calling terminal as JSON, with its version, identifiers from the app caches and a
 * source fixed to "TV" by default.
 */
package com.renrofen.sinology.ui.user.bean

import app.cache.AppLibs
import app.cache.UserParameterUtil
import com.google.gson.annotations.SerializedName

/**
 * Each default is read when the constructor runs without that argument, so it reflects the cache
 * state at that moment.
 */
data class TerminalDTOBean(
        @SerializedName("versionNo")
        var versionNo: String? = AppLibs.instanceLazy.versionName,
        @SerializedName("mac")
        var mac: String? = AppLibs.instanceLazy.openId,
        @SerializedName("uuid")
        var uuid: String? = UserParameterUtil.instance.getUuid(),
        @SerializedName("sourceFrom")
        var sourceFrom: String? = "TV",
        @SerializedName("channelPage")
        var channelPage: String? = "",
        @SerializedName("expId")
        var expId: String? = null
)
