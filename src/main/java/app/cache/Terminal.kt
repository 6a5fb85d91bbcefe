/*
 * Keeps the server's terminal configuration in memory, in two maps keyed by config name: one holds
 * the raw "value" string and the other a TerminalValueBean. refresh first applies the JSON cached
 * in preferences under "terminal_config". It then fetches fresh JSON on the main scope, saves it
 * if it changed, parses it again and syncs history and collection data. Getters reload the cached
 * JSON when their map is empty. Observers added before any config exists are queued, then run once
 * and dropped after a parse leaves configValues non-empty.
 */
package app.cache

import android.content.Context
import android.text.TextUtils
import app.history.collect.coroutines.NetHistoryCollectUtil
import app.net.auth.NetworkClient
import com.google.gson.Gson
import com.renrofen.sinology.code.bean.TerminalValueBean
import com.renrofen.tvlog.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

object Terminal {
    @JvmField val instance = this

    /**
     * Only parseConfig writes to these maps, and it only adds or overwrites, so keys missing from
     * a newer payload keep their old values.
     */
    private val configValues = mutableMapOf<String, String>()
    private val terminalBeans = mutableMapOf<String, TerminalValueBean>()

    /**
     * Pending one-shot callbacks, emptied by parseConfig after they run.
     */
    private val mObserveList = mutableListOf<() -> Unit>()

    private class ResponseCollector : FlowCollector<ResponseBody> {
        override suspend fun emit(value: ResponseBody) {
            try {
                // The body can be read only once, so the string is kept and used both for the
                // cache and for parsing.
                val json = value.string()
                val preference =
                    PrefsUtils.getPreference(AppLibs.instance.appContext, "terminal_config", "")
                // Preferences are written only when the stored copy differs, so an unchanged
                // response skips the write.
                if (!TextUtils.equals((preference as String), json)) {
                    PrefsUtils.putPreference(
                        AppLibs.instance.appContext, "terminal_config", json
                    )
                }
                // The JSON is saved before it is parsed, so a later loadSpfConfig reads the same
                // payload.
                parseConfig(json)
                //网络请求历史收藏列表
                NetHistoryCollectUtil.instance.syncHistoryData()
                NetHistoryCollectUtil.instance.syncCollectionData()
                Log.i("Terminal", "end getTerminalConfig")
            } catch (e: Exception) {
                // Read, save, parse or sync failures end here with a log; retries come only from
                // upstream errors in catch.
                e.logException()
                Log.i("Terminal", "end getTerminalConfig exception")
            }
        }
    }

    /**
     * retry counts the attempts already made. Failures at 0, 1 and 2 each start a new fetch, so
     * there are at most four requests, and the error at retry 3 is dropped.
     */
    private fun fetchTerminalConfig(retry: Int) {
        Log.i("Terminal", "begin getTerminalConfig")
        MainScope().launch {
            NetworkClient.instance.publicApi
                .getTerminalConfig(AppLibs.instance.getAppKey(), AppLibs.instance.getChannelCode())
                .catch {
                    if (retry < 3) {
                        //request error retry
                        fetchTerminalConfig(retry + 1)
                    }
                }
                .collect(ResponseCollector())
        }
    }

    /**
     * The cached config is applied synchronously first, so values exist before the network reply,
     * which then overwrites matching keys.
     */
    fun refresh() {
        loadSpfConfig(AppLibs.instance.appContext)
        fetchTerminalConfig(0)
    }

    private fun loadSpfConfig(context: Context) {
        try {
            Log.i("Terminal", "begin parseSpfServerAddress")
            val json = PrefsUtils.getPreference(context, "terminal_config", "") as String
            parseConfig(json)
            Log.i("Terminal", "end parseSpfServerAddress")
        } catch (e: Exception) {
            e.logException()
        }
    }

    /**
     * Expects {"data": {key: {"value": ..., ...}}}. For example, data {"a":{"value":"1"}} sets
     * configValues["a"] to "1" and also parses the whole entry into a bean. Empty input returns
     * without touching the maps or observers.
     */
    private fun parseConfig(json: String){
        try {
            if (json.isEmpty()) {
                return
            }
            val response = JSONObject(json).optString("data")
            // A missing "data" field gives an empty string here, which JSONObject rejects with a
            // JSONException that is caught below.
            val data = JSONObject(response)
            val it = data.keys()
            while (it.hasNext()) {
                val key = it.next()
                val value = data.get(key).toString()
                // Each entry must itself be a JSON object; a non-object entry throws and stops the
                // loop, and the keys stored so far stay.
                val item = JSONObject(value).optString("value")
                configValues[key] = item

                val bean = Gson().fromJson<TerminalValueBean>(
                    value,
                    TerminalValueBean::class.java
                )
                terminalBeans[key] = bean
            }

            if (configValues.isNotEmpty()) {
                Log.i("Terminal", "remover mObserveList ${mObserveList.size}")

                mObserveList.forEach {
                    it.invoke()
                }
                mObserveList.clear()
            }
        } catch (e: JSONException) {
            e.logException()
        }
    }


    /**
     * An empty map first triggers a synchronous reread of the preference cache, which does nothing
     * if nothing is cached. Unknown keys give an empty string.
     */
    fun getConfigValue(key: String): String {
        if (configValues.isEmpty()) {
            loadSpfConfig(AppLibs.instance.appContext)
        }
        return configValues[key] ?: ""
    }

    /**
     * Uses the same lazy reload as getConfigValue, but an unknown key gives null.
     */
    @JvmStatic
    fun getTerminalValueBean(key: String): TerminalValueBean? {
        Log.i("Terminal", "getTerminalValueBean: $key")
        try {
            if (terminalBeans.isEmpty()) {
                loadSpfConfig(AppLibs.instance.appContext)
            }
            return terminalBeans[key]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun addObserver(observer: () -> Unit) {
        // When config is already present, the callback runs at once on the caller's thread and is
        // not stored.
        if (configValues.isNotEmpty()) {
            Log.i("Terminal", "not addObserver mObserveList $observer")
            observer.invoke()
        } else {
            Log.i("Terminal", "addObserver mObserveList $observer")
            mObserveList.add(observer)
        }
    }

    /**
     * Removal uses equality, so pass the same function object that was given to addObserver; a new
     * lambda with the same body does not match.
     */
    fun removeObserver(observer: () -> Unit) {
        Log.i("Terminal", "removerObserver from mObserveList $observer")
        mObserveList.remove(observer)
    }
}
