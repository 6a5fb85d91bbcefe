/*
 * Gates the tracking code's logcat output with one switch and prefixes every tag with
 * "SensorLog.".
 */
package app.report

import android.util.Log

internal object SensorLog {
    private var LOG_LEVEL: Int = Log.VERBOSE
    private var DEBUG_LOG = true
    val instance: SensorLog get() = this
    fun isLevelEnabled(level: Int): Boolean {
        // When disabled, DEBUG_LOG false blocks both debug and error output, so setting LOG_LEVEL
        // to ERROR has no effect of its own.
        return DEBUG_LOG && LOG_LEVEL <= level
    }

    fun debug(tag: String, info: String) {
        if (isLevelEnabled(Log.DEBUG)) {
            Log.d("SensorLog.$tag", info)
        }
    }

    fun error(tag: String, info: String) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e("SensorLog.$tag", info)
        }
    }


    fun setEnabled(enabled: Boolean) {
        LOG_LEVEL = if (enabled) Log.VERBOSE else Log.ERROR
        DEBUG_LOG = enabled
    }
}
