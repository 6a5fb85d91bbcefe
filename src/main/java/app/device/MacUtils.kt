/*
 * Replaces an empty MAC string with a fixed fallback, one without separators and one with colons,
 * and logs an error whenever the fallback is used.
 */
package app.device

import com.renrofen.tvlog.Log

fun String.macOrDefault(): String {
    var mac: String = this
    if (mac.isEmpty()) {
        Log.e("getMac", "mac is empty use default")
        mac = "020000000000"
    }
    return mac
}
fun String.macOrDefaultWithFlag(): String {//: 的分割
    var mac = this
    if (mac.isEmpty()) {
        Log.e("getMac", "mac is empty use defMacWithFlag")
        mac = "02:00:00:00:00:00"
    }
    return mac
}
