/*
 * Starts the Sensors Analytics SDK once per process and configures SensorLib event reporting on
 * top of it. init builds the single instance, whose constructor picks the server URL, starts the
 * SDK, registers super properties and replays queued tracks. init then sets up SensorLib's
 * heartbeat, storage, upload and per-event parameter maps, and finally runs the Runnables queued
 * through execute. The companion fields instance, sdkStarted, pendingTracks and pendingTasks carry
 * this state between calls. FlushListener asks the SDK to send a fixed set of playback, click and
 * origin events at once.
 */
package app.tracking

import android.app.Application
import android.content.Context
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.plugin.encrypt.SAEncryptStorePlugin
import app.cache.AppConfig
import app.cache.AppLibs
import app.cache.Terminal
import app.cache.ViewUtils
import app.cache.UserParameterUtil
import app.device.macOrDefault
import app.device.uuid.DeviceUuid
import app.report.SensorLib
import app.report.TrackFilter
import app.report.Configuration2.ConfigBuilder
import org.json.JSONObject

class SensorManager {
    /**
     * Set by initSdk to the endpoint the SDK reports to.
     */
    var serverUrl = ""
    private var customServerUrl = ""
    private var debugMode = false

    private constructor()


    /**
     * Chains to the private constructor and then starts the SDK at once, so creating an instance
     * has the side effect of starting the shared SDK.
     */
    constructor(

        application: Application,
        appKey: String,
        channelCode: String
    ) : this() {

        initSdk(application)
    }

