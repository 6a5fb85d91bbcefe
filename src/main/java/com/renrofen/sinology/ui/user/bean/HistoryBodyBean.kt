/*
 * Builds the JSON body of a history or collection record. Companion factories copy a
 * CollectionBodyBean or a HistoryCollectBodyBean into this one shape. Both factories nest a Detail
 * holding a CmsProgramInfoH built from the same source values. They differ only in the type flag,
 * the watch data and the action time they set.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

/**
 * Defaults fill in the login state, version, action time and type when they are not given. actTime
 * reads the clock at construction, so each instance gets the time it was built.
 */
data class HistoryBodyBean(
    @SerializedName("content") val content: String,
    @SerializedName("content_type") val contentType: String,
    @SerializedName("vip_flag") val vipFlag: String,
    @SerializedName("detail") val detail: Detail?,
    //是否登录
    @SerializedName("is_logined") var isLogin: Boolean = true,
    @SerializedName("version") val version: String = "3.0.2",
    //历史行为时间戳
    @SerializedName("act_time") val actTime: Long = System.currentTimeMillis(),
    //2:收藏 0：历史
    @SerializedName("type") val type: Int = 0

) {

    companion object {

        /**
         * Produces a collection record with type set to 2, watch duration and progress fixed at 0,
         * and actTime left at now. Each !! throws NullPointerException when that source field is
         * null.
         */
        fun createCollect(collectionBodyBean: CollectionBodyBean): HistoryBodyBean {
            // The nested program info repeats content, contentType and vipFlag from the top level,
            // with empty strings in two positions.
            return HistoryBodyBean(
                collectionBodyBean.content!!,
                collectionBodyBean.contentType!!,
                collectionBodyBean.vipFlag!!, Detail(
                collectionBodyBean.childContent!!,
                collectionBodyBean.childContentType!!,
                CmsProgramInfoH(
                    collectionBodyBean.content,
                    collectionBodyBean.contentType,
                    collectionBodyBean.vipFlag, "",
                    collectionBodyBean.hImage, "",
                    collectionBodyBean.recentMsg,
                    collectionBodyBean.subTitle, collectionBodyBean.title,collectionBodyBean.vImage
                ), 0, 0

            ), type = 2
            )
        }

        /**
         * Produces a history record that keeps the default type 0. It carries over the source's
         * watch progress and action time, and its watch duration converted with toInt().
         */
        fun createHistory(historyCollectBodyBean: HistoryCollectBodyBean): HistoryBodyBean {
            return HistoryBodyBean(
                historyCollectBodyBean.content!!,
                historyCollectBodyBean.contentType!!,
                historyCollectBodyBean.vipFlag!!,
                Detail(
                    historyCollectBodyBean.childContent!!,
                    historyCollectBodyBean.childContentType!!,
                    CmsProgramInfoH(
                        historyCollectBodyBean.content,
                        historyCollectBodyBean.contentType,
                        historyCollectBodyBean.vipFlag, "",
                        historyCollectBodyBean.hImage, "",
                        historyCollectBodyBean.recentMsg,
                        historyCollectBodyBean.subTitle,
                        historyCollectBodyBean.title ,
                        historyCollectBodyBean.vImage
                    ),
                    historyCollectBodyBean.watchDuration.toInt(),
                    historyCollectBodyBean.watchProgress

                ),
                actTime = historyCollectBodyBean.actTime
            )
        }

    }


}
