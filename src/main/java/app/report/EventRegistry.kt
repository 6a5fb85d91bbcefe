/*
 * Keeps a map from event name to its parameter names, preloaded with appQuit and duration;
 * getParams returns null and logs an error for an unknown name.
 */
package app.report

import android.util.Log

object EventRegistry {

    private val eventParams = HashMap<String, Array<String>>()

    init {
        register("appQuit", arrayOf("duration"))
    }

    fun register(event: String, params: Array<String>) {
        val config = Configuration2.getInstance()
        // A repeated name is logged with a stack trace when reporting is enabled, but the new
        // array still replaces the old one.
        if (config != null && config.isReportEnabled()
            && eventParams.containsKey(event)
        ) {
            val msg = Log.getStackTraceString(
                Throwable("[WatchRepeatRegister:event] $event stack ->")
            )
            SensorLog.instance.error("SensorDataLib", msg)
        }
        eventParams[event] = params
    }

    fun getParams(key: String): Array<String>? {
        if (eventParams.containsKey(key)) {
            return eventParams[key]
        }
        SensorLog.instance.error("SensorDataLib", "trackEvent:$key is not found")
        return null
    }
}
