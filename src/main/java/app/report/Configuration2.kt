/*
 * Holds a process-wide report configuration that ConfigBuilder builds and that is then filled in
 * asynchronously. Construction registers the new object as the companion's instance, turns logging
 * on or off and starts or stops the heartbeat. loadPropertiesWithScope reads the JSON asset on the
 * IO dispatcher into configJson. Only in strict mode does it then append comma-separated entries
 * from the app's private files to the watched keys and events. The query methods read these fields
 * as they are at call time, so before the load coroutine finishes they reflect only builder
 * values.
 */
package app.report

import android.app.Application
import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class Configuration2 private constructor(builder: ConfigBuilder) {

    companion object {
        /**
         * Each constructor call overwrites this, so it refers to the most recently built
         * configuration; it is null before any build().
         */
        private var instance: Configuration2? = null

        fun getInstance(): Configuration2? {
            return current
        }

        /**
         * Returns the same value as getInstance(); both read instance at call time.
         */
        val current: Configuration2?
            get() = instance
    }

    // 基础配置 - 来自 Builder
    val application: Application? = builder.application
    private val enabled: Boolean = builder.isEnabled
    /**
     * The load coroutine replaces this array rather than mutating it when strict mode merges
     * entries from the watch_key file.
     */
    private var keys: Array<out String>? = builder.keys
    /**
     * Replaced in the same way from the watch_event file.
     */
    private var events: Array<out String>? = builder.events
    val heartbeatSeconds: Long = builder.heartbeatSeconds
    private val reportEnabled: Boolean = builder.isReportEnabled
    private val loadOnStart: Boolean = builder.isLoadOnStart
    val listener: TrackFilter? = builder.listener
    private val strictMode: Boolean = builder.isStrictMode
    private val defaultStorage: Boolean = builder.isDefaultStorage
    private val defaultUpload: Boolean = builder.isDefaultUpload

    // 默认值配置
    private var configJson: JSONObject? = null
    private var scope: CoroutineScope? = null

    /**
     * Runs after the property initializers declared above it, so applyEnabledState already sees
     * application and heartbeatSeconds copied from the builder.
     */
    init {
        instance = this
        SensorLog.instance.setEnabled(builder.isLogEnabled)

        // 应用初始化设置
        applyEnabledState(enabled)
    }

    // 状态检查方法
    fun isLoadOnStart(): Boolean {
        return loadOnStart
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun isStrictMode(): Boolean {
        return strictMode
    }

    /**
     * Without default upload, each page target holds its events (SensorFactory) and only those the
     * listener finds trackable are sent.
     */
    fun isDefaultUpload(): Boolean {
        return defaultUpload
    }

    /**
     * Needs both strict mode and the builder flag: strictMode false with reportEnabled true still
     * yields false.
     */
    fun isReportEnabled(): Boolean {
        return if (strictMode) reportEnabled else false
    }

    fun getDefaultValue(key: String?): Any? {
        // Null until the load coroutine has parsed the asset. getJSONObject throws JSONException
        // when "default-value" is absent or not an object.
        // Only read when default storage is enabled on the builder.
        val properties = if (defaultStorage) configJson?.getJSONObject("default-value") else null
        // A key missing from the object gives null rather than an exception, and so does default
        // storage being off.
        return if (properties != null && properties.has(key)) {
            properties.get(key)
        } else null
    }

    fun isEventWatched(event: String): Boolean {
        // Outside strict mode every event counts as unwatched, and in strict mode a null array
        // also gives false; matching is exact string equality.
        return if (strictMode) events?.contains(event) ?: false else false
    }

    fun isKeyWatched(key: String): Boolean {
        // Uses the same strict-mode and null gating as isEventWatched, applied to keys.
        return if (strictMode) keys?.contains(key) ?: false else false
    }

    fun loadPropertiesWithScope(scope: CoroutineScope) {
        this.scope = scope
        // Exceptions not caught inside the coroutine, such as a JSONException from malformed asset
        // text, go to this handler, which only logs them.
        val handler: CoroutineExceptionHandler = LoggingExceptionHandler()
        this.scope?.launch(handler) {
            // The blocking asset read runs on Dispatchers.IO, and the code after it resumes on the
            // scope's own dispatcher.
            val successStr = withContext(Dispatchers.IO) {
                readProperties()
            }
            val jsonStr = successStr.removeSpaces()
            Log.d("Sensor.Configuration", "loadSuccess->$jsonStr")
            // readProperties returns an empty string when the asset cannot be read, and that
            // leaves configJson as it was.
            if (jsonStr.isNotEmpty()) {
                configJson = JSONObject(jsonStr)
            }

            // Watch files are read only in strict mode, the only mode in which isKeyWatched and
            // isEventWatched consult these arrays.
            if (!isStrictMode()) {
                return@launch
            }
            val keyStr = withContext(Dispatchers.IO) {
                readConfigFile("watch_key")
            }.removeSpaces()

            // File entries are appended after the existing keys. For example, builder keys [a] and
            // file text a,b give [a, a, b]. Duplicates are kept, and each call of this method
            // appends the file entries again.
            if (keyStr.isNotEmpty()) {
                val keysList = mutableListOf<String>()
                val keysSplit = keyStr.split(",")
                if (keysSplit.isNotEmpty()) {
                    keysList.addAll(this@Configuration2.keys?.toList() ?: emptyList())
                    keysList.addAll(keysSplit)
                }
                this@Configuration2.keys = keysList.toTypedArray()
            }

            val eventStr = withContext(Dispatchers.IO) {
                readConfigFile("watch_event")
            }.removeSpaces()

            // Merges the watch_event file into events in the same way as keys.
            if (eventStr.isNotEmpty()) {
                val eventsList = mutableListOf<String>()
                val eventsSplit = eventStr.split(",")
                if (eventsSplit.isNotEmpty()) {
                    eventsList.addAll(this@Configuration2.events?.toList() ?: emptyList())
                    eventsList.addAll(eventsSplit)
                }
                this@Configuration2.events = eventsList.toTypedArray()
            }
        }
    }

    /**
     * Reads a file named by key from the app's private files directory. A missing file, a null
     * application or any read error yields an empty string.
     */
    private suspend fun readConfigFile(key: String?): String {
        return withContext(Dispatchers.IO) {
            try {
                // 尝试从文件中读取
                application?.getFileStreamPath(key)?.readText() ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * 读取 assets 目录下的 json 文件
     */
    private suspend fun readProperties(): String {
        // Joins the asset's lines with no separator between them. On any failure, including a null
        // application that makes the !! below throw, it prints the stack trace and returns the
        // text read so far, often empty.
        return withContext(Dispatchers.IO) {
            val stringBuffer = StringBuffer()
            Log.d("Sensor.Configuration", "start read properties")
            var `is`: InputStream? = null
            var ir: InputStreamReader? = null
            var br: BufferedReader? = null
            try {
                `is` = application?.assets?.open("sensor-data-config.json")
                ir = InputStreamReader(`is`!!)
                br = BufferedReader(ir)
                br.use {
                    while (true) {
                        val line = it.readLine() ?: break
                        stringBuffer.append(line)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                `is`?.close()
                br?.close()
                ir?.close()
            }
            stringBuffer.toString()
        }
    }

    // 应用启用/禁用状态
    private fun applyEnabledState(enabled: Boolean) {
        // If enabled is true but there is no application, neither heartbeat call is made.
        if (enabled) {
            application?.let {
                SensorLib.startHeartbeat(it, heartbeatSeconds)
            }
        } else {
            SensorLib.stopHeartbeat()
        }
    }

    /**
     * Config 配置的 Builder
     */
    class ConfigBuilder {
        var application: Application? = null
            private set
        var isStrictMode = false
            private set
        var isEnabled = true
            private set
        var isLogEnabled = false
            private set
        var isLoadOnStart = false
            private set
        var listener: TrackFilter? = null
            private set
        var keys: Array<out String>? = null
            private set
        var events: Array<out String>? = null
            private set
        /**
         * The online heartbeat's interval in seconds. The default is 600.
         */
        var heartbeatSeconds: Long = 600
            private set
        var isReportEnabled = false
            private set
        var isDefaultStorage = false
            private set
        var isDefaultUpload = false
            private set

        fun setApplication(value: Application): ConfigBuilder {
            this.application = value
            return this
        }

        fun setStrictMode(strictMode: Boolean): ConfigBuilder {
            isStrictMode = strictMode
            return this
        }

        fun setEnabled(enabled: Boolean): ConfigBuilder {
            isEnabled = enabled
            return this
        }

        fun setLogEnabled(logEnabled: Boolean): ConfigBuilder {
            isLogEnabled = logEnabled
            return this
        }

        fun setLoadOnStart(loadOnStart: Boolean): ConfigBuilder {
            isLoadOnStart = loadOnStart
            return this
        }

        /**
         * Event properties left unset fall back to the "default-value" entries of the asset.
         */
        fun enableDefaultStorage(): ConfigBuilder {
            isDefaultStorage = true
            return this
        }

        /**
         * Events go to the SDK as they are tracked instead of being held by their page target.
         */
        fun enableDefaultUpload(): ConfigBuilder {
            isDefaultUpload = true
            return this
        }

        fun setListener(listener: TrackFilter): ConfigBuilder {
            this.listener = listener
            return this
        }

        fun events(vararg event: String): ConfigBuilder {
            this.events = event
            return this
        }

        fun keys(vararg key: String): ConfigBuilder {
            this.keys = key
            return this
        }

        fun setHeartbeatSeconds(heartbeatSeconds: Long): ConfigBuilder {
            this.heartbeatSeconds = heartbeatSeconds
            return this
        }

        /**
         * Each call creates a new Configuration2, which replaces the companion's instance and runs
         * the heartbeat setup again.
         */
        fun build(): Configuration2 {
            return Configuration2(this)
        }
    }

    internal class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        /**
         * Logs under the Sensor.Configuration tag and does not rethrow. A failed load therefore
         * leaves any field it had not yet updated at its earlier value.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("Sensor.Configuration", "error", exception)
        }
    }
}
