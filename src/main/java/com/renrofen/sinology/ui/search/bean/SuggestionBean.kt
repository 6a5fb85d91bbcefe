package com.renrofen.sinology.ui.search.bean

/**
 * 匹配下拉联想词进行显示
 * @param title       标题
 * @param isFromAi    是否为Ai联想 默认false
 * @param isUploadLog  是否上报日志 默认false
 * @param program      搜索项数据
 * @param blockId      区块id
 * @param highLightName 高亮名称
 */
class SuggestionBean(
    val title: String,
    var isFromAi: Boolean? = false,
    var isUploadLog: Boolean? = false,
    var program: Program? = null,
    val blockId: String ="",
    var highLightName: String ="")
