/*
 * Declares the payment endpoints: VIP rights lookup, order queries, the product list, order
 * submission to a URL the caller gives, and QR refresh for an order. All but getProductList take
 * the token per call as an Authorization header, with no default. Request objects passed as @Body
 * are serialized by the converter set on Retrofit.
 */
package app.net.api

import com.renrofen.sinology.code.bean.NewTvData
import com.renrofen.sinology.code.bean.OrderInfo
import com.renrofen.sinology.code.bean.OrderInfoRequest
import com.renrofen.sinology.code.bean.OrderList
import com.renrofen.sinology.code.bean.OrderResultBean
import com.renrofen.sinology.ui.player.bean.UserVipInfo
import com.renrofen.sinology.ui.user.bean.OrderReq
import com.renrofen.sinology.ui.user.bean.ProductListEntity
import com.renrofen.sinology.ui.user.bean.ProductListReq

import app.cache.AppLibs

import kotlinx.coroutines.flow.Flow

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface PayApi {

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


    /**
     * 获取订单列表信息
     */
    @Headers(
        "host_type:PAY"
    )
    /**
     * The order query is a POST, so its filters travel in the OrderInfoRequest body rather than
     * the query string.
     */
    @POST("goldenpheasant/service/pur/prds/page")
    fun queryOrderInfo(@Header("Authorization") token: String, @Body order: OrderInfoRequest): Flow<OrderInfo>


    /**
     * 获取商品列表
     */
    @Headers("host_type:PRODUCT")
    @POST("/mandrill/service/products/v3/vip")
    fun getProductList(@Body requestBody: ProductListReq): Flow<ProductListEntity>


    /**
     * 提交订单
     */
    @Headers("host_type:PAY")
    @POST
    fun submitOrder(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body order: OrderReq
    ): Flow<ResponseBody>


    /**
     * 获取 order列表
     */
    @Headers(
        "host_type:PAY"
    )
    /**
     * offset and limit are strings, so callers format the numbers themselves; offset 20 with limit
     * 10 sends offset=20&limit=10.
     */
    @GET("/goldenpheasant/v2/service/payOrder/list")
    fun getPayOrderList(
        @Header("Authorization") token: String,
        @Query("appKey") appKey: String,
        @Query("channelCode") channelCode: String,
        @Query("payChannelId") payChannelId: String,
        @Query("status") state: String,
        @Query("offset") offset: String,
        @Query("limit") limit: String
    ): Flow<OrderList>

    /**
     * 刷新二维码信息
     */
    @Headers(
        "host_type:PAY"
    )
    /**
     * When version is omitted, it is read from AppLibs as the app version name at the time of the
     * call.
     */
    @GET("/goldenpheasant/service/orders/refreshQrUrl")
    fun refreshOrderQrInfo(
        @Header("Authorization") token: String,
        @Query("orderId") orderId: String,
        @Query("version") version: String = AppLibs.getInstanceLazy().getVersionName()
    ): Flow<OrderResultBean<NewTvData>>
}
