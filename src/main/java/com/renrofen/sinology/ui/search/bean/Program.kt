/*
 * Holds one content item read from JSON as a mutable Kotlin data class. Every constructor
 * parameter has a default, so Kotlin also emits a no-argument constructor. Gson can build
 * instances through it and leave absent keys at their defaults: null, 0 or false, and -1 for
 * defaultFocus and isAd. The class body swaps the generated equals and hashCode for hand-written
 * versions over a fixed list of fields, while copy, toString and componentN still cover every
 * constructor parameter. hashCode reads only fields that equals also compares, so any two equal
 * items get the same hash.
 */
package com.renrofen.sinology.ui.search.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keeping the class stops code shrinking from removing or renaming its fields, which Gson's
 * reflection-based mapping by field name relies on. The img field accepts either the "img" or the
 * "vImage" key on input and is written back out as "img".
 */
@Keep
data class Program(var dataUrl: String? = null,
                   var defaultFocus: Int = -1,
                   var contentId: String? = null,
                   var contentType: String? = null,
                   var playUrlType: String? = null,
                   @SerializedName(value = "img", alternate = ["vImage"])
                   var img: String? = null,
                   var groupId: String? = null,
                   var image1: String? = null,
                   var title: String? = null,
                   var subTitle: String? = null,
                   var l_id: String? = null,
                   var l_uuid: String? = null,
                   var l_contentType: String? = null,
                   var prdKey: String? = null,
                   var l_actionType: String? = null,
                   var l_actionUri: String? = null,
                   var l_focusId: String? = null,
                   var l_focusParam: String? = null,
                   var grade: String? = null,
                   var columnPoint: String? = null,
                   var rowPoint: String? = null,
                   var columnLength: String? = null,
                   var rowHeight: String? = null,
                   var cellType: String? = null,
                   var cellCode: String? = null,
                   var isAd: Int = -1,
                   var releaseMsg: String? = null,
                   var sortNum: String? = null,
                   var seriesSubUUID: String? = null,
                   var realExclusive: String? = null,
                   var alternateNumber: String? = null,
                   var apkParam: String? = null,
                   var specialParam: String? = null,
                   var recommendedType: String? = null,
                   var recentMsg: String? = null,
                   var hasRecentMsg: String? = null,
                   var productFocusId: String? = null,
                   var apk: String? = null,
                   var apkPageType: String? = null,
                   var apkPageParam: String? = null,
                   var recentNum: String? = null,
                   var isFinish: String? = null,
                   var director: String? = null,
                   var actors: String? = null,
                   var isBold: String? = null,
                   var isItalic: String? = null,
                   var alignmentType: String? = null,
                   var description: String? = null,
                   var textIndent: String? = null,
                   var newsSource: String? = null,
                   var newsTitle: String? = null,
                   var newsPublishDate: String? = null,
                   var newsPublishTime: String? = null,
                   var vipFlag: String? = null,
                   var weexUri: String? = null,
                   var section_id: String? = null,
                   var scene_id: String? = null,
                   var log_id: String? = null,
                   var exp_id: String? = null,
                   var retrieve_id: String? = null,
                   var strategy_id: String? = null,
                   var weight: String? = null,
                   var mamId: String? = null,
                   var drm: String? = null,
                   /**
                    * 大图
                    */
                   var bigImg: String? = null,
                   var txtActionType: String? = null,
                   var isUpload: Int? = 0,
                   /**
                    * 位置
                    */
                   var location: Int = 0,
                   /**
                    * 上报需要ActionType
                    */
                   var pointActionType: String? = null,
                   val channelCorner: String? = null,
                   val channelId: String? = null,
                   val duration: String? = null,
                   val productPriceId: String? = null,
                   val productId: String? = null,
                   var isFromAi: Boolean? = false,
                   var topicPosition: String? = null,
                   var isUploadLog: Boolean = false,
                   var itemShow: ItemShow? = null
                   )

