/*
 * Watches responses to requests that carry an Authorization header and repairs or ends the session
 * based on error codes found in the body. After the first attempt, the body is read once and
 * matched against the three regex lists. On a token-error or expired-access match, refreshToken
 * sends a refresh_token grant through the same chain and stores the new tokens, and the original
 * request is replayed with a fresh Authorization header. On an invalid-refresh match, the stored
 * user data is cleared on the main thread. Reading the body consumes it, so every path that keeps
 * the first response rebuilds it around the text already read.
 */
package app.net.auth

import app.cache.AppConfig
import app.cache.AppLibs
import app.cache.MainThreadExecutor
import app.cache.UserParameterUtil
import com.renrofen.tvlog.Log
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class AutoLoginInterceptor : Interceptor {

    companion object {
        private const val TAG = "AutoLoginInterceptor"

        /**
         * Each pattern is searched anywhere in the raw body text, so snake or camel case keys and
         * quoted or bare numbers all match; for example a body containing "errorCode": 992003 or
         * "error_code":"100026" counts as an unusable refresh token.
         */
        val refreshInvalidPatterns = listOf(
            Regex("\"error(_c|C)ode\".*:.*992003"),
            Regex("\"error(_d|D)etail(_d|D)escription\".*:.*\"Invalid refresh token.*\""),
            Regex("\"error(_c|C)ode\".*:.*994003"),
            Regex("\"error(_c|C)ode\".*:.*992003"),
            Regex("\"error(_c|C)ode\".*:.*100026")
        )

        /**
         * Checked only on 200 responses; a match there triggers a refresh and a replay of the
         * request.
         */
        val tokenErrorPatterns = listOf(
            Regex("\"error(_c|C)ode\".*:.*992013"),
            Regex("\"error(_c|C)ode\".*:.*60017")
        )

        /**
         * Checked only on non-200 responses; 60017 is in this list and in tokenErrorPatterns, so
         * that code leads to a refresh whatever the status.
         */
        val accessExpiredPatterns = listOf(
            Regex("\"error(_d|D)etail(_d|D)escription\".*:.*\"Access token expired.*\""),
            Regex("\"error(_c|C)ode\".*:.*60017")
        )

        /**
         * The three logout helpers all clear the same user data; each is posted from a different
         * branch, from refreshToken or from either status path of intercept.
         */
        private fun logoutFromRefresh() {
            UserParameterUtil.clearUserData()
        }

        private fun logoutFromInvalidToken() {
            UserParameterUtil.clearUserData()
        }

        private fun logoutFromAuthError() {
            UserParameterUtil.clearUserData()
        }
    }

    /**
     * 构建刷新 Token 用的 Request
     */
    fun buildRefreshRequest(): Request {
        // encodedPath replaces whatever path the configured USER host URL has, and the !! throws
        // if that host string does not parse as an HTTP URL.
        val httpUrlBuild = HttpUrl.parse(AppConfig.getHostUrl("USER"))!!.newBuilder()
        val url = httpUrlBuild.encodedPath("/oauth2-ucenter/oauth/token").build()
        val clientId = AppLibs.instance.clientId
        // Form-encoded body carrying the client id and the refresh token read at build time, so
        // each refresh uses whatever refresh token was saved last.
        val body = FormBody.Builder()
            .add("client_id", clientId)
            .add("grant_type", "refresh_token")
            .add("refresh_token", UserParameterUtil.getRefreshToken())
            .build()
        return Request.Builder()
            .addHeader("host_type", "USER")
            .url(url)
            .post(body)
            .build()
    }

    /**
     * 保存 Token
     */
    fun saveTokens(response: String) {
        try {
            // JSONObject throws on text that is not a JSON object, which is logged and leaves both
            // stored tokens unchanged; optString gives an empty string for a missing key, so a
            // JSON body without the token fields stores empty tokens.
            val jsonObject = JSONObject(response)
            val accessToken: String = jsonObject.optString("access_token")
            val refreshToken: String = jsonObject.optString("refresh_token")
            UserParameterUtil.setAccessToken(accessToken)
            UserParameterUtil.setRefreshToken(refreshToken)
        } catch (e: Exception) {
            Log.e(TAG, "getAppServerRefreshToken:onNext:Exception$e")
        }
    }

    /**
     * 刷新 Token
     */
    @Synchronized
    fun refreshToken(chain: Interceptor.Chain, oldResponse: String, success: Boolean = false) {
        val refreshRequest = buildRefreshRequest()
        // The refresh request goes down the same chain, so only interceptors after this one see
        // it; @Synchronized makes concurrent refreshes on this instance run one after another,
        // each sending its own request.
        val refreshResponse = chain.proceed(refreshRequest)
        val res = refreshResponse.body()?.string() ?: ""
        val tokenErrorCode = refreshInvalidPatterns.find { it.containsMatchIn(res) }
        if (tokenErrorCode != null) {
            Log.i(TAG, "res: $res, tokenErrorCode:$tokenErrorCode")
            //清理本地Token等数据
            if (UserParameterUtil.isLoggedIn()) {
                // Clearing runs later on the main thread rather than on the thread running this
                // call, and only if a user was logged in when checked.
                MainThreadExecutor.getInstance().post {
                    logoutFromRefresh()
                }
            }
            // The 200-status path passes true and so suppresses this log; the non-200 path relies
            // on the default false.
            if (!success) {
                Log.e(TAG, "Try refresh token error: $oldResponse")
            }
        }
        // The stored tokens are overwritten only when the refresh call succeeded without an
        // invalid-refresh match.
        if (tokenErrorCode == null && refreshResponse.isSuccessful) saveTokens(res)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        Log.v(TAG, "AutoLoginInterceptor start")
        var request = chain.request()
        var response = chain.proceed(request)
        // 请求header包含"Authorization"表示请求需要登录
        val authorizationHeader = request.header("Authorization")
        // Requests without Authorization get the first response back untouched, with its body
        // unread.
        if (authorizationHeader != null) {
            Log.i(TAG, "Request headers contain 'Authorization'!")
            // A null body also leaves the response as it is; string() reads and closes the body,
            // so its text is kept here for both matching and rebuilding.
            response.body()?.let { body ->
                val string = body.string()
                val responseCode = response.code()
                // Within each status branch the lists are tried in order; the let blocks end in an
                // assignment and so yield Unit, never null, which means the first matching list
                // wins and a body that matches the first list is never checked against
                // refreshInvalidPatterns.
                if (responseCode == 200) {
                    Log.i(TAG, "Response Code is 200!")
                    // 检查token有效性
                    tokenErrorPatterns.find { it.containsMatchIn(string) }?.let {
                        Log.w(TAG, "Invalid token, response: $string, code: $it")
                        // 触发刷新token，刷新后还是invalid，则退出登录
                        refreshToken(chain, string, true)
                        // The replay happens whether or not refreshToken saved new tokens, reading
                        // the header from UserParameterUtil either way; the replayed response is
                        // returned without checking its body again, so one call refreshes at most
                        // once.
                        val authToken = UserParameterUtil.getAuthHeader()
                        Log.i(TAG, "New Bearer token is: $authToken")

                        val builder: Request.Builder = request.newBuilder()
                        builder.removeHeader("Authorization")
                        builder.addHeader("Authorization", authToken)
                        request = builder.build()
                        response = chain.proceed(request)

                    } ?: refreshInvalidPatterns.find { it.containsMatchIn(string) }?.let {
                        Log.w(TAG, "Invalid token, response: $string, code: $it")
                        if (UserParameterUtil.isLoggedIn()) {
                            MainThreadExecutor.getInstance().post {
                                logoutFromInvalidToken()
                            }
                        }
                        // The first response's body was consumed above, so it is rebuilt from the
                        // same text and content type before being returned.
                        response =
                            response.newBuilder().body(ResponseBody.create(body.contentType(), string)).build()
                    } ?: run {
                        response =
                            response.newBuilder().body(ResponseBody.create(body.contentType(), string)).build()
                    }
                } else {
                    Log.e(TAG, "Response code is: $responseCode")
                    // For example a 401 whose body has "error_description": "Access token expired
                    // ..." refreshes and replays, while a non-200 body with an invalid-refresh
                    // code clears user data instead.
                    accessExpiredPatterns.find { it.containsMatchIn(string) }?.let {
                        Log.w(TAG, "Invalid token, response: $string, code: $it")
                        refreshToken(chain, string)
                        val authToken = UserParameterUtil.getAuthHeader()
                        Log.i(TAG, "New Bearer token is: $authToken")

                        val builder: Request.Builder = request.newBuilder()
                        builder.removeHeader("Authorization")
                        builder.addHeader("Authorization", authToken)
                        request = builder.build()
                        response = chain.proceed(request)

                    } ?: refreshInvalidPatterns.find { it.containsMatchIn(string) }?.let {
                        if (UserParameterUtil.isLoggedIn()) {
                            MainThreadExecutor.getInstance().post {
                                logoutFromAuthError()
                            }
                        }
                        Log.w(TAG, "Invalid token, response: $string, code: $it")
                        response =
                            response.newBuilder().body(ResponseBody.create(body.contentType(), string)).build()
                    } ?: run {
                        response =
                            response.newBuilder().body(ResponseBody.create(body.contentType(), string)).build()
                    }
                }
            }
        }
        // Either the first response, a rebuilt copy with the same body text, or the response to
        // the replayed request.
        return response
    }

}
