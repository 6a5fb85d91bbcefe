/*
 * Keeps the offset between the server clock and the device clock so server time can be estimated
 * locally. synchronizeTime reads epoch milliseconds from the "response" field on the IO dispatcher
 * and stores server time minus local time. Until that succeeds the offset is 0, and server time
 * equals device time.
 */
package app.cache

import app.net.auth.NetworkClient
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

class TimeUtil private constructor() {

    companion object {
        val instance by lazy {TimeUtil()}
    }

    /**
     * For example, a server time of 1000500 against a local 1000000 stores 500, which is added on
     * every read.
     */
    private var timeDiff = 0L

    /**
     * 获取服务器时间的ms
     */
    fun getServerTimeMillis() = System.currentTimeMillis() + timeDiff

    fun parseTimeMillis(time: String?): Long =
        DateUtils.parseDateToMillis(time, "yyyy-MM-dd HH:mm:ss.S")

    suspend fun synchronizeTime() {
        NetworkClient.instance.publicApi.getServerTime()
            .flowOn(Dispatchers.IO)
            .catch { it.logException() }
            .collect {
                try {
                    // A missing or non-numeric field makes toLong throw; the exception is logged
                    // and the previous offset is kept.
                    val response = JSONObject(it.string()).optString("response")
                    timeDiff = response.toLong() - System.currentTimeMillis()
                    Log.i(
                        "TimeUtil",
                        "server time : $response, sys.curtime :  ${System.currentTimeMillis()}, time diff : $timeDiff"
                    )
                } catch (e: Exception) {
                    e.logException()
                }
            }
    }

}
