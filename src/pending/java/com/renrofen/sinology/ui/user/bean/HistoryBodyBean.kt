package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

/**
 * Unless overridden, isLogin is true, version is "3.0.2" and actTime is the construction time.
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
         * Builds a collect record (type 2, watch values 0, actTime now). Throws
         * NullPointerException if content, contentType, vipFlag, childContent or childContentType
         * is null.
         */
        fun createCollect(collectionBodyBean: CollectionBodyBean): HistoryBodyBean {
            return HistoryBodyBean(
                collectionBodyBean.getContent()!!,
                collectionBodyBean.getContentType()!!,
                collectionBodyBean.getVipFlag()!!, Detail(
                collectionBodyBean.getChildContent()!!,
                collectionBodyBean.getChildContentType()!!,
                CmsProgramInfoH(
                    collectionBodyBean.getContent(),
                    collectionBodyBean.getContentType(),
                    collectionBodyBean.getVipFlag(), null,
                    collectionBodyBean.getHImage(), null,
                    collectionBodyBean.getRecentMsg(),
                    collectionBodyBean.getSubTitle(), collectionBodyBean.getTitle(),collectionBodyBean.getVImage()
                ), 0, 0

            ), type = 2
            )
        }

        /**
         * Builds a history record (type 0) keeping the source's actTime and watch values. The same
         * five fields must be non-null or NullPointerException is thrown.
         */
        fun createHistory(historyCollectBodyBean: HistoryCollectBodyBean): HistoryBodyBean {
            return HistoryBodyBean(
                historyCollectBodyBean.getContent()!!,
                historyCollectBodyBean.getContentType()!!,
                historyCollectBodyBean.getVipFlag()!!,
                Detail(
                    historyCollectBodyBean.getChildContent()!!,
                    historyCollectBodyBean.getChildContentType()!!,
                    CmsProgramInfoH(
                        historyCollectBodyBean.getContent(),
                        historyCollectBodyBean.getContentType(),
                        historyCollectBodyBean.getVipFlag(), null,
                        historyCollectBodyBean.getHImage(), null,
                        historyCollectBodyBean.getRecentMsg(),
                        historyCollectBodyBean.getSubTitle(),
                        historyCollectBodyBean.getTitle() ,
                        historyCollectBodyBean.getVImage()
                    ),
                    historyCollectBodyBean.getWatchDuration().toInt(),
                    historyCollectBodyBean.getWatchProgress()

                ),
                actTime = historyCollectBodyBean.getActTime()
            )
        }

    }


}
