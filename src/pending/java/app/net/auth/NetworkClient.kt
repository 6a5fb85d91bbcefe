package app.net.auth

import app.cache.AppLibs
import app.net.api.ChannelApi
import app.net.api.CmsApi
import app.net.api.FilterApi
import app.net.api.PayApi
import app.net.api.PublicApi
import app.net.api.SpecialApi
import app.net.api.UserApi
import app.retrofit.flow.CallAdapters
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.renrofen.sinology.ui.user.bean.IgnoreField
import m.x.a.h_2
import app.converter.response.k_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import search.remote.SearchApi
import java.util.concurrent.TimeUnit
import l.a.g1

object NetworkClient {

    private val loggingInterceptor = HttpLoggingInterceptor()
    private val headerInterceptor = HeaderInterceptor()
    private val spareInterceptor = SpareActivateInterceptor()
    private val autoLoginInterceptor = AutoLoginInterceptor()

    private val okHttpClient: OkHttpClient
    private val sslConfig: HttpsUtils.SslParams
    private val retrofit: Retrofit
    val publicApi: PublicApi
    val cmsApi: CmsApi
    val payApi: PayApi
    val specialApi: SpecialApi
    val userApi: SearchApi
    val channelApi: ChannelApi
    val recommendApi: UserApi
    val bannerApi: FilterApi

    init {
        // BODY logs full request and response bodies, including auth headers and tokens. BASIC
        // logs only the request and response lines.
        if (AppLibs.instance.isDebug || AppLibs.instance.isDebugVersion) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        }

        sslConfig = HttpsUtils.createSslParams(null, null, null)
        // Interceptors run in the order added. Calls that AutoLoginInterceptor makes through
        // chain.proceed therefore skip the header and spare interceptors, so host_type on the
        // refresh request is sent as set.
        okHttpClient = OkHttpClient.Builder()
            .sslSocketFactory(
                sslConfig.sSLSocketFactory,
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
        builder.addConverterFactory(k_2.f())
        // Retrofit tries call adapter and converter factories in the order added, and the first
        // that accepts a type wins. Gson only handles types that k_2.f() declines.
        builder.addCallAdapterFactory(CallAdapters.coroutineFactory.create(g1.b(), true))
        builder.addCallAdapterFactory(h_2.d())
        builder.addConverterFactory(
            GsonConverterFactory.create(GsonBuilder()
                .setExclusionStrategies(object : ExclusionStrategy {
                    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                        return false
                    }

                    override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
                        // Fields annotated with IgnoreField are skipped both when reading and when
                        // writing.
                        return fieldAttributes?.getAnnotation(IgnoreField::class.java) != null
                    }
                })
                .registerTypeAdapterFactory(KotlinAdapterFactory())
                .create())
        )
        // Retrofit.build() fails without a base URL. Relative endpoint paths resolve against this
        // host.
        builder.baseUrl("http://xxx")  // 基础URL
        retrofit = builder.build()

        publicApi = retrofit.create(PublicApi::class.java)
        cmsApi = retrofit.create(CmsApi::class.java)
        payApi = retrofit.create(PayApi::class.java)
        specialApi = retrofit.create(SpecialApi::class.java)
        // Property names differ from the interface types: userApi is a SearchApi, recommendApi a
        // UserApi, bannerApi a FilterApi.
        userApi = retrofit.create(SearchApi::class.java)
        channelApi = retrofit.create(ChannelApi::class.java)
        recommendApi = retrofit.create(UserApi::class.java)
        bannerApi = retrofit.create(FilterApi::class.java)
    }
}
