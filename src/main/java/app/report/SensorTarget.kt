/*
 * Holds one page's tracking target. It keeps the page's own values and falls back to the shared
 * TrackTree public parameters for keys it lacks. It builds JSON for a registered event from those
 * values and sends it through the Sensors Analytics SDK. trackEvent fills every registered key,
 * and reportEvent merges in caller properties; both end in sendTrack, which caches the event
 * instead of sending it once disableTrackThread has been called. After destroy, most calls do
 * nothing and value lookups return null.
 */
package app.report

import android.util.Log
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Each new target adds a node to TrackTree under sensorKey and className.
 */
open class SensorTarget(val sensorKey: String, val className: String?): SensorManager {

    private var destroyed = false
    private var trackThreadDisabled = false

    /**
     * Keyed by event name, so while tracking is held a later event of the same name replaces the
     * earlier one's data.
     */
    private var cachedTracks = ConcurrentHashMap<String, JSONObject>()
    private var pendingValues: MutableMap<String,Any?> = mutableMapOf()
    private var sessionCache: HashMap<String, Any?>? = null
    /**
     * Created lazily by ensureCache and set back to null in destroy.
     */
    private var valueCache: HashMap<String, Any?>? = null

    private var parent: SensorManager? = null
    private var playerObj: SensorRecorder? = PlayerTracker(this, className)

    init {
        TrackTree.addNode(sensorKey, className)
    }

    private fun ensureCache() {
        if (valueCache == null) {
            valueCache = hashMapOf()
        }
    }

    private fun logDebug(msg: String) {
        SensorLog.debug(logTag, msg)
    }

    private fun logWarning(msg: String) {
        SensorLog.error(logTag, msg)
    }

    /**
     * The Throwable only captures the call stack. It is logged at debug level when the config
     * watches this event.
     */
    private fun logEventTrace(event: String) {
        val config = Configuration2.getInstance()
        if (config != null && config.isEventWatched(event)) {
            val exception = Throwable("[SensorWatch:Event] event:$event invoke stack ->")
            val stackLog = Log.getStackTraceString(exception)
            logDebug(stackLog)
        }
    }

    private fun logKeyUpdate(key: String, value: Any?) {
        val config = Configuration2.getInstance()
        if (config != null && config.isKeyWatched(key)) {
            val exception = Throwable("[SensorWatch:Key] update $key to $value stack ->")
            val stackLog = Log.getStackTraceString(exception)
            logDebug(stackLog)
        }
    }

    /**
     * With hitScope true the parent is skipped and only this target's own values are read. A key
     * stored with a null value returns null, the same as a missing key.
     */
    open fun findValue(key: String, hitScope: Boolean): Any? {
        if (destroyed) return null
        if (!hitScope) {
            val parentValue = parent?.getProperty(key)
            if (parentValue != null) {
                return parentValue
            }
        }
        val map = valueCache
        if (map != null && map.containsKey(key)) {
            val value = map[key]
            logDebug("getValue key=$key value=$value")
            return value
        }
        return null
    }

    override fun getProperty(key: String): Any? {
        return findValue(key, false)
    }

    override fun getCachedProperty(param: String): Any? {
        var value:Any? = getProperty(param)
        if (value == null) {
            //try look value in public params
            val pub = TrackTree.findNode(sensorKey)
            // With no TrackTree node for this key, the lookup goes to TrackTree.getParam instead
            // of SensorPub.getValue.
            value = if (pub != null) pub.getValue(sensorKey, param) else TrackTree.getParam(sensorKey, param)
        }
        return value
    }

    override fun setProperty(key: String, value: Any?) {
        // After destroy, new values are dropped silently.
        if (destroyed) return
        logKeyUpdate(key, value)
        ensureCache()
        valueCache?.put(key, value)
        logDebug("putValue key=$key value=$value")
    }

    override fun trackEvent(event: String) {
        // forceDispatch is false, so the event is cached instead of sent while tracking is held,
        // unless the filter allows it.
        trackWithFallback(event, false)
    }

    override fun destroy() {
        // The flag is set first so that every guarded method stops using the caches being cleared
        // below.
        destroyed = true
        logDebug("destroy(key=$sensorKey)")
        valueCache?.clear()
        sessionCache?.clear()
        pendingValues.clear()

        valueCache = null
        sessionCache = null
        playerObj = null
    }

