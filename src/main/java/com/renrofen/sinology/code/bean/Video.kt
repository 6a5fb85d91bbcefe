/*
 * Holds one playable item, on-demand or live, in a mutable data class; title has no default, so
 * every caller must pass it.
 */
package com.renrofen.sinology.code.bean

data class Video(
    var videoType: String,
    var contentId: String,
    var contentUUID: String,
    var liveUrl: String = "",
    var bufferTime: Int = 0,
    var liveParam: List<LiveParam>? = null,
    var liveUrls: List<LiveUrls>? = null,
    var title: String?,
    var streamPayConfig: List<StreamPayConfig>? = null,
    var playStartTime: String? = null,
    var playEndTime: String? = null
)


/*
包含字段：
  videoType :（播放影片和直播的类型标志）
  contentId:（点播生产内容的唯一id）
  contentUUID:（内容中心的唯一id）
  liveUrl:（直播地址）
 */
