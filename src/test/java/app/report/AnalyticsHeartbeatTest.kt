package app.report

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import app.AppProcess
import app.TestBackend
import app.cache.Terminal
import app.tracking.SensorManager
import com.renrofen.sinology.code.launch.AppStartTest.Companion.await
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/** The online heartbeat reaches the sink at the interval the terminal config gives (one JVM, one start). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsHeartbeatTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }

        fun events(name: String) = TestBackend.server.reports.filter { it.get("event")?.asString == name }

    }

    private val app = RuntimeEnvironment.getApplication()

    /** The box is on Wi-Fi (the SDK uploads only on a network its flush policy allows). */
    @Before
    fun wifi() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE) // granted on install
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @After
    fun endProcess() = AppProcess.end()

    /** Started as the splash screen does, once the terminal config (with the online heartbeat) has come. */
    private fun initSdk() {
        await { Terminal.getConfigValue("SENSOR_APP_ONLINE_HEARTBEAT").ifEmpty { null } }
        SensorManager.init(app, "YOUR_NEWTV_APP_KEY", "YOUR_NEWTV_CHANNEL_ID")
    }

    /** Flushes the SDK's queue until the sink holds [count] heartbeats (the SDK tracks and stores asynchronously). */
    private fun awaitBeats(count: (Int) -> Boolean): Int {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            SensorsDataAPI.sharedInstance().flush()
            Thread.sleep(300)
            events("Heartbeat").size.let { if (count(it)) return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
        }
    }

    @Test
    fun heartbeatFiresAtTheConfiguredInterval() {
        initSdk()
        val interval = Terminal.getConfigValue("SENSOR_APP_ONLINE_HEARTBEAT").toLong()
        val before = awaitBeats { it > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(interval - 1))
        SensorsDataAPI.sharedInstance().flush()
        Thread.sleep(1000)
        assertEquals(before, events("Heartbeat").size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitBeats { it == before + 1 }
    }
}
