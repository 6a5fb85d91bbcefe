/*
 * Declares recording controls for pausing, resuming, delaying, naming pages and flushing.
 * setTrackedKeys has an empty default body, so implementers may leave it out.
 */
package app.report

interface SensorRecorder {
    // 核心录制方法
    fun putValue(dataType: String, dataValue: Any?)

    fun start()
    fun stop()
    fun pause2()
    fun resume()
    fun reset()

    // 配置方法
    fun setDelay(delayMillis: Long): Long

    fun setPageName(pageName: String)

    fun getSessionId(): Long

    // 数据管理
    fun clear()
    fun setDebug(debug: Boolean)

    fun flush()

    /**
     * 指定需要跟踪的属性集合。
     */
    fun setTrackedKeys(keys: Array<String>) {

    }
}
