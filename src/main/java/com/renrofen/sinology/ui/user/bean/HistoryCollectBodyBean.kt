/*
 * Describes one watched item both as a Room row in table watch_history and as a Gson object keyed
 * by the SerializedName values. The content id is the primary key and also has a unique index, so
 * the table holds at most one row per content id. Room stores only the constructor properties. The
 * three @Ignore body fields are display flags kept in memory, and because they are body properties
 * they are also left out of the data class equals, hashCode and copy.
 */
package com.renrofen.sinology.ui.user.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * 历史记录 收藏 取公共字段
 */

@Entity(
    tableName = "watch_history",
    indices = [Index(value = arrayOf("content"), unique = true)],
    inheritSuperIndices = true
)
/**
 * Five ids and flags, watchDuration and watchProgress have no default and must be passed; every
 * other column falls back to its default. actTime is read from the clock when the object is built,
 * not when the row is written, so a bean built when the clock reads 1000 ms keeps actTime 1000
 * however late it is saved.
 */
data class HistoryCollectBodyBean(
    // 内容id
    @PrimaryKey @SerializedName("content") val content: String,
    // 内容类型
    @SerializedName("content_type") val contentType: String,
    // vip标记
    @SerializedName("vip_flag") val vipFlag: String,
    // 子内容id
    @SerializedName("child_content") val childContent: String,
    // 子内容类型
    @SerializedName("child_content_type") val childContentType: String,
    // 横版图片
    @SerializedName("h_image") var hImage: String = "",
    // 最新一期
    @SerializedName("recent_msg") var recentMsg: String = "",
    // 副标题
    @SerializedName("sub_title") var subTitle: String = "",
    // 标题
    @SerializedName("title") var title: String = "",
    // 类型
    @SerializedName("video_class") var videoClass: String = "",
    // 视频类型
    @SerializedName("video_type") var videoType: String = "",
    // 竖版图片
    @SerializedName("v_image") var vImage: String = "",
    // 观看时长
    @SerializedName("watch_duration") val watchDuration: Long,
    // 观看进度
    @SerializedName("watch_progress") val watchProgress: Int,
    @SerializedName("is_logined") var isLogin: Boolean = true,
    @SerializedName("version") val version: String = "3.0.2",
    @SerializedName("act_time") val actTime: Long = System.currentTimeMillis(),// 记录时间（毫秒）
    @SerializedName("type") val type: Int = 0
) {
    // 是否用来显示 “暂无观看历史”
    @Ignore
    var noHistoryStyle: Boolean = false

    // 是否使用横版图片
    @Ignore
    var useHImage: Boolean = false

    // 动作类型
    @Ignore
    var actionType: String = "OPEN_DETAILS"


    companion object {
        /**
         * Fills the twelve given fields by name, so its parameter order can differ from the
         * constructor's. videoClass and videoType stay empty, isLogin stays true, type stays 0,
         * version keeps its fixed default and actTime takes the current time.
         */
        fun createHistory(
            content: String,
            contentType: String,
            vipFlag: String,
            title: String,
            subTitle: String,
            recentMsg: String,
            vImage: String,
            hImage: String,
            childContent: String,
            childContentType: String,
            watchDuration: Long,
            watchProgress: Int
        ) = HistoryCollectBodyBean(
            content = content,
            contentType = contentType,
            vipFlag = vipFlag,
            childContent = childContent,
            childContentType = childContentType,
            hImage = hImage,
            recentMsg = recentMsg,
            subTitle = subTitle,
            title = title,
            vImage = vImage,
            watchDuration = watchDuration,
            watchProgress = watchProgress
        )
    }

}
