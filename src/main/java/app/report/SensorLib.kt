/*
 * Drives tracking for each page. When a page whose context implements NamedSource begins, a target
 * is begun in SensorFactory under its source name, and values cached in NextStackCache under the
 * key that was current before are copied into that new target. Ending a page ends its target.
 * initSensor begins the shared "root" target and registers a "Heartbeat" event with no fields. The
 * heartbeat then tracks that event on the root target on a timer. The timer is either a coroutine
 * in the shared MainScope or an AlarmTask that calls back onAlarm.
 */
package app.report

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

/**
 * Pages must implement NamedSource, or begin, end and getSensorTarget2 throw
 * IllegalArgumentException. A null context is only logged.
 */
object SensorLib : AlarmTask.AlarmListener {

    /*
    在【1】先注册字段 和【2】添加公参之后，就可以自动跟随页面执行埋点了
     */

    class TrackParam(val key :String, val value :Any?, inner: Boolean) {
        /**
         * SensorTarget.addSensors also copies inner params into the target's own values, not only
         * into the shared public tree.
         */
        val isInner: Boolean? = inner

        /**
         * The two-argument form always makes a param that is not inner.
         */
        constructor(key: String, value: Any?) : this(key, value, false)
    }

    /**
        【1】注册字段，并分配给EventKey
    *  @param event  :Akey
    *  @param params :[key1,key2...]
    * */
    @JvmStatic
    fun trackParams(event: String, params: Array<String>) {
        // The names registered here are the only keys sent for the event. Events that were never
        // registered are not sent.
        EventRegistry.register(event, params)
    }

    /**
     *  【2】事件上报后续操作
     *  @param context : activity
     * */
    @JvmStatic
    fun beginSensorTrack(param: Context?) {
        // A ContextWrapper that is not an Activity is replaced by its base context before the
        // NamedSource check.
        val context = unwrapContext(param)
        SensorLog.error("SensorDataLib","beginSensorTrack(context = $context)")
        if (context != null) {
            val sensorActivity = context as? NamedSource
                ?: throw IllegalArgumentException("beginSensorTrack() context is not implement ISensorData")

            // The current key is read before beginTrack replaces it, because the values handed to
            // the next page were cached under that earlier key.
            val previousTrack = SensorFactory.currentKey
            SensorFactory.beginTrack(sensorActivity.getSourceName(), sensorActivity.javaClass.simpleName)
            val previousParams = NextStackCache.instance.getStackData(previousTrack)
            if (previousParams != null) {
                // The target is looked up by source name. If none is found, the values are
                // skipped, but the cache entry is still cleared below.
                val target = getSensorTarget2(context)
                val keyIterator = previousParams.keys()
                while (keyIterator.hasNext()) {
                    val key = keyIterator.next()
                    target?.setProperty(key, previousParams[key])
                }
                NextStackCache.instance.clearStack(previousTrack)
            }
        }else{
            SensorLog.error("SensorDataLib","beginTrack() context==null")
            logNullContext()
        }
    }

    @JvmStatic
    fun endSensorTrack(param: Context?) {
        val context = unwrapContext(param)
        if (context != null) {
            SensorLog.error("SensorDataLib","endSensorTrack(context = $context)")

            val sensorActivity = context as? NamedSource
                ?: throw IllegalArgumentException("endSensorTrack() context is not implement ISensorData")

            SensorFactory.endTrack(sensorActivity.getSourceName(), sensorActivity.javaClass.simpleName)

            // Clears whatever this page's own source name still holds in NextStackCache.
            NextStackCache.instance.clearStack(sensorActivity.getSourceName())
        }else{
            SensorLog.error("SensorDataLib","endTrack() context==null")
            logNullContext()
        }
    }

