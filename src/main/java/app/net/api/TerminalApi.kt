/*
 * Declares the device-level endpoints: boot guide, device auth and activation, server time,
 * version updates, corner data, city code and terminal configuration. Each request carries a
 * host_type header, and most results come back as a raw ResponseBody that callers parse
 * themselves. getCornerInfo asks for Flow<String>, so Retrofit needs a converter that can turn the
 * body into a String.
 */
package app.net.api

import com.renrofen.sinology.code.bean.ActivateBean
import com.renrofen.sinology.code.bean.AuthBean
import com.renrofen.sinology.code.bean.CityCode
import com.renrofen.sinology.code.bean.UpVersion

import app.cache.AppLibs

import kotlinx.coroutines.flow.Flow

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * getTerminalConfig sends versionCode as an integer from AppLibs.getVersionCode(), unlike the
 * version-name string other CMS calls send; getVersionUpInfo adds every entry of params to the
 * query string, so an empty map requests the bare path.
 */
interface TerminalApi {

    /**
     * 获取boot_guide地址
     */
    @GET("/auth/bootGuide")
    @Headers("host_type: BOOT_GUIDE")
    fun getBootGuide(@Query("platformid") platformid: String): Flow<ResponseBody>

    /**
     * 权限校验
     */
    @POST("monkeyking/service/apps/auth")
    @Headers("host_type: ACTIVATE")
    fun authDevice(@Body info: AuthBean): Flow<ResponseBody>

    /**
     * 激活设备
     */
    @POST("monkeyking/service/apps/activate")
    @Headers("host_type: ACTIVATE")
    fun activateDevice(@Body info: ActivateBean): Flow<ResponseBody>

    /**
     * 获取服务器时间
     */
    @GET("/panda/service/current/time")
    @Headers("host_type: SERVER_TIME")
    fun getServerTime(): Flow<ResponseBody>

    /**
     * 获取版本更新信息
     */
    @GET("bradypod/api/apps")
    @Headers("host_type: VERSION_UP")
    fun getVersionUpInfo(@QueryMap params: Map<String, String>): Flow<UpVersion>

    /**
     * 获取 corner 数据
     */
    @GET("api/v31/{appKey}/{channelCode}/corner/corner.json")
    @Headers("host_type: CMS")
    fun getCornerInfo(
        @Path("appKey") appKey: String,
        @Path("channelCode") channelId: String,
        @Query("version") version: String
    ): Flow<String>

    /**
     * 获取城市编码
     */
    @GET("/panda/service/ip/city/code")
    @Headers("host_type: CITY_CODE")
    fun getCityCode(): Flow<CityCode>

    /**
     * 获取终端配置信息
     */
    @GET("api/v31/{appkey}/{channelCode}/terminalconfig.json")
    @Headers("host_type: CMS")
    fun getTerminalConfig(
        @Path("appkey") appKey: String,
        @Path("channelCode") channelId: String,
        @Query("versionCode") versionCode: Int = AppLibs.getInstanceLazy().getVersionCode()
    ): Flow<ResponseBody>
}
