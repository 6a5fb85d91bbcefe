/*
 * Sends a delete request for the user's history and reports the outcome through the optional
 * callback; the request runs on the IO dispatcher, and any upstream failure is printed and
 * reported as false.
 */
package app.history.collect.coroutines

import app.net.auth.NetworkClient
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

/**
 * delete 历史记录同步到服务器
 */
suspend fun delHistoryCoroutine(userId: String, callback : ((success : Boolean)->Unit)?){
    NetworkClient.userApi.delHistory(userId).flowOn(Dispatchers.IO)
        .onEach {
            it.let { body ->
                val jsonObj = JSONObject(body.string())
                val code = jsonObj.optString("error_code")
                val msg = jsonObj.optString("error_description")
                // A missing error_code reads as an empty string, so a reply without it reports
                // false.
                callback?.invoke("0" == code)
                Log.i("NetHistoryCollectUtil", "delHistory: net del code: $code msg:$msg")
            }
        }.catch { e ->
            e.printStackTrace()
            callback?.invoke(false)
        }
        .collect()
}
