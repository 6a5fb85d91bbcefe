/*
 * Gson-mapped response bean holding a list of ShortData items with an error code and message.
 */
package com.renrofen.sinology.code.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SensorAutoShortData (
    val data: ArrayList<ShortData>,
    val errorCode: String,
    val errorMessage: String,
    @SerializedName(value = "expId", alternate = ["exp_id"])
    val expId: String?=null,
    @SerializedName(value = "logId", alternate = ["log_id"])
    val logId: String?=null,
    @SerializedName(value = "strategyId", alternate = ["strategy_id"])
    val strategyId: String?=null)
