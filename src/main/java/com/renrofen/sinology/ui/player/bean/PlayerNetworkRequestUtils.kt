/*
 * Both functions parse the same text. The error code is checked with org.json first, and only a
 * successful answer is handed to Gson, which maps its top-level fields onto ChkPlayResult and
 * skips errorCode and errorMessage.
 */
package com.renrofen.sinology.ui.player.bean

import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the answer of the play permission check (orders/check): `{"errorCode": "0", "errorMessage":
 * ..., <the ChkPlayResult fields>}`. errorCode "0" is the only success.
 */
object PlayerNetworkRequestUtils {

    fun getInstance() = this

    /** The answer's errorCode; empty when the answer is not a JSON object. */
    fun getErrorCode(result: String): String = try {
        // optString gives "" for a missing key and turns a number into text, so an errorCode of 0
        // also reads as "0".
        JSONObject(result).optString("errorCode")
    } catch (e: JSONException) {
        ""
    }

    /** The check result of a successful answer, otherwise null. */
    fun parsePlayPermissionCheckResult(result: String): ChkPlayResult? {
        if (getErrorCode(result) != "0") return null
        return try {
            Gson().fromJson(result, ChkPlayResult::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
}
