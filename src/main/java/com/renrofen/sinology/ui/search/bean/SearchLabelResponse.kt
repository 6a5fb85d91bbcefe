package com.renrofen.sinology.ui.search.bean

/**
 * 搜索结果列表返回值
 *
 * @param keyWord 结果关键词
 * @param list 结果列表
 */
data class SearchLabelResponse(val keyWord: String, val list: List<SearchLabelBean>)
