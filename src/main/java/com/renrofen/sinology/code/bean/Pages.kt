/*
 * Holds one page block's description. Its layout, title, image and count values are all kept as
 * strings, and the block's programs and optional short videos are kept as mutable lists.
 */
package com.renrofen.sinology.code.bean

/**
 * Only blockTitle and the trailing optional fields are var, so they can change after construction.
 * programs may be null, and hasShowDislike and hasShowLike default to "0".
 */
data class Pages(val backgroundImage: String,
                 val blockId: String,
                 val blockImg: String,
                 var blockTitle: String,
                 val blockType: String,
                 val colNum: String,
                 val contentLimit: String,
                 val hasGrade: String,
                 val hasRecentMsg: String,
                 val haveBlockTitle: String,
                 val haveCellTitle: String,   // 0: 不显示标题  1: 显示
                 val layoutCode: String,
                 val partitionImgs: String,
                 val programs: MutableList<ProgramBean>?,
                 val rowNum: String,
                 val titlePosition: String,
                 var isAI: String? = null,
                 var dataUrl: String? = null,
                 var hasBlockUpdateNewTime:String? = null,
                 var shortVideos: MutableList<ShortVideoSubRecommend>?  = null,
                 var hasShowDislike:String? = "0",
                 var hasShowLike:String? = "0")
