/*
 * Tests the app's network setup against a BackendServer whose base URL is passed in through a
 * system property. syncTime runs TimeUtil's time synchronisation, and the tests use it to trigger
 * both the boot guide request and the time request. offset then measures how far TimeUtil's server
 * clock is from the local one. The server's clock skew and failing switches set up each case and
 * are reset in finally blocks. The last test builds its own OkHttp client with only
 * HeaderInterceptor, to watch host routing on its own.
 */
package app.net

import android.app.Application
import android.os.Looper
import app.cache.AppConfig
import app.cache.AppLibs
import app.cache.Terminal
import app.cache.TimeUtil
import app.net.auth.HeaderInterceptor
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BackendServer
import java.io.IOException
import kotlin.math.abs

/**
 * The network layer against the back-end stand-in: the boot guide's host table routes each request
 * by its host_type, the terminal config, the server time offset, and the failure paths.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            System.setProperty("sinology.BOOT_GUIDE", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("sinology.BOOT_GUIDE")
        }
    }

    @Before
    fun initApp() {
        val app = RuntimeEnvironment.getApplication()
        AppLibs.init(app)
        MMKV.initialize(app)
    }

    /**
     * synchronizeTime suspends, so runBlocking holds the test thread until it returns.
     */
    private fun syncTime() = runBlocking { TimeUtil.instance.synchronizeTime() }

    /**
     * Positive when the server clock is ahead; after a skew of 3_600_000 it should be close to
     * 3_600_000.
     */
    private fun offset() = TimeUtil.instance.getServerTimeMillis() - System.currentTimeMillis()

    @Test
    fun bootGuideFillsHostsAndRequestGoesToHostOfItsType() {
        syncTime()
        // After one sync the SERVER_TIME host type resolves to the server's base URL and
        // SA_SERVER_URL to that URL plus "sa".
        assertEquals(server.baseUrl, AppConfig.getHostUrl("SERVER_TIME"))
        assertEquals(server.baseUrl + "sa", AppConfig.getString("SA_SERVER_URL"))
        val requests = server.requests
        // The whole log is passed as the failure message so a mismatch shows which requests were
        // made.
        assertTrue(requests.toString(), requests.contains("GET /auth/bootGuide?platformid=tv"))
        assertTrue(requests.toString(), requests.contains("GET /panda/service/current/time"))
    }

    @Test
    fun terminalConfigIsFetchedAndReadByKey() {
        // refresh returns before the config arrives, so the loop idles the main looper until
        // DEF_KEYBOARD_TYPE is non-empty or 10 seconds pass, and then asserts either way.
        Terminal.refresh()
        val deadline = System.currentTimeMillis() + 10_000
        while (Terminal.getConfigValue("DEF_KEYBOARD_TYPE").isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("nine_keyboard", Terminal.getConfigValue("DEF_KEYBOARD_TYPE"))
        assertTrue(Terminal.getTerminalValueBean("FILING_NUMBER")?.value.orEmpty().contains("测ICP备0001号"))
        assertTrue(server.requests.contains("GET /api/v31/YOUR_NEWTV_APP_KEY/YOUR_NEWTV_CHANNEL_ID/terminalconfig.json?versionCode=302"))
    }

    @Test
    fun serverTimeOffsetIsApplied() {
        server.setClockSkew(3_600_000)
        try {
            syncTime()
        } finally {
            server.setClockSkew(0)
        }
        // A 5_000 ms tolerance covers the time between the server's clock reading and the local
        // one.
        assertTrue("offset ${offset()}", abs(offset() - 3_600_000) < 5_000)
    }

    @Test
    fun failedTimeRequestKeepsThePreviousOffset() {
        server.setClockSkew(-7_200_000)
        // The first sync under a skew of -7_200_000 leaves an offset near minus two hours.
        syncTime()
        server.setClockSkew(0)
        server.setFailing("/panda/service/current/time", true)
        // Only requests after this index are checked, proving that the second sync did ask for the
        // time.
        val asked = server.requests.size
        try {
            syncTime()
        } finally {
            server.setFailing("/panda/service/current/time", false)
        }
        assertTrue(server.requests.drop(asked).contains("GET /panda/service/current/time"))
        // offset + 7_200_000 stays near zero, so the failed request kept the first sync's offset.
        assertTrue("offset ${offset()}", abs(offset() + 7_200_000) < 5_000)
    }

    @Test
    fun unknownHostTypeLeavesTheRequestOnThePlaceholderHost() = runBlocking(Dispatchers.IO) {
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        // The URL's host is a placeholder that HeaderInterceptor replaces according to the
        // host_type header; probe tells the two calls apart in the server log.
        fun call(hostType: String, probe: String) = client.newCall(
            Request.Builder().url("http://xxx/panda/service/ip/city/code?probe=$probe").header("host_type", hostType).build()
        ).execute().use { it.code() }

        assertEquals(200, call("CITY_CODE", "known"))
        // An unknown host type leaves the placeholder host in place, so the call fails with
        // IOException and the server never sees the unknown probe.
        val failure = runCatching { call("NO_SUCH_HOST", "unknown") }.exceptionOrNull()
        assertTrue("$failure", failure is IOException)
        assertTrue(server.requests.contains("GET /panda/service/ip/city/code?probe=known"))
        assertFalse(server.requests.contains("GET /panda/service/ip/city/code?probe=unknown"))
    }
}
