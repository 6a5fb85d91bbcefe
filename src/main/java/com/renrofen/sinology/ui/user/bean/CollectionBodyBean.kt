/*
 * Describes a collected item that is sent to the backend as JSON under its serialized names and
 * stored by Room in the collect table. There content is both primary key and unique index, so the
 * table holds at most one row per content. Defaults stamp actTime at construction and set isLogin
 * to true and type to 0.
 */
package com.renrofen.sinology.ui.user.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Description: 收藏到后台的实体类
 */
@Entity(tableName = "collect", inheritSuperIndices = true, indices = [Index("content", unique = true)])
data class CollectionBodyBean(
        @SerializedName("content")
        @PrimaryKey
        val content: String,
        @SerializedName("content_type")
        val contentType: String,
        @SerializedName("vip_flag")
        val vipFlag: String,
        @SerializedName("child_content")
        val childContent: String,
        @SerializedName("child_content_type")
        val childContentType: String,
        @SerializedName("h_image")
        var hImage: String = "",
        @SerializedName("recent_msg")
        var recentMsg: String = "",
        @SerializedName("sub_title")
        var subTitle: String = "",
        @SerializedName("title")
        var title: String = "",
        @SerializedName("video_class")
        var videoClass: String = "",
        @SerializedName("video_type")
        var videoType: String = "",
        @SerializedName("v_image")
        var vImage: String = "",

        @SerializedName("is_logined")
        var isLogin: Boolean = true,

        @SerializedName("version")
        val version: String = "3.0.2",

        @SerializedName("act_time")
        val actTime: Long = System.currentTimeMillis(),
        @SerializedName("type")
        val type: Int = 0) {

    /**
     * Room skips these body properties, so a row read back gets the defaults shown here. Because
     * they sit outside the primary constructor, they also take no part in equals, hashCode or
     * copy.
     */
    @Ignore
    var isMoreCollection: Boolean = false

    @Ignore
    var useHImage: Boolean = false

    @Ignore
    var noHistoryStyle: Boolean = true

    @Ignore
    var actionType = "OPEN_DETAILS"

    companion object {
        fun createCollection(content: String, contentType: String, vipFlag: String, childContent: String,
                             childContentType: String, title: String, subTitle: String, recentMsg: String,
                             vImage: String, hImage: String): CollectionBodyBean {
            // hImage, recentMsg, subTitle and title are passed by position, in an order unlike
            // this method's own parameters. vImage must be named because videoClass and videoType
            // come before it and keep their empty defaults.
            return CollectionBodyBean(content, contentType, vipFlag, childContent,
                    childContentType, hImage, recentMsg, subTitle, title, vImage = vImage)
        }
    }
}
