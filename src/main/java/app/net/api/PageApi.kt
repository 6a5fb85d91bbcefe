/*
 * Declares one CMS page request that returns the decoded PageBean as a Flow.
 */
package app.net.api

import com.renrofen.sinology.code.bean.PageBean

import kotlinx.coroutines.flow.Flow

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface PageApi {
    /**
     * Same path as ContentApi.getPageDataSync, but the caller must pass version and no
     * Cache-Control header is sent.
     */
    @GET("api/v31/{appkey}/{channelCode}/page/{pageID}.json")
    @Headers("host_type:CMS")
    fun getPageData(
        @Path("appkey") appkey: String,
        @Path("channelCode") channelCode: String,
        @Path("pageID") pageID: String,
        @Query("version") version: String
    ): Flow<PageBean>
}
