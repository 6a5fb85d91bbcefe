/*
 * Decides whether playback uses the system media player (true) or the in-house player (false). A
 * non-empty user setting wins outright. Otherwise a terminal config value is matched against an
 * identifier built from a fixed prefix and the device's board property.
 */
package app.ui.settings

import app.ads.DebugUtils
import app.cache.Terminal
import app.citycode.MmkvStore
import com.renrofen.tvlog.Log

object PlayerTypeHelper {
/**
 * 播放器类型
 */
fun useSystemMediaPlayer(): Boolean {
    val customerPlayerType = MmkvStore["PREFS_KEY_PLAYER_TYPE", ""] as String
    Log.i("getMediaPlayerType", "customerPlayerType $customerPlayerType")
    // 1)如果只为true|false的用户自定义情况
    if (customerPlayerType.isNotEmpty()) {
        // The match is case-sensitive: only the exact string "true" selects the system player, so
        // any other non-empty value, such as "TRUE", returns false.
        return customerPlayerType == "true"
    }
    // 2)没有用户自定义值，走终端控制
    val systemMediaPlayerStr = Terminal.getConfigValue("SYSTEM_MEDIA_PLAYER")
    val currentEquipment =
        "2626158001_${DebugUtils.getSystemProperty("ro.product.board", "")}"
    Log.d(
        "getMediaPlayerType",
        "currentEquipment: == $currentEquipment\tsystemMediaPlayerStr: == $systemMediaPlayerStr"
    )
    //检查当前设备是否在控制列表
    if (systemMediaPlayerStr.isNotEmpty()) {
        if (systemMediaPlayerStr.contains("|")) {//列表
            try {
                // Each entry is trimmed and compared ignoring case, so "x | Y" matches a device id
                // "y". Any exception here returns false at once.
                val equipmentList =
                    systemMediaPlayerStr.split("|")
                Log.d("getMediaPlayerType", "equipmentList: == $equipmentList")
                equipmentList.forEach {
                    if (it.trim().equals(currentEquipment, true)) {
                        return true
                    }
                }
            } catch (e: Exception) {
                Log.i("getMediaPlayerType", "equipmentList: == $e")
                e.printStackTrace()
                return false
            }
        } else {
            Log.d("getMediaPlayerType", "systemMediaPlayerStr不含|")
            // A single value is compared ignoring case, but it is not trimmed.
            if (systemMediaPlayerStr.equals(currentEquipment, true)) {
                return true
            }
        }
    }
    Log.d("getMediaPlayerType", "没有匹配到配置的终端参数控制播放器类型走系统播放器条件,走自研")
    return false
}
}
