/*
 * Generic mutable result holder: error code, error message and an optional nested ResponseBean
 * with code, QR fields and typed data.
 */
package com.renrofen.sinology.code.bean

class OrderResultBean<T> {

    var errorCode: Int = 0
    var response: ResponseBean<T>? = null
    var errorMessage: String = ""

    class ResponseBean<T> {
        var code: String? = null
        var qrCodeUrl: String? = null
        var qrExpireTime: Int = 0
        /**
         * The private setter means code outside ResponseBean can only read data.
         */
        var data: T? = null
            private set
    }
}
