/*
 * Sends one history record to the server through the user API and logs the reply's error code and
 * description. Request and parse failures are silently dropped.
 */
package app.history.collect.coroutines

import com.renrofen.sinology.ui.user.bean.HistoryBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.renrofen.tvlog.Log
import app.net.auth.NetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

private const val TAG = "NetHistoryCollectUtil"

suspend fun insertHistoryWorker(bean: HistoryCollectBodyBean) {
  NetworkClient.instance.userApi
          .addHistory(ArrayList<HistoryBodyBean>().apply {add(HistoryBodyBean.createHistory(bean))})
          .flowOn(Dispatchers.IO)
          .onEach {
            // optString gives an empty string when a key is absent, so a reply without error
            // fields logs a blank code and message.
            JSONObject(it.string()).run {
              val code: String = optString("error_code")
              val msg: String = optString("error_description")
              Log.i(TAG, "insertHistory: net insert code: $code msg:$msg")
            }
          }
          .catch { }
          .collect { }
}
