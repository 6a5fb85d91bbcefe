/*
 * Data holder for one layout block and its programs, with every field nullable and most of them
 * strings. A hand-written clone builds a new Page field by field, while equals and hashCode are
 * overridden to look at only some of the fields. Because those overrides replace the data-class
 * versions, two Pages that differ only in ignored fields compare equal and hash alike. The
 * generated copy and toString still cover all constructor properties.
 */
package com.renrofen.sinology.ui.search.bean

import androidx.annotation.Keep

@Keep
data class Page(
    var programs: List<com.renrofen.sinology.ui.search.bean.Program>? = null,
    var blockId: String? = null,
    var blockTitlePosition: String? = null,
    var haveCellTitle: String? = null,
    var focusPosition: String? = null,
    var blockTitle: String? = null,
    var blockImg: String? = null,
    var haveBlockTitle: String? = null,
    var backgroundImage: String? = null,
    var rowNum: String? = null,
    var colNum: String? = null,
    var layoutCode: String? = null,
    var blockType: String? = null,
    var titlePosition: String? = null,
    var hasRecentMsg: String? = null,
    var hasGrade: String? = null,
    var partitionImgs: String? = null,
    var isAI: Int? = null,
    var categoryId: String? = null,
    var isSearch: String? = null,
    var isListLayout: Boolean? = false
) {
    /**
     * Shallow copy: each field's value or reference is copied over, but programs ends up as the
     * same list instance, so changing that list through one Page shows in the other.
     */
    fun clone(): Page {
        val page = Page()
        page.blockId = this.blockId
        page.blockTitlePosition = this.blockTitlePosition
        page.haveCellTitle = this.haveCellTitle
        page.focusPosition = this.focusPosition
        page.blockTitle = this.blockTitle
        page.blockImg = this.blockImg
        page.haveBlockTitle = this.haveBlockTitle
        page.backgroundImage = this.backgroundImage
        page.rowNum = this.rowNum
        page.colNum = this.colNum
        page.layoutCode = this.layoutCode
        page.blockType = this.blockType
        page.titlePosition = this.titlePosition
        page.hasRecentMsg = this.hasRecentMsg
        page.hasGrade = this.hasGrade
        page.partitionImgs = this.partitionImgs
        page.isAI = this.isAI
        page.categoryId = this.categoryId
        page.isSearch = this.isSearch
        page.isListLayout = this.isListLayout
        page.programs = this.programs
        return page
    }

    /**
     * Ignores blockTitlePosition, haveCellTitle, focusPosition, backgroundImage, isAI, categoryId,
     * isSearch and isListLayout; for example, two Pages that differ only in focusPosition are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Page) return false

        if (programs != other.programs) return false
        if (blockId != other.blockId) return false
        if (blockTitle != other.blockTitle) return false
        if (blockImg != other.blockImg) return false
        if (haveBlockTitle != other.haveBlockTitle) return false
        if (rowNum != other.rowNum) return false
        if (colNum != other.colNum) return false
        if (layoutCode != other.layoutCode) return false
        if (blockType != other.blockType) return false
        if (titlePosition != other.titlePosition) return false
        if (hasRecentMsg != other.hasRecentMsg) return false
        if (hasGrade != other.hasGrade) return false
        if (partitionImgs != other.partitionImgs) return false

        return true
    }

    /**
     * Mixes exactly the fields that equals checks, so equal Pages always get equal hashes; with
     * only blockId set and hashing to h, the result is h times 31 to the 11th power, wrapping on
     * Int overflow.
     */
    override fun hashCode(): Int {
        var result = programs?.hashCode() ?: 0
        result = 31 * result + (blockId?.hashCode() ?: 0)
        result = 31 * result + (blockTitle?.hashCode() ?: 0)
        result = 31 * result + (blockImg?.hashCode() ?: 0)
        result = 31 * result + (haveBlockTitle?.hashCode() ?: 0)
        result = 31 * result + (rowNum?.hashCode() ?: 0)
        result = 31 * result + (colNum?.hashCode() ?: 0)
        result = 31 * result + (layoutCode?.hashCode() ?: 0)
        result = 31 * result + (blockType?.hashCode() ?: 0)
        result = 31 * result + (titlePosition?.hashCode() ?: 0)
        result = 31 * result + (hasRecentMsg?.hashCode() ?: 0)
        result = 31 * result + (hasGrade?.hashCode() ?: 0)
        result = 31 * result + (partitionImgs?.hashCode() ?: 0)
        return result
    }
}
