/*
 * Gson maps one history or favorites entry from the network onto this record through the
 * snake_case keys, and skips uri because it is @Transient. The two converters reshape the entry
 * into local body beans. They flatten the optional program info and detail, so any missing value
 * becomes an empty string or zero and the results never carry nulls from these sources.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

/**
 *
 * 描述：网络获取历史收藏列表数据
 *
 */
data class NetHistoryCollectBean(
        @SerializedName("act_time")
        val actTime: Long,
        @SerializedName("cms_program_info")
        val cmsProgramInfo: CmsProgramInfoH?,
        @SerializedName("content")
        val content: String,
        @SerializedName("content_type")
        val contentType: String,
        @SerializedName("detail")
        val detail: Detail?,
        @SerializedName("id")
        var id: Long = 0,
        @SerializedName("type")
        val type: Int,
        @Transient
        var uri: String = ""
) {

    /**
     * Builds the favorites body; the two positional slots after vipFlag are given empty strings
     * because detail is not read here.
     */
    fun toCollectionRecord(): CollectionBodyBean {
        return CollectionBodyBean(
                content,
                contentType,
                cmsProgramInfo?.vipFlag ?: "",
                "",
                "",
                cmsProgramInfo?.hImage ?: "",
                cmsProgramInfo?.recentMsg ?: "",
                cmsProgramInfo?.subTitle ?: "",
                cmsProgramInfo?.title ?: "",
                vImage = cmsProgramInfo?.vImage ?: "",
                actTime = actTime
        )
    }

    /**
     * Fills those two slots from detail's child content fields; watchDuration goes through toLong
     * and falls back to 0 when detail is null.
     */
    fun toHistoryRecord(): HistoryCollectBodyBean {
        return HistoryCollectBodyBean(
                content,
                contentType,
                cmsProgramInfo?.vipFlag ?: "",
                detail?.childContent ?: "",
                detail?.childContentType ?: "",
                cmsProgramInfo?.hImage ?: "",
                cmsProgramInfo?.recentMsg ?: "",
                cmsProgramInfo?.subTitle ?: "",
                cmsProgramInfo?.title ?: "",
                vImage = cmsProgramInfo?.vImage ?: "",
                watchDuration = detail?.watchDuration?.toLong() ?: 0L,
                actTime = actTime,
                watchProgress = detail?.watchProgress ?: 0
        )
    }
}
