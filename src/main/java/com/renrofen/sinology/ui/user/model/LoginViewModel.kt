/*
 * Runs a QR-code login for this device. It fetches a QR code and shows it through qrCodeState,
 * then polls the login endpoint at the server's interval until a token arrives. With that token it
 * loads the user and sets loginState to true. Each kind of request lives in its own Job field, and
 * starting a request cancels the previous job of that kind. The QR loop refreshes itself when the
 * code expires or a fetch fails, each new QR restarts token polling, and a successful login
 * cancels the QR loop. The user, VIP and profile-update calls use the stored auth header and
 * publish into UserStateHolder.
 */
package com.renrofen.sinology.ui.user.model

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.DefaultFlags
import app.net.auth.NetworkClient as HttpClient
import app.citycode.DateUtil
import app.citycode.QrCodeUtil
import app.cache.AppLibs
import app.cache.TimeUtil
import app.cache.UserParameterUtil
import app.cache.ViewUtils
import app.cache.styleSpan
import app.cache.collectResult
import app.cache.colorSpan
import app.cache.concat
import app.cache.getPixelOffset
import ui.player.state.setIfChanged
import app.user.ui.UserStateHolder
import app.history.collect.coroutines.NetHistoryCollectUtil
import com.google.gson.Gson
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.TokenInfo
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.code.bean.UserInfo
import com.renrofen.sinology.code.bean.VipExpireInfo
import com.renrofen.sinology.ui.player.bean.UserVipInfo
import com.renrofen.sinology.ui.user.bean.QueryTokenErrorInfo
import com.renrofen.tvlog.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

class LoginViewModel : ViewModel() {
    /**
     * One job per request kind; each launcher cancels its own field before replacing it.
     */
    private var qrJob: Job? = null
    private var tokenJob: Job? = null
    private var userInfoJob: Job? = null
    private var vipInfoJob: Job? = null
    private var updateUserInfoJob: Job? = null

    /**
     * Starts as Loading, so a spinner can show before the first QR request; later set to Error on
     * a failed fetch or Success with the bitmap.
     */
    val qrCodeState = MutableLiveData<UiState<Bitmap>>(UiState.Loading)
    /**
     * Becomes true only after token polling yields a token and its user info has been loaded.
     */
    val loginState = MutableLiveData(false)

    /**
     * Nulls each field after cancelling, so later ?.cancel() calls do nothing until new jobs
     * start; cancelling qrJob also ends the QR refresh loop, since requestQrCode reschedules
     * itself from inside that job.
     */
    fun cancelJobs() {
        qrJob?.cancel()
        qrJob = null

        tokenJob?.cancel()
        tokenJob = null

        userInfoJob?.cancel()
        userInfoJob = null

        vipInfoJob?.cancel()
        vipInfoJob = null

        updateUserInfoJob?.cancel()
        updateUserInfoJob = null
    }

    /**
     * Does nothing unless a login is stored. With refreshVip, each user-info emission also starts
     * a VIP query, which cancels any VIP query already running.
     */
    fun getUserInfo(refreshVip: Boolean = false) {
        Log.i(TAG, "Start getUserInfo! isLogin: ${UserParameterUtil.isLoggedIn()}")
        if (UserParameterUtil.isLoggedIn()) {
            userInfoJob?.cancel()
            userInfoJob = viewModelScope.launch {
                HttpClient.userApi
                    .getUserInfo(UserParameterUtil.getAuthHeader())
                    .flowOn(Dispatchers.IO)
                    .catch {
                        Log.e(TAG, "getUserInfo Failed: ${it.message}")
                    }
                    .collect {
                        UserStateHolder.userInfoLiveData.setIfChanged(UiState.Success(it))
                        if (refreshVip) {
                            queryVipInfo()
                        }
                    }
            }
        }
    }

