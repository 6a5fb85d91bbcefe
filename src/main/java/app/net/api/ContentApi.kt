/*
 * Declares the Retrofit content endpoints: single contents, pages, sub-contents, category
 * carousels, navigation and alternate lists from the CMS, plus program lists and sensor data from
 * URLs the caller supplies. All but getSensorData return a Flow, so Retrofit can build them only
 * with a Flow call adapter registered; getSensorData is a suspend function that returns its body
 * directly. Every CMS path carries appKey and a channel segment plus a version query, which is
 * either passed in or, where defaulted, read from AppLibs on each call.
 */
package app.net.api

import com.renrofen.sinology.code.bean.AlternateList
import com.renrofen.sinology.code.bean.CategoryContents
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.ModelResult
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.code.bean.SensorAutoShortData
import com.renrofen.sinology.code.bean.SubContent

import app.cache.AppLibs

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 *
 * 描述：内容相关的接口
 */
@JvmSuppressWildcards
interface ContentApi {


    /**
     * 获取内容实体信息
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "host_type: CMS"
    )
    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative path of getPageDataSync: with a base path /x/, this gives
     * /api/v31/... while the relative form gives /x/api/v31/...
     */
    @GET("/api/v31/{appKey}/{channelId}/content/{left}/{right}/{contentId}.json")
    fun getContent(
        @Path("appKey") appKey: String,
        @Path("channelId") channelId: String,
        @Path("left") left: String,
        @Path("right") right: String,
        @Path("contentId") contentId: String,
        @Query("version") version: String
    ): Flow<ModelResult<Content>>

    /**
     * GET ips 动态服务器填充
     * 请求指定URL，获取jsonList<ProgramBean>
     */
    @GET
    fun getProgramsByUrl(@Url serverUrl: String): Flow<ModelResult<ArrayList<ProgramBean>>>

    /**
     * 获取页面数据
     */
    @GET("api/v31/{appkey}/{channelCode}/page/{pageID}.json")
    @Headers("host_type: CMS", "Cache-Control: public, max-age=86400")
    fun getPageDataSync(
        @Path("appkey") appkey: String,
        @Path("channelCode") channelCode: String,
        @Path("pageID") pageID: String,
        @Query("version") version: String = AppLibs.getInstanceLazy().getVersionName()
    ): Flow<PageBean>

    /**
     * The fixed subcontenttype query in the template is kept, and Retrofit appends version after
     * it, giving .../{contentID}.json?subcontenttype=subcontents&version=<version>.
     */
    @GET("api/v31/{appkey}/{channelCode}/detailsubcontents/{contentID}.json?subcontenttype=subcontents")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "host_type:CMS"
    )
    /**
     * Retrofit trims header values after the colon, so host_type:CMS sends the same value as the
     * spaced host_type: CMS used elsewhere.
     */
    fun getDetailSubContents(
        @Path("appkey") appkey: String,
        @Path("channelCode") channelCode: String,
        @Path("contentID") contentID: String,
        @Query("version") version: String
    ): Flow<ModelResult<List<SubContent>>>

    /**
     * 动态获取sensor数据
     */
    @GET
    suspend fun getSensorData(@Url path: String): SensorAutoShortData

    /**
     * 分类Tab对内容( 帖子&集&专辑)分类(轮播)
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "host_type: CMS"
    )
    /**
     * Same path shape and leading slash as getContent, with categorycontents in place of content;
     * the body is decoded straight into CategoryContents, not wrapped in ModelResult.
     */
    @GET("/api/v31/{appKey}/{channelId}/categorycontents/{left}/{right}/{contentId}.json")
    fun getCategoryContents(
        @Path("appKey") appKey: String,
        @Path("channelId") channelId: String,
        @Path("left") left: String,
        @Path("right") right: String,
        @Path("contentId") contentId: String,
        @Query("version") version: String
    ): Flow<CategoryContents>

    /**
     * 从cms获取导航数据
     */
    @Headers("host_type: CMS")
    @GET("api/v31/{appKey}/{channelid}/navigation/index.json")
    fun getNavInfo(@Path("appKey") appkey: String,
                   @Path("channelid") channelid: String,
                   @Query("version") version: String = AppLibs.getInstanceLazy().getVersionName()): Flow<ResponseBody>

    /**
     * 获取指定集id 相关的结果
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
        "host_type: CMS"
    )
    @GET("/api/v31/{appKey}/{channelCode}/alternatelist/{contentId}.json")
    fun getAlternateList(
        @Path("appKey") appKey: String,
        @Path("channelCode") channelId: String,
        @Path("contentId") contentId: String,
        @Query("version") version: String
    ): Flow<AlternateList>

}
