/*
 * Holds one short-video or content item as Gson maps it from JSON, one mutable property per key.
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use that constructor, which means keys missing from the payload keep the defaults shown
 * here: empty strings for required text, zero for counters and null elsewhere. Episode children
 * nest as a list of SubContent.
 */
package com.renrofen.sinology.code.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields, since Gson matches JSON keys to field names by
 * reflection. The field-targeted SerializedName alternates let one property accept either
 * spelling. For example, both "retrieve_id" and "retrieveId" fill retrieveId, and "programId"
 * fills contentId. Because vimage is typed Any, Gson builds whatever its JSON shape is, such as a
 * map, a list or a string.
 */
@Keep
data class ShortData(
    var definition: String? = null,
    var drm: String? = null,
    var headTime: String? = null,
    var materialEndTime: String? = null,
    var materialStartingTime: String? = null,
    var pic496x280: String? = null,
    var positiveTrailer: String? = null,
    var relatedPositives: String? = null,
    var subType: String? = null,
    var tag: String? = null,
    var tailTime: String? = null,
    var tcCode: String? = null,
    var tpCode: String? = null,
    var typeName: String? = null,
    var jumpQueueFlag: Int? = null,
    @field:SerializedName(
        value = "contentId",
        alternate = ["programId"]
    ) var contentId: String = "",
    var contentType: String = "",
    var realExclusive: String = "",
    var videoType: String = "",
    var videoClass: String = "",
    var vipFlag: String? = null,
    var menuStyle: Int = 0,
    var contentUUID: String? = null,
    var contentVideoClass: String? = null,
    var contentVideoType: String? = null,
    var duration: String? = null,
    var expId: String? = null,
    var extra: String? = null,
    @field:SerializedName(
        value = "himage",
        alternate = ["hImage"]
    ) var himage: String? = null,
    var logId: String? = null,
    var mediaCode: String? = null,
    var mediaCodeImg: String? = null,
    var mediaId: String? = null,// 媒资id
    var mediaVideoClass: String? = null,
    var mediaVideoType: String? = null,
    var programSetId: String? = null,
    @field:SerializedName(
        value = "retrieveId",
        alternate = ["retrieve_id"]
    ) var retrieveId: String? = null,
    @field:SerializedName(
        value = "strategyId",
        alternate = ["strategy_id"]
    ) var strategyId: String? = null,
    @field:SerializedName(
        value = "sceneId",
        alternate = ["scene_id"]
    ) var sceneId: String? = null,
    @field:SerializedName(
        value = "sectionId",
        alternate = ["section_id"]
    ) var sectionId: String? = null,
    var subTitle: String? = null,
    var systemSource: String? = null,
    var title: String = "",
    var upvoteCount: String? = null,
    var publishDate: String? = null,
    var vimage: Any? = null,
    /**
     * 是否上报过
     */
    var isUpload: Int? = 0,
    var weight: String? = null,
    var coverList: String? = null,
    @SerializedName(value = "vid", alternate = ["vId"])
    var vid: String? = null,
    var cInjectId: String? = null,
    var payStatus: String? = null,
    var shortVideoPlayedDuration: Int = 0,//已播放时长
    var seriessubDetails: List<SubContent>? = null
)