    /**
     * Polls the login endpoint for deviceCode, waiting interval ms between failed attempts. The
     * access token from the first successful answer is put straight into the user-info call's
     * Bearer header, because saveLoginInfo runs only later in collect.
     */
    private fun queryToken(deviceCode: String, interval: Long) {
        Log.i(TAG, "queryToken code: $deviceCode, delay: $interval")
        tokenJob?.cancel()
        // Logs failures that the flow's catch cannot see, such as exceptions thrown inside
        // collect.
        val queryTokenHandler = CoroutineExceptionHandler { _, throwable ->
            Log.e(TAG, "queryTokenJob Exception: ${throwable.message}")
        }
        tokenJob = viewModelScope.launch(queryTokenHandler) {
            // Filled in map so the token is still at hand in flatMapLatest and collect, which only
            // receive the user info.
            var newTokenInfo = TokenInfo()
            HttpClient.userApi
                .queryLoginState(
                    deviceCode = deviceCode,
                    appId = AppLibs.instance.clientId,
                    appKey = AppLibs.instance.appKey,
                    channelCode = AppLibs.instance.channelCode
                )
                .retryWhen { cause, _ ->
                    handleError(cause, interval)
                }
                .map { newTokenInfo = it }
                .flatMapLatest {
                    HttpClient.userApi.getUserInfo("Bearer ${newTokenInfo.accessToken}")
                }
                .flowOn(Dispatchers.IO)
                .catch {
                    Log.e(TAG, "queryToken Failed: ${it.message}")
                }
                .collect {
                    // The token and user id are stored before the history and collection syncs
                    // run.
                    UserParameterUtil.saveLoginInfo(newTokenInfo, it.userId)
                    UserStateHolder.userInfoLiveData.value = UiState.Success(it)
                    loginState.value = true
                    NetHistoryCollectUtil.syncHistoryData()
                    NetHistoryCollectUtil.syncCollectionData()
                    // Stops the QR refresh loop, so no new code replaces this finished login.
                    qrJob?.cancel()
                }
        }
    }

    // Keeps polling for the token (after waiting the interval) while the server answers with an error.
    private suspend fun handleError(cause: Throwable, interval: Long): Boolean {

        Log.e(TAG, "cause is ${cause.javaClass.simpleName}")
        // Only HTTP errors and cancellations lead to a retry; any other exception ends polling and
        // reaches queryToken's catch.
        if (cause !is HttpException && cause !is CancellationException) return false

        val errorJson = when (cause) {
            is HttpException -> {
                // A missing error body gives an empty string, which falls back to the default
                // error object below.
                cause.response()?.errorBody()?.string() ?: ""
            }

            else -> {
                cause.message
            }
        }

        // Gson gives null for empty or null text and throws for text that is not JSON, so a
        // default error object is used then.
        val queryTokenError = runCatching {
            Gson().fromJson(errorJson, QueryTokenErrorInfo::class.java)
        }.getOrNull()
            ?: QueryTokenErrorInfo()
        // The error code only picks the log text: every code, including access_denied or an
        // unknown one, still leads to a retry after the delay.
        val errorMsg = when (queryTokenError.error) {
            "authorization_pending" -> {
                "Waiting user scan code!"
            }

            "access_denied" -> {
                "User denied login!"
            }

            "slow_down" -> {
                "Slow down the query!"
            }

            "device_code_expire" -> {
                "Device code expires!"
            }

            else -> {
                "Unknown error!"
            }
        }

        Log.w(TAG, "queryToken error: $errorMsg, full json: $errorJson")

        // Waits one poll interval; a server interval of 5 s arrives here as 5000 ms.
        delay(interval)

        return true
    }

    /**
     * Fetches VIP rights, optionally for orderId. errorCode "0" publishes the built VipExpireInfo,
     * any other code puts vipExpireLiveData back to Loading, and network failures are only logged.
     */
    fun queryVipInfo(orderId: String? = null) {
        vipInfoJob?.cancel()
        vipInfoJob = viewModelScope.launch {
            HttpClient.channelApi
                .getVipInfo(
                    UserParameterUtil.getAuthHeader(),
                    AppLibs.instance.appKey,
                    orderId
                )
                .flowOn(Dispatchers.IO)
                .catch {
                    Log.e(TAG, "queryVipInfo Failed: ${it.message}")
                }
                .collect {
                    if (it.errorCode == "0") {
                        val vipExpireInfo = buildVipInfo(it)
                        UserStateHolder.vipExpireLiveData.value = UiState.Success(vipExpireInfo)
                    } else {
                        UserStateHolder.vipExpireLiveData.value = UiState.Loading
                    }
                }
        }
    }

