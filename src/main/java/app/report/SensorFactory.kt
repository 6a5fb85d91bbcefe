/*
 * Creates and keeps one SensorManager per key, with trackKeys holding keys in the order they were
 * begun so that the last one is the current key. beginTrack reuses a live target, and endTrack
 * destroys the target and removes its node from TrackTree.
 */
package app.report

import java.util.concurrent.ConcurrentHashMap

object SensorFactory {

    private val trackKeys = ArrayList<String>()
    private var trackMap: ConcurrentHashMap<String, SensorManager>? = null
    /**
     * When true, each new target has its track thread disabled right after it is created.
     */
    var enabled = false

    /**
     * The map stays null until beginTrack calls this, so endTrack does nothing and getTrack
     * returns null before then.
     */
    fun ensureMap() {
        if (trackMap == null) {
            trackMap = ConcurrentHashMap()
        }
    }

    fun beginTrack(key: String?, track: String?) {
        if (key != null) {
            ensureMap()
            if (trackMap != null) {
                SensorLog.instance.debug("SensorDataLib-Factory", "begin track target=$track key=$key")

                // An existing target that is not destroyed is kept and the call returns. A
                // destroyed one is replaced, and its key moves to the end of the order.
                if (trackMap!!.containsKey(key)) {
                    val disposableTarget = trackMap!![key]
                    if (disposableTarget != null) {
                        if (!disposableTarget.isDestroyed()) {
                            return
                        }
                        trackMap!!.remove(key)
                        trackKeys.remove(key)
                    }
                }

                val target = SensorTarget(key, track)
                // The key is appended before the target is stored, so the new key becomes
                // currentKey.
                trackKeys.add(key)
                if (enabled) {
                    target.disableTrackThread()
                }
                trackMap!![key] = target
            }
        }
    }

    fun endTrack(key: String?, track: String?) {
        if (key != null && trackMap != null && trackMap!!.containsKey(key)) {
            SensorLog.instance.debug("SensorDataLib-Factory", "end track target=$track key=$key")
            val target = trackMap!!.remove(key)
            target?.destroy()
            trackKeys.remove(key)
            TrackTree.removeNode(key)
        }
    }

    /**
     * 当前页面（发送事件页面）
     */
    val currentKey: String?
        get() {
            // Example: beginTrack A then B gives B, endTrack B makes it A again, and with no keys
            // it is null.
            if (trackKeys.isEmpty()) {
                return null
            }
            val key = trackKeys[trackKeys.size - 1]
            SensorLog.instance.debug("SensorDataLib", "getCurSensorKey=$key")
            return key
        }

    fun getTrack(key: String?): SensorManager? {
        if (key != null && trackMap != null && trackMap!!.containsKey(key)) {
            return trackMap?.get(key)
        }
        return null
    }
}
