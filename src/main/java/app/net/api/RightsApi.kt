package app.net.api

import com.renrofen.sinology.ui.player.bean.UserVipInfo

import kotlinx.coroutines.flow.Flow

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getVipInfo matches PayApi.getVipInfo in path, header and parameters. The appId argument is sent
 * as prdIds (left out when null).
 */
interface RightsApi {

    /**
     * 查询 vip数据接口
     */
    @Headers("host_type:PAY")
    @GET("goldenpheasant/service/rights/v2/vips")
    fun getVipInfo(
        @Header("Authorization") token: String,
        @Query("appKey") appKey: String,
        @Query("prdIds") appId: String?
    ): Flow<UserVipInfo>

    // 新的订单校验接口
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "host_type:PAY"
    )
    @POST("goldenpheasant/api/orders/check")
    fun checkOrder(@Body requestBody: RequestBody, @Header("Authorization") token: String): Flow<ResponseBody>
}