    /**
     * After delay ms it shows Loading, fetches a new device code and renders its URI as a bitmap.
     * On success it starts token polling and schedules the next call after the code's lifetime. On
     * failure it shows Error, stops polling and retries after 10 s. Each call cancels the previous
     * qrJob, so a reschedule from inside the job replaces it.
     */
    fun requestQrCode(delay: Long = 0, forward: String = "") {
        Log.i(TAG, "Start request Qr Code! delay: $delay")
        qrJob?.cancel()
        qrJob = viewModelScope.launch {
            delay(delay)
            var code = ""
            var expire = 0L
            var interval = 0L
            Log.i(TAG, "1")
            qrCodeState.value = UiState.Loading
            HttpClient.userApi
                .getLoginQrCode(
                    appKey = AppLibs.instance.appKey,
                    clientId = AppLibs.instance.clientId,
                    channelCode = AppLibs.instance.channelCode,
                    forward = if (DefaultFlags.PAY_SDK) {
                        "loginSucceedhw"
                    } else {
                        if (forward.isEmpty()) {
                            null
                        } else {
                            forward
                        }
                    }
                )
                .map {
                    Log.i(TAG, "4")
                    // Captured here for collect, which receives only the bitmap.
                    code = it.deviceCode
                    // The server gives seconds; expireIn 300 becomes 300000 ms, the wait before
                    // the next QR request.
                    expire = it.expireIn * 1000L
                    interval = it.interval * 1000L
                    QrCodeUtil.createQrBitmap(
                        it.verificationUri,
                        getPixelOffset(R.dimen.width_448px),
                        getPixelOffset(R.dimen.height_448px),
                        Color.WHITE
                    )
                }
                .flowOn(Dispatchers.IO)
                .catch {
                    Log.i(TAG, "5")
                    qrCodeState.value = UiState.Error(it)
                    it.printStackTrace()
                    Log.e(TAG, "qrJob Failed: $it")
                    // The old code is no longer shown, so polling for it stops before the retry.
                    tokenJob?.cancel()
                    requestQrCode(10000L, forward)
                }
                .collect {
                    Log.i(TAG, "6")

                    // A null bitmap leaves the state at Loading and schedules nothing, which ends
                    // the loop until requestQrCode is called again.
                    if (null != it) {
                        qrCodeState.value = UiState.Success(it)
                        // queryToken cancels the previous poll, so each new QR code replaces
                        // polling for the old one.
                        queryToken(code, interval)
                        requestQrCode(expire, forward)
                    }
                }
        }

    }

    /**
     * Sends the edited profile with the stored auth header; success and failure are only logged.
     */
    fun updateUserInfo(newUserInfo: UserInfo) {
        updateUserInfoJob?.cancel()
        updateUserInfoJob = viewModelScope.launch {
            HttpClient.userApi
                .updateUserInfo(
                    UserParameterUtil.getAuthHeader(),
                    newUserInfo
                )
                .flowOn(Dispatchers.IO)
                .catch {
                    Log.e(TAG, "updateUserInfo Failed: ${it.message}")
                }
                .collectResult({
                    Log.i(TAG, "updateUserInfo Success!")
                })
        }
    }

    /**
     * Returns "" when newTime is not positive. It returns the expired text when the flag is off or
     * no time is left. Otherwise it returns the validity label plus whole remaining days. Days are
     * truncated: 129600000 ms (1.5 days) left shows as 1.
     */
    private fun getVipValidityText(newTime: Long, expireFlag: Boolean): String {
        if (newTime > 0) {
            val remainTime = newTime - TimeUtil.instance.getServerTimeMillis()
            return if (expireFlag && remainTime > 0) {
                val validityTime = TimeUnit.DAYS.convert(remainTime, TimeUnit.MILLISECONDS)
                concat(
                    ViewUtils.getString2(R.string.user_vip_validity)
                        .colorSpan(R.color.user_row_buy_vip_validity_text),
                    ViewUtils.getFormattedString(
                            R.string.user_vip_validity_days,
                            validityTime
                        ).colorSpan(R.color.user_row_buy_vip_validity_days_text).styleSpan()
                ).toString()
            } else {
                ViewUtils.getString2(R.string.user_vip_expired)
            }
        } else {
            return ""
        }
    }

    /**
     * Reads only the first right. No rights, or a null first entry, leave the default
     * VipExpireInfo and clear the stored VIP flag.
     */
    private fun buildVipInfo(userVipInfo: UserVipInfo): VipExpireInfo {
        val vipExpireInfo = VipExpireInfo()
        val rights = userVipInfo.rights
        if (rights.isNullOrEmpty()) {
            UserParameterUtil.setVip(false)
        } else {
            val vipRight = rights[0]
            if (vipRight == null) {
                UserParameterUtil.setVip(false)
            } else {
                val newTime =
                    DateUtil.parseToMillis(vipRight.expireTime, "yyyy-MM-dd HH:mm:ss")
                vipExpireInfo.successHintVipTime = vipRight.expireTime
                vipExpireInfo.newTvVipName = vipRight.productName
                vipExpireInfo.newTvVipTimeMillis = newTime
                vipExpireInfo.newTvVipTime = getVipValidityText(newTime, vipRight.expireFlag)
                // isVip is true only when the text shows remaining days, which needs a positive
                // time, the expire flag and time left; the stored flag below uses expireFlag
                // alone.
                vipExpireInfo.isVip = vipExpireInfo.newTvVipTime.isNotEmpty()
                        && vipExpireInfo.newTvVipTime != ViewUtils.getString2(R.string.user_vip_expired)
                UserParameterUtil.setVip(vipRight.expireFlag)
            }
        }
        return vipExpireInfo
    }

    companion object {
        private const val TAG = "LoginViewModel"
    }
}
