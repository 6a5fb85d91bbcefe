/*
 * Retrofit declarations for three search endpoints: keyword suggestions, filtered search and label
 * statistics. Each request carries appKey and channelCode query parameters and the header
 * host_type: SEARCH. Each returns the raw ResponseBody as an RxJava Observable, so parsing is left
 * to the caller.
 */
package search.remote

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Paths are relative, so the base URL comes from whichever Retrofit instance creates this
 * interface.
 */
interface SearchApi {

    /**
     * 搜索词查询
     */
    @GET("c/suggestion")
    @Headers("host_type: SEARCH")
    fun getSuggestion(
        @Query("appKey") appKey: String,
        @Query("channelCode") channelCode: String,
        @Query("keyword") keyword: String,
        @Query("size") size: Int
    ): Observable<ResponseBody>

    /**
     * 按条件搜索
     */
    @GET("c/search")
    @Headers("host_type: SEARCH")
    fun getSearchKey(
        @Query("appKey") appKey: String,
        @Query("channelCode") channelCode: String,
        @QueryMap map: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取标签接口
     */
    @GET("c/stats")
    @Headers("host_type: SEARCH")
    fun getSearchLabel(
        @Query("appKey") appKey: String,
        @Query("channelCode") channelCode: String,
        @Query("statsField") statsField: String,
        @Query("keyword") keyword: String
    ): Observable<ResponseBody>
}
