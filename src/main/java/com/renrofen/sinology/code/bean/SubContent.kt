package com.renrofen.sinology.code.bean

/**
 * One episode or item of a content, parsed by Gson from the CMS JSON (keys = property names).
 * Every property has a default, so there is a no-arg constructor. Equality is the data-class one.
 */
data class SubContent(
    var contentID: String? = null,
    var contentUUID: String? = null,
    var contentType: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var periods: String? = null,
    var vipFlag: String? = null,
    var vImage: String? = null,
    var highLightName: String? = null,
    var recentMsg: String? = null,
    var realExclusive: String? = null
) {
    /** Only vipFlag "1" or "3" counts as VIP. */
    val isVip: Boolean
        get() = "1" == vipFlag || "3" == vipFlag
}
