/*
 * Gson-mapped promotional activity record, with a helper that turns its integer percentage into a
 * discount label.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ActivityEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("prcId")
    val prcId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("actType")
    val actType: String,

    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("endTime")
    val endTime: Long,
    @SerializedName("detailType")
    val detailType: String,
    @SerializedName("limitCount")
    val limitCount: Any?,
    @SerializedName("percentage")
    val percentage: Int,

    @SerializedName("giveHour")
    val giveHour: Int,
    @SerializedName("givePrcId")
    val givePrcId: Any?,
    @SerializedName("price")
    val price: Any?,
    @SerializedName("vipPrice")
    val vipPrice: Any?,
    @SerializedName("point")
    val point: Any?,
    @SerializedName("vipPoint")
    val vipPoint: Any?,
    @SerializedName("suitable")
    val suitable: Int,
    @SerializedName("memo")
    val memo: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("focusIcon")
    val focusIcon: String
) {
    /**
     * Divides percentage by ten and appends 折. For example, 85 gives "8.5折", and 80 gives "8折"
     * because the quotient keeps scale zero.
     */
    fun displayPercentage(): String {
        return BigDecimal.valueOf(percentage.toLong()).divide(BigDecimal(10)).toString() + "折"
    }
}
