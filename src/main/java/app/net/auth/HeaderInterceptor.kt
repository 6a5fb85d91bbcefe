/*
 * Points OkHttp requests at a configured host chosen per request, before the rest of the chain
 * runs.
 */
package app.net.auth

import app.cache.AppConfig
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the host of its host_type header: scheme, host and port come from
 * AppConfig.getHostUrl(host_type), path and query stay as Retrofit built them. A request without
 * the header, or whose host type has no URL, goes out unchanged. The header itself is left for
 * SpareActivateInterceptor, which strips it.
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // An unparseable host URL also yields null here, so the request falls through unchanged.
        val host = request.header("host_type")?.let { HttpUrl.parse(AppConfig.getHostUrl(it)) }
            ?: return chain.proceed(request)
        // port() gives the scheme's default when the host URL names none, so an https host URL
        // without a port sends to 443.
        val url = request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
