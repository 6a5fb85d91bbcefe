/*
 * Builds one shared OkHttpClient and Retrofit instance on first use of the object and creates
 * every API proxy from it in init. Requests pass the interceptors in the order added: headers, the
 * ACTIVATE fallback, logging, then the auto-login check, which sees responses first on the way
 * back. JSON goes through Gson with the IgnoreField exclusion and the Kotlin null-filling factory,
 * after primitive conversion gets the first chance.
 */
package app.net.auth

import app.cache.AppLibs
import app.net.api.ContentApi
import app.net.api.FilterApi
import app.net.api.PayApi
import app.net.api.PageApi
import app.net.api.RightsApi
import app.net.api.TerminalApi
import app.net.api.UserApi
import app.retrofit.flow.CallAdapters
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.renrofen.sinology.ui.user.bean.IgnoreField
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.converter.response.PrimitiveConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import search.remote.SearchApi
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

object NetworkClient {
    /**
     * Lets Java callers reach the singleton through a static field or a getInstance call; both
     * return the same object.
     */
    @JvmField val instance = this
    fun getInstance() = this

    private val loggingInterceptor = HttpLoggingInterceptor()
    private val headerInterceptor = HeaderInterceptor()
    private val spareInterceptor = SpareActivateInterceptor()
    private val autoLoginInterceptor = AutoLoginInterceptor()

    private val okHttpClient: OkHttpClient
    private val sslConfig: HttpsUtils.SslParams
    private val retrofit: Retrofit
    val publicApi: TerminalApi
    val cmsApi: ContentApi
    val payApi: PayApi
    val specialApi: PageApi
    val userApi: UserApi
    val searchApi: SearchApi
    val channelApi: RightsApi
    val recommendApi: UserApi
    val bannerApi: FilterApi

    init {
        if (AppLibs.instance.isDebug || AppLibs.instance.isDebugVersion) {
            // BODY logs headers and full bodies of requests and responses; other builds log only
            // the request and response lines.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        }

        sslConfig = HttpsUtils.createSslParams(null, null, null)
        // Connect and read each time out after 10 seconds, and retryOnConnectionFailure lets
        // OkHttp retry some connection failures without the caller seeing them.
        okHttpClient = OkHttpClient.Builder()
            .sslSocketFactory(
                sslConfig.socketFactory,
                sslConfig.trustManager
            )
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
            .addInterceptor(spareInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(autoLoginInterceptor)
            .retryOnConnectionFailure(true)
            .build()

        val builder = Retrofit.Builder()
        builder.client(okHttpClient)
        builder.addConverterFactory(PrimitiveConverterFactory.create())
        // Retrofit tries call adapter and converter factories in the order added, and the first
        // that accepts a type wins. Gson only handles types that PrimitiveConverterFactory declines.
        builder.addCallAdapterFactory(CallAdapters.coroutineFactory.create(Dispatchers.IO, true))
        // The coroutine adapter is asked first, and the RxJava 2 adapter handles only return types
        // it declines.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.addConverterFactory(
            GsonConverterFactory.create(GsonBuilder()
                .setExclusionStrategies(object : ExclusionStrategy {
                    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                        return false
                    }

                    // Fields annotated with IgnoreField are left out of both serialization and
                    // deserialization; no whole class is ever skipped.
                    override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
                        return fieldAttributes?.getAnnotation(IgnoreField::class.java) != null
                    }
                })
                .registerTypeAdapterFactory(KotlinAdapterFactory())
                .create())
        )
        // Retrofit needs a base URL to build; endpoints whose annotations give a full URL resolve
        // to that URL instead.
        builder.baseUrl("http://xxx")  // 基础URL
        retrofit = builder.build()

        // Each create returns a proxy bound to this Retrofit instance, so all APIs share the same
        // client, interceptors and converters.
        publicApi = retrofit.create(TerminalApi::class.java)
        cmsApi = retrofit.create(ContentApi::class.java)
        payApi = retrofit.create(PayApi::class.java)
        specialApi = retrofit.create(PageApi::class.java)
        // Property names differ from the interface types: recommendApi is a UserApi too, channelApi
        // a RightsApi, bannerApi a FilterApi.
        userApi = retrofit.create(UserApi::class.java)
        searchApi = retrofit.create(SearchApi::class.java)
        channelApi = retrofit.create(RightsApi::class.java)
        recommendApi = retrofit.create(UserApi::class.java)
        bannerApi = retrofit.create(FilterApi::class.java)
    }
}