    private val logTag: String get() = "SensorDataLib-Private-${className}"

    override fun reportEvent(event: String, props: JSONObject?) {
        trackWithData(event, props, false)
    }

    open fun trackWithData(event: String, props: JSONObject?, forceDispatch: Boolean) {
        if (destroyed) return
        // Without props, the event goes through trackEvent and so also gets the config default
        // values.
        if (props == null) {
            trackEvent(event)
            return
        }
        // Only registered keys are sent. For example, registered [a, b] with props {a:1, c:2}
        // sends a=1, and b from own values, then public params, then "". c is dropped, and config
        // defaults are not consulted here.
        val params = EventRegistry.getParams(event)
        if (params == null) {
            logWarning("unSupported event=$event , have you forgot register it ?")
            return
        }
        val eventData = JSONObject()
        for (key in params) {
            if (!props.has(key)) {
                var value = getProperty(key)
                if (value == null) {
                    val pub = TrackTree.findNode(sensorKey)
                    value = if (pub != null) pub.getValue(sensorKey, key) else TrackTree.getParam(sensorKey, key)
                }
                if (value == null) {
                    value = ""
                }
                eventData.put(key, value)
            }else{
                eventData.put(key, props.get(key))
            }
        }
        sendTrack(event, eventData, forceDispatch)
    }

    open fun trackWithFallback(event: String, forceDispatch: Boolean) {
        if (destroyed) return
        val params = EventRegistry.getParams(event)
        // An unregistered event is dropped without a log, unlike in trackWithData.
        if (params == null) return
        val eventData = JSONObject()
        for (key in params) {
            // The lookup order is own value, then public params, then the config default, then the
            // empty string, so every registered key is present in eventData.
            var value = getProperty(key)
            if (value == null) {
                val pub = TrackTree.findNode(sensorKey)
                value = if (pub != null) pub.getValue(sensorKey, key) else TrackTree.getParam(sensorKey, key)
            }
            if (value == null) {
                value = Configuration2.getInstance()?.getDefaultValue(key)
            }
            if (value == null) {
                value = ""
            }
            eventData.put(key, value)
        }
        sendTrack(event, eventData, forceDispatch)
    }

    private fun sendTrack(event: String, props: JSONObject, forceDispatch: Boolean) {
        if (destroyed) return
        // While tracking is held, an event is cached unless forceDispatch is true or the filter's
        // isTrackable returns true. With no listener, every event is cached.
        if (trackThreadDisabled) {
            val config = Configuration2.getInstance()
            val filter = config?.listener
            val filtered = filter?.isTrackable(event) ?: false
            if (!forceDispatch && !filtered) {
                logDebug("disableTrackThread,put event=$event to cacheTrackData")
                cachedTracks[event] = props
                return
            }
        }
        // Exceptions from the SDK or the listener are printed and swallowed, so callers never see
        // them. onTrack and flush run only after track returns normally.
        try {
            SensorsDataAPI.sharedInstance().track(event, props)
            logEventTrace(event)
            logDebug("track event=$event data=$props")
            Configuration2.getInstance()?.listener?.onTrack(event, props)
            // needsFlush decides, per event, whether the SDK uploads right away.
            val shouldFlush = Configuration2.getInstance()?.listener?.needsFlush(event) ?: false
            if (shouldFlush) {
                logDebug("do flush()")
                SensorsDataAPI.sharedInstance().flush()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun addSensors(vararg values: SensorLib.TrackParam) {
        if (destroyed) return
        // Every param goes into the public tree. Inner params are also set as own values, so
        // getProperty finds them before the public lookup.
        TrackTree.put(sensorKey, className, *values)
        for (param in values) {
            logKeyUpdate(param.key, param.value)
            if (param.isInner == true) {
                setProperty(param.key, param.value)
            }
        }
    }

    override fun getRecorder(): SensorRecorder? {
        if (destroyed) return null
        logDebug("getPlayerObj() = $playerObj")
        return playerObj
    }

    override fun isDestroyed(): Boolean {
        return destroyed
    }

    open fun disableTrackThread() {
        trackThreadDisabled = true
    }

    override fun applyConfig(props: JSONObject) {
        // Values are appended under this target's key. beginSensorTrack copies them into the next
        // page's target when that page begins while this key is current.
        NextStackCache.instance.appendStack(sensorKey, props)
    }
}
