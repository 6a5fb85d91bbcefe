/*
 * Holds one JSONObject per page key in a singleton created once under a lock, and merges new
 * fields into it over time. appendStack creates the entry on first use and copies each field in,
 * so a later value replaces an earlier one with the same name. getStackData hands back the stored
 * object itself, and clearStack drops it.
 */
package app.report

import org.json.JSONObject

class NextStackCache private constructor() {

    private val stackCache: MutableMap<String?, JSONObject?> = HashMap()

    /**
     * 将jsonObject数据合并至page对应的堆栈cache中
     *
     * @param page  缓存key
     * @param jsonObject     缓存json数据
     */
    fun appendStack(page: String?, jsonObject: JSONObject?) {
        log("appendNextStack(key=$page data=$jsonObject)")
        // A null page is ignored, so no null key is ever stored and getStackData(null) returns
        // null.
        if (page != null) {
            val cache: JSONObject?
            if (stackCache.containsKey(page)) {
                cache = stackCache[page]
            } else {
                cache = JSONObject()
                stackCache[page] = cache
            }
            // The entry is created even when jsonObject is null, which leaves an empty object for
            // the page.
            if (jsonObject != null) {
                val keys = jsonObject.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val next = keys.next()
                        cache?.put(next, jsonObject.get(next))
                    }
                }
            }
        }
    }

    /**
     * 去除page缓存堆栈
     */
    fun clearStack(page: String?) {
        log("clearStackCache(key=$page)")
        if (stackCache.containsKey(page)) {
            stackCache.remove(page)
        }
    }

    /**
     * 获取page缓存堆栈
     */
    fun getStackData(page: String?): JSONObject? {
        log("getStackCacheData(key=$page)")
        if (stackCache.containsKey(page)) {
            return stackCache[page]
        }
        return null
    }

    private fun log(msg: String) {
        SensorLog.instance.debug(tag, msg)
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NextStackCache()
        }

        fun get() : NextStackCache{
            return instance
        }
    }

    val tag: String
        get() = "SensorDataLib_NextStackCache"
}
