package com.renrofen.sinology.ui.search.bean

/**
 * 搜索结果标签
 *
 * @param title 标签
 * @param labelType 标签类型
 * @param statsField 数据上报 固定值
 * @param statsValue 数据上报 标签值
 */
data class SearchLabelBean(val title: String,
                           val labelType: LabelType = LabelType.TYPE_SEARCH,
                           val statsField: String = "",
                           val statsValue: String = ""
)
