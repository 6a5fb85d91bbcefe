/*
 * Holds an optional plan id, serialized as planId, null by default.
 */
package com.renrofen.sinology.ui.user.bean

import com.google.gson.annotations.SerializedName

data class RenewalDTOBean(
        @SerializedName("planId")
        var planId:String?=null
)
