/*
 * Carries a user's membership expiry state; the defaults (false, zero, empty text) read as a
 * non-member with no expiry.
 */
package com.renrofen.sinology.code.bean

class VipExpireInfo {
    //用户是否是会员
    var isVip = false

    //用户当前会员过期时间的时间戳
    var newTvVipTimeMillis: Long = 0

    //用户当前会员过期时间的时间字符串
    var newTvVipTime = ""

    //用户当前会员的显示名称
    var newTvVipName = ""

    //提示语中的会员过期时间
    var successHintVipTime = ""

    override fun toString(): String {
        // isVip is printed last, right after successHintVipTime.
        return "VipExpireInfo: {\n newTvVipTime: $newTvVipTime, \n newTvVipTimeMillis: $newTvVipTimeMillis," +
                " \n newTvVipName: $newTvVipName, \n successHintVipTime: $successHintVipTime " +
                "isVip: $isVip\n}"
    }
}
