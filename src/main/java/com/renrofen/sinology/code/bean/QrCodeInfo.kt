/*
 * Holds QR code login data, with each field bound to its snake_case JSON key through Gson's
 * SerializedName. When no argument is given, interval defaults to 5, expireIn to 300, and the
 * strings to empty.
 */
package com.renrofen.sinology.code.bean

import com.google.gson.annotations.SerializedName

/**
 * <p>
 *     二维码信息，返回参数：
 *      "interval"
 *      "user_code"
 *      "expire_in"
 *      "verification_uri"
 *      "device_code"
 * <p/>
 */
data class QrCodeInfo(@SerializedName("interval") var interval: Int = 5,
                      @SerializedName("user_code") var userCode: String = "",
                      @SerializedName("expire_in") var expireIn: Long = 300,
                      @SerializedName("verification_uri") var verificationUri: String = "",
                      @SerializedName("device_code") var deviceCode: String = "") {

    /**
     * Prints the JSON key names rather than the Kotlin property names.
     */
    override fun toString(): String {
        return "interval: $interval, user_code: $userCode, expire_in: $expireIn, " +
                "verification_uri: $verificationUri, device_code: $deviceCode"
    }
}