    /**
     * 初始化神策SDK
     */
    private fun initSdk(application: Application) {
        val context: Context = application.applicationContext

        // Either flag switches to the test project endpoint and turns on SDK logging.
        debugMode = AppLibs.instance.isDebug || AppLibs.instance.isDebugVersion
        customServerUrl = AppConfig.getString("SA_SERVER_URL")
        serverUrl = if (!debugMode) {
            "https://report.example:18106/sa?project=lianhechanpin"
        } else {
            "https://report.example:18106/sa?project=test04"
        }
        // A non-empty SA_SERVER_URL from AppConfig overrides both built-in endpoints; an empty one
        // leaves the debug or release choice in place.
        if (customServerUrl.isNotEmpty()) {
            serverUrl = customServerUrl
        }

        val options = SAConfigOptions(serverUrl)
        options.setAutoTrackEventType(autoTrackEventType)
            .enableLog(debugMode)
            .enableTrackAppCrash()
            .enableEncrypt(true)
            .registerStorePlugin(
                SAEncryptStorePlugin(
                    application
                )
            )

        SensorsDataAPI.startWithConfigOptions(context, options)

        // execute relies on this flag, so it must be set only after the SDK has started.
        sdkStarted = true

        // The callback rebuilds the properties for each event, so changes to login, VIP status or
        // startFlag reach later events.
        SensorsDataAPI.sharedInstance()
            .registerDynamicSuperProperties({ superProperties })
        try {
            // If this throws, the exception is printed and drainTracks is skipped for this start.
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties)
            drainTracks()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // APP_START | APP_END
    protected val autoTrackEventType: Int
        get() = 3

    companion object {
        private val TAG = "SensorManager"
        /**
         * Guarded by its own monitor. It holds events recorded before the SDK was started, in
         * arrival order.
         */
        private val pendingTracks: MutableList<SensorTrack> = ArrayList()
        private val pendingTasks: MutableList<Runnable> = ArrayList()
        /**
         * Sent as is_start1 in every event's super properties.
         */
        var startFlag = "否"
        private var instance: SensorManager? = null
        /**
         * @param application 应用程序
         */
        @Synchronized
        fun init(
            application: Application,
            appKey: String,
            channelCode: String
        ) {
            // Synchronized, so only the first call builds the instance; later calls only log. The
            // order matters: the constructor starts the SDK, then events are configured, then
            // queued tasks run.
            Log.i(TAG, "init start")
            if (instance == null) {
                Log.i(TAG, "init run")
                SensorLib.setLogEnabled(false)
                instance = SensorManager(
                    application, appKey, channelCode
                )
                setupSensors()
                runPendingTasks()
            }
        }

        /**
         * 配置埋点上报并注册各事件参数
         */
        private fun setupSensors() {
            var onlineHeartbeat = 0L
            try {
                onlineHeartbeat =
                    Terminal.getConfigValue("SENSOR_APP_ONLINE_HEARTBEAT").toLong()
            } catch (e: Exception) {

            }
            // The config value is in seconds, as SensorLib.startHeartbeat takes it, e.g. "30" is a
            // heartbeat every 30 s. A missing or non-numeric value leaves 0.
            // 初始化
            val builder = ConfigBuilder().apply {
                setApplication(ViewUtils.appContext as Application)
                // Reporting is enabled only for a positive heartbeat. For example, "30" enables it
                // with a 30 s heartbeat, while a missing value or "abc" leaves 0 and disables it.
                setEnabled(onlineHeartbeat > 0)
            }
            //设置在线心跳上报超时时间
            builder.setHeartbeatSeconds(onlineHeartbeat)

            builder.setLoadOnStart(false)
            builder.setStrictMode(false)
            builder.enableDefaultStorage()
            builder.enableDefaultUpload()
            builder.setListener(FlushListener())
            SensorLib.initSensor(builder.build())
            // Each event name is bound to its parameter map. Names must match exactly, including
            // spellings such as playTure and authoreClick, which FlushListener also checks.
            SensorLib.trackParams("pageView", TrackParams.PAGE_VIEW)
            SensorLib.trackParams("contentClick", TrackParams.CONTENT_CLICK_PARAMS)
            SensorLib.trackParams("contentView", TrackParams.CONTENT_VIEW_PARAMS)
            SensorLib.trackParams("play", TrackParams.EVENT_PLAY_MAP)
            SensorLib.trackParams("playTure", TrackParams.EVENT_PLAY_TRUE_MAP)
            SensorLib.trackParams("pause", TrackParams.EVENT_PAUSE_MAP)
            SensorLib.trackParams("playContinue", TrackParams.EVENT_PLAY_CONTINUE_MAP)
            SensorLib.trackParams("stop", TrackParams.EVENT_STOP_MAP)
            SensorLib.trackParams("fastForward", TrackParams.EVENT_FAST_FORWARD_MAP)
            SensorLib.trackParams("rewind", TrackParams.EVENT_REWIND_MAP)
            SensorLib.trackParams(
                "playHeartbeat",
                TrackParams.EVENT_PLAY_HEARTBEAT_MAP
            )
            SensorLib.trackParams("searchResult", TrackParams.SEARCH_RESULT)
            SensorLib.trackParams("searchkeyWordinput", TrackParams.SEARCH_KEYWORD_INPUT)
            SensorLib.trackParams(
                "associationWordSearch",
                TrackParams.ASSOCIATION_WORD_SEARCH
            )
            SensorLib.trackParams("searchResultClick", TrackParams.SEARCH_RESULT_CLICK)
            SensorLib.trackParams("appOrigin", TrackParams.APP_ORIGIN_MAP)
            SensorLib.trackParams("authoreView", TrackParams.AUTHORE_VIEW_MAP)
            SensorLib.trackParams("authoreClick", TrackParams.AUTHORE_CLICK_MAP)
        }

        /**
         * Read from UserParameterUtil on each access, not cached.
         */
        val isLoggedIn: Boolean
            get() = UserParameterUtil.isLoggedIn()

        val isPaid: Boolean
            get() = UserParameterUtil.isVip()

        private val userId: String
            get() = UserParameterUtil.getUserId()

        private val deviceId: String
            get() = UserParameterUtil.getUuid()

        /**
         * An event is queued only when there is no instance and the SDK has not started. In every
         * other case it is sent straight to the SDK.
         */
        private fun trackOrQueue(
            eventName: String,
            jsonObject: JSONObject?
        ) {
            if (instance == null && !sdkStarted) {
                synchronized(pendingTracks) { pendingTracks.add(SensorTrack(eventName, jsonObject)) }
                return
            } else {
                SensorsDataAPI.sharedInstance().track(eventName, jsonObject)
            }
        }

        /**
         * Built afresh on each access. Any exception while building it prints the trace and yields
         * null.
         */
        private val superProperties: JSONObject?
            get() = try {
                JSONObject().apply {
                    put("appKey", AppLibs.instance.appKey)
                    put("channelCode", AppLibs.instance.channelCode)
                    put("uuid", deviceId)
                    put("userid", userId)
                    put("ispay", isPaid)
                    put("isLogin", isLoggedIn)
                    put("is_start1", startFlag)
                    put("appVersion", AppLibs.instance.versionName)
                    // The UUID has its colons removed and is upper-cased before macOrDefault. For
                    // example, "a1:b2" becomes "A1B2".
                    put("macAddress", DeviceUuid.getUuid(AppLibs.instance.appContext).replace(":", "").uppercase().macOrDefault())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        /**
         * Removes the head event and tracks it, then recurses while events remain. The lock is
         * held throughout, and JVM monitors are reentrant, so the nested synchronized in
         * trackOrQueue and the recursion do not block. Recursion depth equals the queue length.
         */
        private fun drainTracks() {
            synchronized(pendingTracks) {
                if (pendingTracks.isNotEmpty()) {
                    pendingTracks.removeAt(0).apply {
                        trackOrQueue(eventName, jsonObject)
                    }
                }
                if (pendingTracks.isNotEmpty()) {
                    drainTracks()
                }
            }
        }

        /**
         * Runs the task once the SDK has started and the events are registered: at once when that
         * is already so, otherwise at the end of init.
         */
        fun execute(runnable: Runnable) {
            // Tasks run in the order they were added, on the calling thread.
            pendingTasks.add(runnable)
            if (sdkStarted) runPendingTasks()
        }

        /**
         * Runs queued tasks one at a time, oldest first, while holding the pendingTasks lock, and
         * recurses until the queue is empty.
         */
        private fun runPendingTasks() {
            synchronized(pendingTasks) {
                if (pendingTasks.isNotEmpty()) {
                    pendingTasks.removeAt(0).run()
                }
                if (pendingTasks.isNotEmpty()) {
                    runPendingTasks()
                }
            }
        }

        /**
         * Set only in initSdk, right after the SDK starts.
         */
        private var sdkStarted = false

        fun isSdkStarted() = sdkStarted
    }

    /**
     * Holds an event name and its properties until drainTracks replays them.
     */
    class SensorTrack internal constructor(
        val eventName: String,
        val jsonObject: JSONObject?
    ) {
        override fun toString(): String {
            return "SensorTrack{" +
                    "eventName='" + eventName + '\''.toString() +
                    ", jsonObject=" + jsonObject +
                    '}'.toString()
        }
    }

    class FlushListener : TrackFilter {
        /**
         * Always false, so this listener never marks an event as trackable.
         */
        override fun isTrackable(event: String): Boolean {
            return false
        }

        override fun onTrack(
            event: String,
            properties: JSONObject
        ) {
            // Matches by exact name only, so "stop" triggers a flush but "Stop" does not.
            if ((
                "appOrigin" == event || "playTure" == event ||
                    "playTureShortVideo" == event || "AIPlayTure" == event ||
                    "AITplayTure" == event ||
                    "throwscreenplaytrue" == event || "stop" == event ||
                    "stopShortVideo" == event || "AIStop" == event ||
                    "AITstop" == event || "throwscreenstop" == event || "playTure" == event || "contentClick" == event || "authoreClick" == event)
            ) {
                // Asks the SDK to send its cached events now instead of waiting for its normal
                // batch.
                SensorsDataAPI.sharedInstance().flush()
            }
        }

        /**
         * Always false; flushing for the listed events happens only through onTrack.
         */
        override fun needsFlush(event: String): Boolean {
            return false
        }
    }
}
