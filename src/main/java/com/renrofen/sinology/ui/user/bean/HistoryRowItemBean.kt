/*
 * Row model for the history list: type selects a content or action row, the image comes from
 * imgUrl or imgResId, and oriData keeps the source bean.
 */
package com.renrofen.sinology.ui.user.bean

data class HistoryRowItemBean(
    // 显示条目类型：内容、动作
    var type: Int = TYPE_HISTORY_CONTENT,
    // 标题
    var title: String = "",
    var subTitle: String = "",
    // 图片 url
    var imgUrl: String = "",
    // 图片 本地资源id
    var imgResId: Int = -1,
    // vip标记
    var vipFlag: String = "",
    // 原始数据
    var oriData: HistoryCollectBodyBean? = null
) {

    companion object {
        // 内容
        const val TYPE_HISTORY_CONTENT = 0
        // 动作
        const val TYPE_HISTORY_ACTION = 1
    }

    fun isVip(): Boolean {
        // Only the exact string "3" counts as VIP, so "03" or "" gives false.
        return vipFlag == "3"
    }

}
