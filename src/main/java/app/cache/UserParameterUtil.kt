/*
 * Holds user session and device parameters. Most are read from and written to MmkvStore under
 * fixed keys, while panelId and topicId live only in memory. Login state comes from the stored
 * access token: a non-blank token means logged in and enables the Bearer header. clearUserData
 * removes the session keys, resets user LiveData to Loading and clears local history, but leaves
 * UUID in place.
 */
package app.cache

import android.os.Build
import app.citycode.MmkvStore
import app.device.uuid.DeviceUuid
import app.history.collect.coroutines.NetHistoryCollectUtil
import app.user.ui.UserStateHolder
import com.renrofen.sinology.code.bean.TokenInfo
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.tvlog.Log

/**
 * 公共参数缓存
 */
object UserParameterUtil {
    @JvmField val instance = this
    fun getInstance() = this
    var panelId: String
    var topicId: String

    /**
     * Both ids start as empty strings on each process start, since nothing persists them.
     */
    init {
        topicId = "".also { Log.i("UserParameterUtil", "topicId:$it") }
        panelId = "".also { Log.i("UserParameterUtil", "panelId:$it") }
    }

    fun clearUserData() {
        MmkvStore.remove("ACCESS_TOKEN")
        MmkvStore.remove("REFRESH_TOKEN")
        MmkvStore.remove("USER_ID")
        MmkvStore.remove("USER_IS_VIP")
        // LiveData value assignment must run on the main thread, so clearUserData has to be called
        // there.
        UserStateHolder.userInfoLiveData.value = UiState.Loading
        UserStateHolder.vipExpireLiveData.value = UiState.Loading

        // A history-clearing failure is only logged, and by this point the stored keys and UI
        // state are already reset.
        try {
            NetHistoryCollectUtil.instance.clearLocalHistory()
        } catch (e: Exception) {
            e.logException()
        }
    }

    /**
     * 获取登录Token
     */
    fun getAccessToken(): String {
        return MmkvStore.get("ACCESS_TOKEN", "")
    }

    /**
     * For example, token "abc" gives "Bearer abc", while a blank token gives "".
     */
    fun getAuthHeader() = if (isLoggedIn()) "Bearer ${getAccessToken()}" else ""

    /**
     * 设备相关参数
     */
    fun getDeviceParams(): String {
        // Builds key=value pairs joined by & with no URL encoding. license, oldVersion and
        // lastActiveTime are always empty, and the stored UUID fills both anonymousId and uuid.
        return StringBuffer().apply {
            append("license=&")
            append("manufacturer=${Build.BRAND}&")
            append("machineVersion=${Build.MODEL}&")
            append("oldVersion=&")
            append("currentVersion=${AppLibs.instance.versionName}&")
            append("lastActiveTime=&")
            append("macAddress=${DeviceUuid.getUuid(getAppContext())}&")
            append("anonymousId=${getUuid()}&")
            append("uuid=${getUuid()}&")
            append("packageName=${getAppContext().packageName}")
        }.toString()
    }

    fun getRefreshToken() = MmkvStore.get("REFRESH_TOKEN", "")

    /**
     * 获取userId
     */
    fun getUserId(): String {
        return MmkvStore.get("USER_ID", "")
    }

    fun getUuid(): String {
        return MmkvStore.get("UUID", "")
    }

    /**
     * token是否有效
     */
    fun isLoggedIn() = getAccessToken().isNotBlank()

    fun isVip(): Boolean {
        // Defaults to false when nothing is stored.
        return MmkvStore.get("USER_IS_VIP", false)
    }

    fun saveLoginInfo(tokenInfo: TokenInfo, userId: Long) {
        // Stores both tokens and the id as a decimal string; the VIP flag is not set here and is
        // written separately through setVip.
        MmkvStore.put("ACCESS_TOKEN", tokenInfo.accessToken)
        MmkvStore.put("REFRESH_TOKEN", tokenInfo.refreshToken)
        MmkvStore.put("USER_ID", userId.toString())
    }

    fun setAccessToken(value: String) {
        MmkvStore.put("ACCESS_TOKEN", value)
    }

    fun setRefreshToken(value: String) {
        MmkvStore.put("REFRESH_TOKEN", value)
    }

    fun setUuid(value: String) {
        MmkvStore.put("UUID", value)
    }

    fun setVip(vip: Boolean) {
        MmkvStore.put("USER_IS_VIP", vip)
    }

}
