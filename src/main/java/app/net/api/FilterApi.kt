/*
 * Declares the filter and search endpoints: filter keywords and contents from a v32 CMS path, a
 * category tree, and a paged search sent with host_type SEARCH. searchContents sends appKey,
 * channelCode, uuid, page and size as fixed query parameters and adds every entry of queryMap as a
 * further parameter.
 */
package app.net.api

import com.renrofen.sinology.code.bean.ModelResult
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.ui.filter.bean.Category
import com.renrofen.sinology.ui.filter.bean.FilterV3

import app.cache.AppLibs

import kotlinx.coroutines.flow.Flow

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface FilterApi {

    /**
     * 获取新版 筛选项和内容哦
     */
    @Headers("host_type: CMS")
    @GET("api/v32/{appkey}/{channelCode}/filterkeywords_v3/{categoryID}.json")
    fun getFilterKeyWordsV3Async(
        @Path("appkey") appkey: String,
        @Path("channelCode") channelCode: String,
        @Path("categoryID") contentId: String,
        @Query("version") version: String = AppLibs.getInstanceLazy().getVersionName()
    ): Flow<ModelResult<List<FilterV3>>>

    /**
     *  搜索接口
     */
    @Headers("host_type: SEARCH")
    @GET("c/search")
    fun searchContents(
        @Query("appKey") appKey: String,
        @Query("channelCode") channelCode: String,
        @Query("uuid") uuid: String,
        @QueryMap queryMap: Map<String, String>,
        @Query("page") page: String,
        @Query("size") size: String
    ): Flow<ModelResult<List<SubContent>>>

    /**
     * 获取筛选项树形结构
     */
    @Headers("host_type: CMS")
    @GET("api/v31/{appkey}/{channelCode}/categorytree/categorytree.json")
    fun getCategoryTreeAsync(
        @Path("appkey") appkey: String,
        @Path("channelCode") channelCode: String,
        @Query("version") version: String = AppLibs.getInstanceLazy().getVersionName()
    ): Flow<Category>
}
