/*
 * Holds one program record that Gson fills from JSON by its serialized names, with every field
 * defaulting to an empty string. The two image getters treat the underscored and joined keys as
 * alternatives for the same slot.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

data class CmsProgramInfoH(
        @SerializedName("content_id")
        var contentId: String = "",

        @SerializedName("content_type")
        var contentType: String = "",

        @SerializedName("vip_flag")
        var vipFlag: String = "",

        @SerializedName("content_uuid")
        var contentUuid: String = "",

        @SerializedName("h_image")
        var hImage: String = "",

        @SerializedName("himage")
        var himage: String = "",

        @SerializedName("recent_msg")
        var recentMsg: String = "",

        @SerializedName("sub_title")
        var subTitle: String = "",

        @SerializedName("title")
        var title: String = "",

        @SerializedName("v_image")
        var vImage: String = "",

        @SerializedName("video_class")
        var videoClass: String = "",

        @SerializedName("video_type")
        var videoType: String = "",

        @SerializedName("vimage")
        var vimage: String = ""
) {
    /**
     * Returns hImage unless it is null or empty, then falls back to himage. For example, hImage ""
     * with himage "a.png" gives "a.png", and both empty gives "".
     */
    fun getImageH(): String {
        return if (hImage.isNullOrEmpty()) himage else hImage
    }

    /**
     * Uses the same fallback for the vertical pair: vImage first, then vimage.
     */
    fun getImageV(): String {
        return if (vImage.isNullOrEmpty()) vimage else vImage
    }
}