{
        // Equality compares only a subset of the fields
        override fun equals(other: Any?): Boolean {
                // The same reference is equal at once; the type check then rejects null and any
                // non-Program value before any field is read.
                if (this === other) return true
                if (other !is Program) return false
                // Each check uses Kotlin's == on nullable values, so two nulls match while null
                // against a non-null string does not; a dataUrl of null on one side and "" on the
                // other makes the items unequal.
                if (dataUrl != other.dataUrl) return false
                // defaultFocus is a plain Int defaulting to -1, so an item whose JSON lacked the
                // key differs from one that carried 0.
                if (defaultFocus != other.defaultFocus) return false
                if (contentId != other.contentId) return false
                if (contentType != other.contentType) return false
                if (img != other.img) return false
                if (title != other.title) return false
                if (subTitle != other.subTitle) return false
                if (l_id != other.l_id) return false
                if (l_uuid != other.l_uuid) return false
                if (l_contentType != other.l_contentType) return false
                if (l_actionType != other.l_actionType) return false
                if (l_actionUri != other.l_actionUri) return false
                if (l_focusId != other.l_focusId) return false
                if (l_focusParam != other.l_focusParam) return false
                if (grade != other.grade) return false
                if (columnPoint != other.columnPoint) return false
                if (rowPoint != other.rowPoint) return false
                if (columnLength != other.columnLength) return false
                if (rowHeight != other.rowHeight) return false
                if (cellType != other.cellType) return false
                if (cellCode != other.cellCode) return false
                // isAd is compared as a plain Int like defaultFocus, so its -1 default likewise
                // differs from an explicit 0.
                if (isAd != other.isAd) return false
                if (sortNum != other.sortNum) return false
                if (seriesSubUUID != other.seriesSubUUID) return false
                if (realExclusive != other.realExclusive) return false
                if (alternateNumber != other.alternateNumber) return false
                if (apkParam != other.apkParam) return false
                if (specialParam != other.specialParam) return false
                if (recommendedType != other.recommendedType) return false
                if (recentMsg != other.recentMsg) return false
                if (apk != other.apk) return false
                if (apkPageType != other.apkPageType) return false
                if (apkPageParam != other.apkPageParam) return false
                if (recentNum != other.recentNum) return false
                if (isFinish != other.isFinish) return false
                if (isBold != other.isBold) return false
                if (isItalic != other.isItalic) return false
                if (alignmentType != other.alignmentType) return false
                if (description != other.description) return false
                if (textIndent != other.textIndent) return false
                if (newsSource != other.newsSource) return false
                if (newsTitle != other.newsTitle) return false
                if (newsPublishDate != other.newsPublishDate) return false
                if (newsPublishTime != other.newsPublishTime) return false
                // channelCorner through productId are val, so unlike the var fields above they
                // cannot change after construction and are fixed once Gson or a caller has built
                // the item.
                if (channelCorner != other.channelCorner) return false
                if (channelId != other.channelId) return false
                if (duration != other.duration) return false
                if (productPriceId != other.productPriceId) return false
                if (productId != other.productId) return false
                // Reaching this line means every listed field matched. Fields left out, such as
                // location, itemShow, isUpload, isFromAi, bigImg, drm or the section and log ids,
                // have no effect. Two items differing only in location count as equal, and a
                // HashSet keeps just one of them.
                return true
        }

        // Builds the hash by the usual scheme of multiplying the running value by 31 and adding
        // the next field's hash, with 0 for a null field, in the same order as the fields are
        // listed.
        override fun hashCode(): Int {
                // Worked example for an item with every value at its default: dataUrl null gives
                // 0, defaultFocus -1 gives 31*0-1 = -1, and contentId null gives 31*(-1)+0 = -31.
                // Each later null field multiplies again by 31, and Int overflow wraps silently.
                var result = dataUrl?.hashCode() ?: 0
                // defaultFocus and isAd are added as raw Ints rather than through hashCode, which
                // for an Int yields the same value.
                result = 31 * result + defaultFocus
                result = 31 * result + (contentId?.hashCode() ?: 0)
                result = 31 * result + (contentType?.hashCode() ?: 0)
                result = 31 * result + (img?.hashCode() ?: 0)
                result = 31 * result + (title?.hashCode() ?: 0)
                result = 31 * result + (subTitle?.hashCode() ?: 0)
                result = 31 * result + (l_id?.hashCode() ?: 0)
                result = 31 * result + (l_uuid?.hashCode() ?: 0)
                result = 31 * result + (l_contentType?.hashCode() ?: 0)
                result = 31 * result + (l_actionType?.hashCode() ?: 0)
                result = 31 * result + (l_actionUri?.hashCode() ?: 0)
                result = 31 * result + (l_focusId?.hashCode() ?: 0)
                result = 31 * result + (l_focusParam?.hashCode() ?: 0)
                result = 31 * result + (grade?.hashCode() ?: 0)
                result = 31 * result + (columnPoint?.hashCode() ?: 0)
                result = 31 * result + (rowPoint?.hashCode() ?: 0)
                result = 31 * result + (columnLength?.hashCode() ?: 0)
                result = 31 * result + (rowHeight?.hashCode() ?: 0)
                result = 31 * result + (cellType?.hashCode() ?: 0)
                result = 31 * result + (cellCode?.hashCode() ?: 0)
                // Zero and negative values work the same way here; an isAd of -1 simply subtracts
                // one after the multiply.
                result = 31 * result + isAd
                result = 31 * result + (sortNum?.hashCode() ?: 0)
                result = 31 * result + (seriesSubUUID?.hashCode() ?: 0)
                result = 31 * result + (realExclusive?.hashCode() ?: 0)
                result = 31 * result + (alternateNumber?.hashCode() ?: 0)
                result = 31 * result + (apkParam?.hashCode() ?: 0)
                result = 31 * result + (specialParam?.hashCode() ?: 0)
                result = 31 * result + (recommendedType?.hashCode() ?: 0)
                result = 31 * result + (recentMsg?.hashCode() ?: 0)
                result = 31 * result + (apk?.hashCode() ?: 0)
                result = 31 * result + (apkPageType?.hashCode() ?: 0)
                result = 31 * result + (apkPageParam?.hashCode() ?: 0)
                result = 31 * result + (recentNum?.hashCode() ?: 0)
                result = 31 * result + (isFinish?.hashCode() ?: 0)
                // isBold through newsPublishTime, channelCorner, channelId and duration are not
                // mixed in, although equals checks them. Items differing only in those fields
                // still compare unequal but share a hash, which the equals and hashCode contract
                // allows.
                result = 31 * result + (productPriceId?.hashCode() ?: 0)
                result = 31 * result + (productId?.hashCode() ?: 0)
                // Most hashed fields are var. Changing one while the item is held in a HashSet or
                // used as a HashMap key leaves it filed under its old hash, so contains and get
                // stop finding it until it is removed and added again.
                return result
        }

}
