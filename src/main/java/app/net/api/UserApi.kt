/*
 * Declares the user-center endpoints: history and collection lists with add and delete, QR-code
 * login, profile read and update, and account cancellation. History and collection calls default
 * the Authorization header to DeviceInfo.getAuthHeader(), and Kotlin evaluates that default on
 * each call that omits it, so a token that changes between calls is picked up. Login uses two
 * POSTs to the same token path: getLoginQrCode with response_type=device_code, then
 * queryLoginState with grant_type=device_code and a code. Both add DeviceInfo.getDeviceParams() as
 * qua.
 */
package app.net.api

import com.renrofen.sinology.code.bean.QrCodeInfo
import com.renrofen.sinology.code.bean.TokenInfo
import com.renrofen.sinology.code.bean.UserInfo
import com.renrofen.sinology.ui.user.bean.AuthorizeResult
import com.renrofen.sinology.ui.user.bean.HistoryBodyBean
import com.renrofen.sinology.ui.user.bean.LogoutQueryResult
import com.renrofen.sinology.ui.user.bean.NetHistoryCollectResult

import app.cache.UserParameterUtil as DeviceInfo

import kotlinx.coroutines.flow.Flow

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserApi {

    /**
     * 获取用户的 历史记录和收藏
     */
    @Headers(
        "host_type:USER"
    )
    /**
     * Histories and collections share NetHistoryCollectResult; the type query tells them apart and
     * defaults to 0 here and 2 in getCollections.
     */
    @GET("/uaction/historys")
    fun getHistories(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Header("Authorization") token: String = DeviceInfo.getAuthHeader(),
        @Query("type") type: Int = 0,
    ): Flow<NetHistoryCollectResult>


    /**
     * Entries are sent as a list in the body, so several items go in one request.
     */
    @POST("/uaction/historys/program")
    @Headers("host_type:USER")
    fun addHistory(
        @Body userInfo: List<HistoryBodyBean>,
        @Header("Authorization") authorization: String = DeviceInfo.getAuthHeader()
    ): Flow<ResponseBody>

    /**
     * contents defaults to an empty string, which Retrofit still sends as a contents parameter,
     * since only null values are dropped.
     */
    @DELETE("/uaction/historys")
    @Headers("host_type:USER")
    fun delHistory(
        @Query("contents") content: String = "",
        @Header("Authorization") authorization: String = DeviceInfo.getAuthHeader()
    ): Flow<ResponseBody>

    @Headers(
        "host_type:USER"
    )
    /**
     * Same shape as getHistories, except that type defaults to 2; pageIndex and pageSize are
     * passed through unchanged.
     */
    @GET("/uaction/collections")
    fun getCollections(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Header("Authorization") token: String = DeviceInfo.getAuthHeader(),
        @Query("type") type: Int = 2
    ): Flow<NetHistoryCollectResult>


    /**
     * Mirrors addHistory on the collections path with the same HistoryBodyBean list body.
     */
    @POST("/uaction/collections")
    @Headers("host_type:USER")
    fun addCollection(
        @Body userInfo: List<HistoryBodyBean>,
        @Header("Authorization") authorization: String = DeviceInfo.getAuthHeader()
    ): Flow<ResponseBody>

    /**
     * Mirrors delHistory on the collections path, with the same empty default for contents and the
     * same header default.
     */
    @DELETE("/uaction/collections")
    @Headers("host_type:USER")
    fun delCollection(
        @Query("contents") content: String = "",
        @Header("Authorization") authorization: String = DeviceInfo.getAuthHeader()
    ): Flow<ResponseBody>

    /**
     *    获取二维码信息
     */
    @POST("/oauth2-ucenter/oauth/token")
    @Headers("host_type:USER")
    fun getLoginQrCode(
        @Query("response_type") responseType: String = "device_code",
        @Query("app_key") appKey: String,
        @Query("client_id") clientId: String,
        @Query("channel_code") channelCode: String,
        @Query("state") state: String? = null,
        @Query("forward") forward: String? = null,
        @Query("qua") type: String = DeviceInfo.getDeviceParams()
    ): Flow<QrCodeInfo>

    /**
     *    查询登录状态。二维码状态
     */

    @POST("/oauth2-ucenter/oauth/token")
    @Headers("host_type:USER")
    fun queryLoginState(
        @Query("grant_type") grantType: String = "device_code",
        @Query("code") deviceCode: String,
        @Query("client_id") appId: String,
        @Query("app_key") appKey: String,
        @Query("scope") scope: String? = null,
        @Query("channel_code") channelCode: String,
        @Query("qua") type: String = DeviceInfo.getDeviceParams()
    ): Flow<TokenInfo>

    /**
     * 获取用户信息
     */
    @GET("/oauth2-ucenter/user")
    @Headers("host_type:USER")
    fun getUserInfo(
        @Header("Authorization") token: String,
        @Query("showIncrease") showIncrease: Boolean = true
    ): Flow<UserInfo>

    /**
     * 更新用户信息
     */
    @PUT("/oauth2-ucenter/user")
    @Headers("host_type:USER")
    fun updateUserInfo(@Header("Authorization") token: String, @Body user: UserInfo): Flow<ResponseBody>

    /**
     * 请求用户注销信息
     */
    @GET("/oauth2-ucenter/user/cancellation/info")
    @Headers("host_type:USER")
    fun getCancellationInfo(@Header("Authorization") token: String): Flow<LogoutQueryResult>

    /**
     * 提交注销申请
     */
    @POST("/oauth2-ucenter/user/cancellation/cancel")
    @Headers("host_type:USER")
    fun cancelAccount(@Header("Authorization") token: String): Flow<AuthorizeResult>
}
