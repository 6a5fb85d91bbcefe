package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

/**
 * Transient fields are skipped by Gson and never sent. Null DTOs are left out under Gson defaults.
 * terminalDTO is never null.
 */
data class OrderReq(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("contentCheckDTO")
    var contentCheckDTO: ContentCheckDTOBean? = null,
    @SerializedName("terminalDTO")
    var terminalDTO: TerminalDTOBean = TerminalDTOBean(),
    @SerializedName("renewalDTO")
    var renewalDTO: RenewalDTOBean? = null,
    @SerializedName("activityDTO")
    var activityDTO: ActivityDTOBean? = null,
    @SerializedName("voucherDTO")
    var voucherDTO: VoucherDTOBean? = null,
    @SerializedName("priceDTO")
    var priceDTO: PriceDTOBean? = null,

    @Transient
    var isOperation: Boolean = false,
    @Transient
    var qrCodeLink: String = "",//二维码链接
    @Transient
    var couponAmount: Int = 0,//优惠券总金额
    @Transient
    var couponExpTime: String = "" //优惠券过期时间

)
