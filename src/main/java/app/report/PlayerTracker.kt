/*
 * Tracks play time in whole seconds for one player and reports events with a shared property
 * object through SensorManager. The lifecycle calls reset, stop, start, pause2, flush and resume
 * all go through saveDuration2. While playing and not paused, it adds the seconds since the last
 * checkpoint to the session total and to a heartbeat bucket, then moves the checkpoints to now.
 * resume closes the bucket into heartbeatPlayed, which setDelay clamps and returns.
 */
package app.report

import android.text.TextUtils
import android.util.Log
import org.json.JSONObject

class PlayerTracker(private val dataItem: SensorManager, private val tag: String?) :
    SensorRecorder {

    /**
     * 上次事件
     */
    private var lastEvent: String? = null

    /**
     * 心跳正在播放时间
     */
    private var heartbeatAccumulated: Long = 0
    private var heartbeatPlayed: Long = 0
    private var playing = false
    private var paused = false
    private var isAd = false

    /**
    上次起播时间
     */
    private var lastTime: Long = 0

    /**
     * 上次状态更新距离起播时间
     */
    private var lastCheckpoint: Long = 0

    /**
     * 一次播放会话视频时长
     */
    private var totalPlayTime: Long = 0

    /**
     * 一次播放会话广告时长
     */
    private var adPlayTime: Long = 0

    /**
     * Stays null until clear() runs, so putValue and the merge in handleEvent store nothing before
     * that.
     */
    private var properties: JSONObject? = null

    private var ended = false

    override fun stop() {
        ended = false
        saveDuration2("stop()")
    }

    /**
     * Closes the running span, then marks paused, so later spans add nothing until flush or pause2
     * clears the flag.
     */
    override fun start() {
        saveDuration2("pause()")
        paused = true
    }

    override fun pause2() {
        saveDuration2("seek()")
        paused = false
    }

    /**
     * Reports the page name itself as an event with no extra fields.
     */
    override fun setPageName(page: String) {
        handleEvent(page, null)
    }

    override fun clear() {
        logDebug("clear()")
        properties = null
        properties = JSONObject()
    }

    override fun putValue(key: String, value: Any?) {
        logDebug("put value key=$key value=$value")
        checkWatchKey(key, value)
        if (properties != null) {
            putJson(properties!!, key, value)
        }
    }

    override fun setDebug(isAdPlay: Boolean) {
        ended = false
        paused = false
        isAd = isAdPlay
        totalPlayTime = 0
        heartbeatAccumulated = 0
        heartbeatPlayed = 0
    }

    /**
     * Clears paused before saving; the playContinue() key adds no time but moves both checkpoints
     * to now, so the paused gap is not counted.
     */
    override fun flush() {
        paused = false
        saveDuration2("playContinue()")
    }

    override fun setTrackedKeys(keys: Array<String>) {
        for (key in keys) {
            putValue(key, dataItem.getCachedProperty(key))
        }
    }

    override fun resume() {
        saveDuration2("playHeartbeat()")
    }

    override fun getSessionId(): Long {
        return totalPlayTime
    }

    /**
     * The first call after construction, stop or setDebug starts a new session, setting the
     * counters to zero and both checkpoints to now; further calls only reset paused and playing.
     */
    override fun reset() {
        if (!ended) {
            ended = true
            totalPlayTime = 0
            heartbeatAccumulated = 0
            heartbeatPlayed = 0

            lastCheckpoint = System.currentTimeMillis() / 1000
            lastTime = lastCheckpoint
        }
        paused = false
        playing = true
        logDebug("playTure() time=$lastCheckpoint")
    }

    /**
     * 监听心跳时播放时长
     */
    override fun setDelay(heartBeatTime: Long): Long {
        // Example: with heartbeatPlayed 75 and heartBeatTime 60, the field is cut to 60 and 60 is
        // returned; a negative value becomes 0.
        var length: Long = 0
        try {
            //不可超过心跳间隔间播放时长
            if (heartbeatPlayed > heartBeatTime) {
                heartbeatPlayed = heartBeatTime
            }
            if (heartbeatPlayed < 0) {
                heartbeatPlayed = 0
            }
            SensorLog.instance.error(
                "SensorDataLib",
                "getPlayLengthForHeartbeat: heartBeatTime = " + heartBeatTime + ", length = " + heartbeatPlayed
            )
            length = heartbeatPlayed
        } catch (e: Exception) {
            SensorLog.instance.error(
                "SensorDataLib",
                "getPlayLengthForHeartbeat: " + e.message
            )
        }

        return length
    }

    private fun checkWatchKey(key: String, value: Any?) {
        val config = Configuration2.getInstance()
        if (config != null && config.isKeyWatched(key)) {
            val stack =
                Log.getStackTraceString(Throwable("[SensorWatch:Key] update $key to $value stack ->"))
            logDebug(stack)
        }
    }

    private fun logDebug(log: String) {
        SensorLog.instance.debug("SensorDataLib-PlayerObj-$tag", log)
    }

    private fun putJson(properties: JSONObject, key: String, value: Any?) {
        properties.put(key, value ?: "")
    }

    /**
     * 计算上次状态到现在的时长
     * stop ---> play----> heartbeat   2-2
     *
     * @param key 参数
     */
    private fun saveDuration2(key: String) {
        val current = System.currentTimeMillis() / 1000
        // In ad mode each call only adds the seconds since lastCheckpoint to adPlayTime.
        if (isAd) {
            adPlayTime += current - lastCheckpoint
        } else {
            if (playing) {
                // Example: playing and unpaused, with lastCheckpoint and lastTime at 100, resume
                // at 130 adds 30 to totalPlayTime and 30 to the bucket; heartbeatPlayed then
                // becomes 30 if the bucket was empty, and the bucket restarts at 0.
                if (!TextUtils.equals(key, "playContinue()") && !paused) {
                    totalPlayTime += current - lastCheckpoint
                    // The bucket counts from lastTime, which handleEvent("playHeartbeat") also
                    // moves to now, so it can cover less time than the total's span.
                    heartbeatAccumulated += current - lastTime
                }
                if (TextUtils.equals(key, "playHeartbeat()")) {
                    heartbeatPlayed = heartbeatAccumulated
                    heartbeatAccumulated = 0
                }
                if (TextUtils.equals(key, "stop()")) {
                    paused = true
                    playing = false
                }
                lastCheckpoint = current
                lastTime = current
            }
        }
        logDebug(
            "saveDuration(action=$key) isAd=$isAd heartbeatLengths= $heartbeatAccumulated cur duration=$totalPlayTime"
        )
    }

    /**
     * Records the action, merges the given fields into the shared properties, then reports the
     * action with that same object, so the fields stay in every later event until clear replaces
     * it.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT", "LiftReturnOrAssignment", "IfThenToElvis")
    fun handleEvent(action: String, properties: JSONObject?) {
        lastEvent = action

        fun playHeartbeat() {
            lastTime = System.currentTimeMillis() / 1000
        }

        fun stop() {
            lastEvent = ""
        }

        fun seekTo() {
            if (lastEvent == "pause") {
                val current = System.currentTimeMillis() / 1000
            }
        }

        fun playContinue() {
            val current = System.currentTimeMillis() / 1000
        }

        when (action) {
            "playContinue" -> playContinue()
            "play" -> {}
            "playTure" -> {}
            "playHeartbeat" -> playHeartbeat()
            "pause" -> {}
            "stop" -> stop()
            "seekTo" -> seekTo()
        }

        if (properties != null) {
            val keys = properties.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    this.properties?.put(
                        key,
                        properties.get(key)
                    )
                }
            }
        }
        dataItem.reportEvent(action, this.properties)
    }
}
