/*
 * Declares an object that takes JSON configuration, holds key-value properties, reports events and
 * sensors, may expose a recorder and can be destroyed.
 */
package app.report

import org.json.JSONException
import org.json.JSONObject

interface SensorManager {
    fun applyConfig(config: JSONObject)

    fun setProperty(key: String, value: Any?)

    fun getProperty(key: String): Any?

    @Throws(JSONException::class)
    fun reportEvent(eventId: String, params: JSONObject?)

    fun isDestroyed(): Boolean

    fun addSensors(vararg sensors: SensorLib.TrackParam)

    fun getRecorder(): SensorRecorder?

    fun getCachedProperty(key: String): Any?

    fun trackEvent(event: String)

    fun destroy()
}
