/*
 * Price section of an order request; getOrderMsg fills every field from the chosen price after
 * constructing it with zero and false defaults.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

class PriceDTOBean(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("price")
    var price: Int = 0,
    @IgnoreField
    var isIfContinued:Boolean=false, //能否续费
    @SerializedName("ifUpgraded")
    var ifUpgraded: Boolean = false
)
