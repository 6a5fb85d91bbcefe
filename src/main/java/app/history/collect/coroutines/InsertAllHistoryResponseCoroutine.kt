/*
 * Parses a JSON response body and logs its error_code and error_description after an insertHistory
 * prefix; missing fields log as empty strings.
 */
package app.history.collect.coroutines

import com.renrofen.tvlog.Log
import okhttp3.ResponseBody
import org.json.JSONObject

fun insertAllHistoryResponse(response: ResponseBody) {
    response.let { body ->
        val jsonObj = JSONObject(body.string())
        val code = jsonObj.optString("error_code")
        val msg = jsonObj.optString("error_description")
        Log.i("NetHistoryCollectUtil", "insertHistory: net insert code: $code msg:$msg")
    }
}
