package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

/**
 * The order's coupon: its type and code.
 */
data class VoucherDTOBean(
    @SerializedName("couponType")
    var couponType: Int = 0,
    @SerializedName("code")
    var code: String? = null
)
