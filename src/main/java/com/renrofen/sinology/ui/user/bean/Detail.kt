/*
 * Holds the child-content part of a history or collection record, keyed in snake_case for Gson.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

/**
 * Only cmsProgramInfo may be null, and both watch values are Ints.
 */
data class Detail(
    @SerializedName("child_content") val childContent: String,
    @SerializedName("child_content_type") val childContentType: String,
    @SerializedName("cms_program_info") val cmsProgramInfo: CmsProgramInfoH?,
    @SerializedName("watch_duration") val watchDuration: Int,
    @SerializedName("watch_progress") val watchProgress: Int
)
