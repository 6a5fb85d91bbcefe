/*
 * Parses a JSON response body and logs its error_code and error_description; the body is consumed,
 * and nothing is returned.
 */
package app.history.collect.coroutines

import com.renrofen.tvlog.Log
import okhttp3.ResponseBody
import org.json.JSONObject

fun insertAllCollectionResponse(body: ResponseBody) {
    body.let {
        val jsonObj = JSONObject(it.string())
        val code = jsonObj.optString("error_code")
        val msg = jsonObj.optString("error_description")
        Log.i("NetHistoryCollectUtil", "insertHistory: net insert code: $code msg:$msg")
    }
}
