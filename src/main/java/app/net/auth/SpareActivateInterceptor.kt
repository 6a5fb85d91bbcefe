/*
 * Removes the host_type header from every request. Requests marked ACTIVATE get one retry on the
 * ACTIVATE2 host when the first attempt throws or returns a non-2xx response. The retry keeps the
 * original path and query and takes only scheme, host and port from the ACTIVATE2 URL.
 */
package app.net.auth

import app.cache.AppConfig
import com.renrofen.tvlog.Log
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 拦截 host_type=ACTIVATE 请求，如果接口请求失败，则尝试使用 ACTIVATE2 再次请求一次
 */
class SpareActivateInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        Log.d("SpareActivateInterceptor", "run")
        val request = chain.request()

        val headerValue = request.header("host_type")
        val originUrl = request.url()

        val newRequest = request.newBuilder()
        newRequest.removeHeader("host_type")
        Log.d("SpareActivateInterceptor", "headerValue $headerValue")
        var originResponse: Response? = null
        var failure: Exception? = null
        try {
            originResponse = chain.proceed(newRequest.build())
        } catch (e: Exception) {
            // Exceptions are held back only for ACTIVATE requests, so the fallback can still run.
            if (headerValue != "ACTIVATE") {
                throw e
            }
            failure = e
        }
        if (headerValue == "ACTIVATE") {
            Log.d("SpareActivateInterceptor", "response.isSuccessful ${originResponse?.isSuccessful}")
            if (originResponse?.isSuccessful != true) {
                // If the ACTIVATE2 value does not parse, no retry happens and the first response,
                // or the held exception, is what comes out.
                HttpUrl.parse(AppConfig.getHostUrl("ACTIVATE2"))?.let {
                    val httpUrl = originUrl.newBuilder().scheme(it.scheme()).host(it.host()).port(it.port()).build()
                    originResponse = chain.proceed(newRequest.url(httpUrl).build())
                }
            }
        }
        // originResponse is null here only when an ACTIVATE first attempt threw and no retry ran,
        // so failure is set; an exception from the retry itself propagates.
        return originResponse ?: throw failure!!
    }
}
