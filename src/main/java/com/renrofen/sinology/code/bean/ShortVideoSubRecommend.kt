/*
 * Bean grouping recommended programs under a content item, with value equality over all four
 * nullable fields.
 */
package com.renrofen.sinology.code.bean

import androidx.annotation.Keep

@Keep
class ShortVideoSubRecommend {
    var sort: Int? = null
    var subRecommends: List<ProgramBean>? = null
    var contentId: String? = null
    var contentTitle:String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) { //与另一个数据进行比较如果是同一个对象直接返回true
            return true
        }
        // Comparing javaClass rejects null and subclasses, keeping equality symmetric.
        if (other?.javaClass != javaClass) { //为空或者不是Bean类型则返回false
            return false
        }
        val data: ShortVideoSubRecommend = other as ShortVideoSubRecommend
        // The first mismatch among subRecommends, contentId, contentTitle and sort yields false.
        return if (if (subRecommends != data.subRecommends) false else if (contentId != data.contentId) false else if (contentTitle != data.contentTitle) false else sort == data.sort) true else false
    }

    override fun hashCode(): Int {
        // Null fields add 0; folding by 31 keeps the hash consistent with equals.
        var result = subRecommends?.hashCode() ?: 0
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (contentTitle?.hashCode() ?: 0)
        result = 31 * result + (sort?.hashCode() ?: 0)
        return result
    }

}
