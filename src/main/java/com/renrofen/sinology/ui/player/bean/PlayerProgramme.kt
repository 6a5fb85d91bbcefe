/*
 * Flattens a Content and one of its SubContent entries into a non-null record of ids, flags and
 * titles for the player. fromContent picks the entry at the given index and copies its fields,
 * turning nulls into the nullToEmpty result. isOk records whether that pick succeeded, and
 * isDiffContent and isVip read the copied values.
 */
package com.renrofen.sinology.ui.player.bean

import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.SubContent
import app.cache.nullToEmpty

class PlayerProgramme {

    var content: Content? = null
    var subContent: SubContent? = null
    var index: Int = 0

    /**
     * 节目标识
     */
    var contentId: String = ""
    /**
     * 内容UUID
     */
    var contentUUID: String = ""
    /**
     * 内容类型
     */
    var contentType: String = ""
    /**
     * 内容分类
     */
    var contentType1: String = ""
    /**
     * 节目信息
     */
    var programSetId: String = ""
    /**
     * 节目信息
     */
    var programSetUuid: String = ""
    /**
     * 节目单标签
     */
    var tags: String = ""

    var historyPosition: Long = 0

    var title: String = ""

    /**
     * 是否可以播放
     */
    var isOk = false

    var vipFlag = ""

    var contentVideoType = ""

    var contentVideoClass: String = ""

    var channelId: String = ""

    /**
     * 短视频标记
     */
    var shortVideo: Boolean = false

    var duration:String=""

    /**
     * 判断是否不同节目
     */
    fun isDiffContent(playerProgramme: PlayerProgramme?): Boolean {
        // Example: when this programme is ok with sub-content S and the other programme is null or
        // holds a different sub-content, the result is true. A programme that fromContent never
        // filled always gives false.
        return isOk
                && subContent != null
                && playerProgramme?.subContent != subContent
    }

    fun isVip(): Boolean {
        // Only the flag values "1" and "3" count as VIP, so the empty flag left by an unfilled
        // programme gives false.
        return vipFlag == "1" || vipFlag == "3"
    }

    companion object {
        fun fromContent(content: Content?, index: Int, historyPosition: Long = 0): PlayerProgramme {
            val programme = PlayerProgramme()

            @Suppress("SENSELESS_COMPARISON")
            val subContent = if (content != null) content.data?.getOrNull(index) else null
            if (subContent != null && content != null) {
                programme.content = content
                programme.subContent = subContent

                programme.programSetId = content.contentID.nullToEmpty()
                programme.programSetUuid = content.contentUUID.nullToEmpty()
                programme.tags = content.tags.nullToEmpty()

                programme.contentId = subContent.contentID.nullToEmpty()
                programme.contentUUID = subContent.contentUUID.nullToEmpty()
                programme.vipFlag = subContent.vipFlag.nullToEmpty()
                programme.contentType = "CP"
                programme.contentType1 = content.l_contentType.nullToEmpty()

                programme.title = subContent.title.nullToEmpty()
                programme.historyPosition = historyPosition
                programme.contentVideoType = content.videoType.nullToEmpty()
                programme.contentVideoClass = content.videoClass.nullToEmpty()
                programme.index = index
                programme.isOk = true
                programme.shortVideo = content.shortVideo

            }
            return programme
        }
    }
}