    @JvmStatic
    fun getSensorTarget2(param: Context?): SensorManager? {
        val context = unwrapContext(param)
        if (context != null) {
            SensorLog.error("SensorDataLib","getSensorTarget(context = $context)")
            val sensorActivity =
                context as? NamedSource ?: throw IllegalArgumentException("getSensorTarget(context) context is not implement ISensorData")
            return SensorFactory.getTrack(sensorActivity.getSourceName())
        }else{
            SensorLog.error("SensorDataLib","getSensor() context==null")
            logNullContext()
        }
        return null
    }

    @JvmStatic
    fun getRootTarget():SensorManager?{
        // "root" is the key begun in initSensor, so this only finds a target after that call.
        return SensorFactory.getTrack("root")
    }

    /**
     * Set only on the coroutine heartbeat path. It is cleared by stopHeartbeat.
     */
    private var heartbeatJob : Job? = null
    /**
     * Created once. The same scope is passed to the config and runs the heartbeat coroutine.
     */
    private var heartbeatScope : CoroutineScope = MainScope()

    /**
     * 初始化，提供一个全局的scope用于埋点延时
     * */
    @JvmStatic
    fun initSensor(config : Configuration2?) {
        // With a null config, config?.isDefaultUpload() == false evaluates null == false, so
        // enabled ends up false.
        config?.loadPropertiesWithScope(heartbeatScope)//load后续监听
        // Targets begun from here on hold their events unless the config uploads by default.
        SensorFactory.enabled = config?.isDefaultUpload() == false
        SensorFactory.beginTrack("root","root")
        // An empty field list still registers the event, so trackWithFallback sends Heartbeat with
        // no properties.
        SensorLib.trackParams("Heartbeat", arrayOf()) //无上传字段的心跳上报

        //读取heartbeatInterval参数并开启计时
        if (config != null) {
            val context = config.application
            if (context != null && config.isEnabled()) {
                // A heartbeatSeconds of zero or less starts no timer on either path.
                startHeartbeat(context,config.heartbeatSeconds)
            }
        }
    }

    private var heartbeat: AlarmTask? = null

    @JvmStatic
    fun startHeartbeat(application: Application?, intervalSeconds: Long) {
        // On API level S and later, or when the config loads on start, a coroutine timer is used,
        // and its first beat fires at once because the initial delay is 0. Otherwise an AlarmTask
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || Configuration2.getInstance()?.isLoadOnStart() == true) {
            val scopePing = heartbeatScope
            // The null check stops a second call from launching a second timer. application may be
            // null here because onAlarm ignores its context.
            if (heartbeatJob == null && intervalSeconds > 0) {
                heartbeatJob = scopePing.launchIntervalAsync(0L, intervalSeconds) {
                    SensorLib.onAlarm(application)
                }
            }
        } else {
            // Unlike the coroutine path, the AlarmTask path needs a non-null application.
            if (heartbeat == null && intervalSeconds > 0 && application != null) {
                heartbeat = AlarmTask(application).apply {
                    this.setIntervalSeconds(intervalSeconds)
                    // SensorLib itself is the listener, so each alarm ends in onAlarm.
                    this.setListener(this@SensorLib)
                }
                heartbeat?.start3()
                SensorLog.debug("SensorDataSdk","begin Online heartbeat(delay=$intervalSeconds)")
            }
        }
    }

    @JvmStatic
    fun stopHeartbeat() {
        // Both timer kinds are stopped, whichever one was started.
        if (heartbeat != null) {
            heartbeat?.cancel()
            heartbeat = null
        }
        // The cancelled job is cleared, so startHeartbeat can launch a new one.
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        SensorLog.setEnabled(enabled)
    }

    override fun onAlarm(context: Context?) {
        SensorLog.debug("SensorDataSdk","online heatBeat invoke()")
        // When getRootTarget returns null, this beat is skipped.
        getRootTarget()?.trackEvent("Heartbeat")
    }

    private fun logNullContext() {
        // The Throwable is never thrown. It only captures the caller's stack for the log.
        val exception = Throwable("context is null")
        val stackLog = Log.getStackTraceString(exception)
        SensorLog.error("SensorDataLib",stackLog)
    }

}
