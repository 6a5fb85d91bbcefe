/*
 * Registers the device with the backend before the app proceeds, and reports one OperationResult
 * through `result`. `syncTime` first synchronizes server time on `viewModelScope`. It then calls
 * `checkAndAuth`, which picks activation or authentication from the stored uuid. Activation stores
 * the uuid issued by the server. If that fails, it keeps or creates a local uuid with a "czpl"
 * prefix, so the next start activates again instead of authenticating. Both request paths send a
 * timestamp from `TimeUtil`, which is why the time sync runs before them.
 */
package com.renrofen.sinology.code.launch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.AppLibs
import app.cache.TimeUtil
import app.cache.UserParameterUtil
import app.device.OperationResult
import app.device.macOrDefault
import app.device.uuid.DeviceUuid
import app.net.auth.NetworkClient
import com.renrofen.sinology.code.bean.ActivateBean
import com.renrofen.sinology.code.bean.AuthBean
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.newtv.ottsdk.common.MD5
import java.util.UUID

class LauncherViewModel : ViewModel() {

    /**
     * Written only with postValue, which hands the value to the main thread, so it works whichever
     * dispatcher runs the collection.
     */
    private val mutableResult = MutableLiveData<OperationResult>()
    val result: LiveData<OperationResult> = mutableResult
    /**
     * Posts true on a network error or a non-1 status code, after making sure some uuid is stored.
     * It posts false only when the response body cannot be read or parsed.
     */
    suspend fun active() {
        val service = NetworkClient.instance.publicApi
        // The device id loses its colons and is uppercased, e.g. "aa:bb:cc" becomes "AABBCC",
        // before macOrDefault is applied.
        val mac = DeviceUuid.getUuid(AppLibs.instance.appContext).replace(":", "").uppercase()
        val responseBody =
            service.activateDevice(
                ActivateBean(
                    mac.macOrDefault(),
                    AppLibs.instance.appKey,
                    AppLibs.instance.channelCode,
                    TimeUtil.instance.getServerTimeMillis().toString()
                )
            )
        // flowOn moves only the upstream request to IO. catch sees upstream errors such as network
        // failures, while errors inside collect are handled by the try block there.
        responseBody.flowOn(Dispatchers.IO)
            .catch {
                Log.e(TAG, Log.getStackTraceString(it))
                Log.i(TAG, "网络异常！激活失败！")
                // An existing uuid is kept, and a new one is generated only when none is stored,
                // so a failed activation never replaces an earlier identity.
                val uuid = UserParameterUtil.instance.getUuid()
                if (uuid.isEmpty()) {
                    val generateUUID = generateUuid()
                    Log.i(TAG, "uuid is empty generateUUID: $generateUUID")
                    UserParameterUtil.instance.setUuid(generateUUID)
                }
                mutableResult.postValue(OperationResult(true, ""))
            }
            .collect {
                try {
                    // Expects a body like {"statusCode":1,"response":{"uuid":...}}. A missing key
                    // or non-JSON text throws, which the catch below handles.
                    val jsonObject = JSONObject(it.string())
                    val statusCode = jsonObject.getInt("statusCode")
                    if (1 == statusCode) {
                        val uuid = jsonObject.getJSONObject("response").getString("uuid")
                        UserParameterUtil.instance.setUuid(uuid)
                        mutableResult.postValue(OperationResult(true, ""))
                    } else {
                        Log.i(TAG, "激活失败！code $statusCode")
                        val uuid = UserParameterUtil.instance.getUuid()
                        if (uuid.isEmpty()) {
                            val generateUUID = generateUuid()
                            Log.i(TAG, "uuid is empty generateUUID: $generateUUID")
                            UserParameterUtil.instance.setUuid(generateUUID)
                        }
                        mutableResult.postValue(OperationResult(true, ""))
                    }
                } catch (e: Exception) {
                    // This is the only activation path that reports false, so the caller sees the
                    // error message.
                    Log.e(TAG, Log.getStackTraceString(e))
                    mutableResult.postValue(OperationResult(false, "激活失败!服务异常!code=776"))
                    Log.i(TAG, "激活失败")
                }
            }
    }

    /**
     * An empty uuid or one with the "czpl" prefix made by generateUuid means no uuid has come from
     * the server yet, so activation is tried again. Any other uuid goes straight to
     * authentication.
     */
    private suspend fun checkAndAuth() {
        val uuid = UserParameterUtil.instance.getUuid()
        if (uuid.isEmpty() || uuid.startsWith("czpl")) {
            active()
        } else {
            Log.d(TAG, "uuid $uuid")
            goAuth()

        }
    }

    /**
     * Takes the MD5 text of a random UUID and overwrites its first four characters with "czpl",
     * e.g. "abcd1234…" becomes "czpl1234…". If MD5 throws, it returns an empty string.
     */
    private fun generateUuid():String {
        val generateUUID = try {
            MD5.encrypt(UUID.randomUUID().toString()).replaceRange(0, 4, "czpl")
        } catch (e: Exception) {
            ""
        }
        return generateUUID

    }

    /**
     * Sends the stored uuid along with the device id. Only statusCode 1004 posts false (the app is
     * disabled). Every other code, a network error or a parse error posts true.
     */
    suspend fun goAuth() {
        val service = NetworkClient.instance.publicApi
        val mac = DeviceUuid.getUuid(AppLibs.instance.appContext).replace(":", "").uppercase()
        val uuid = UserParameterUtil.instance.getUuid()
        val responseBody =
            service.authDevice(
                AuthBean(
                    mac.macOrDefault(),
                    AppLibs.instance.appKey,
                    AppLibs.instance.channelCode,
                    uuid,
                    TimeUtil.instance.getServerTimeMillis().toString()
                )
            )
        responseBody.flowOn(Dispatchers.IO)
            .catch {
                Log.e(TAG, Log.getStackTraceString(it))
                mutableResult.postValue(OperationResult(true, ""))
                Log.i(TAG, "网络异常！认证失败！")
            }
            .collect {
                try {
                    val jsonObject = JSONObject(it.string())
                    val statusCode = jsonObject.getInt("statusCode")
                    if (1004 == statusCode) {
                        mutableResult.postValue(OperationResult(false, "APP被禁用"))
                    } else {
                        Log.i(TAG, "认证成功！")
                        mutableResult.postValue(OperationResult(true, ""))
                    }
                } catch (e: Exception) {
                    Log.e(TAG, Log.getStackTraceString(e))
                    mutableResult.postValue(OperationResult(true, "认证失败!服务异常!ex"))
                    Log.i(TAG, "认证失败")
                }
            }
    }

    /**
     * The coroutine runs the two steps in order, so checkAndAuth starts only after synchronizeTime
     * returns.
     */
    fun syncTime() {
        viewModelScope.launch {
            TimeUtil.instance.synchronizeTime()
            checkAndAuth()
        }
    }

    companion object {
        private const val TAG = "LauncherViewModel"
    }

}
