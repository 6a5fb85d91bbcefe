/*
 * Tests the online heartbeat, with the backend started once for the class and the app process
 * ended after each test. awaitBeats repeatedly idles the main looper, flushes the analytics SDK
 * and counts the captured Heartbeat events until a condition on that count holds. The single test
 * moves the main looper's fake clock first to one second before the configured interval and then
 * onto it.
 */
package app.report

import android.os.Looper
import app.AppProcess
import app.TestBackend
import app.cache.Terminal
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

    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun wifi() = AnalyticsTest.onWifi(app)

    @After
    fun endProcess() = AppProcess.end()

    /** Flushes the SDK's queue until the sink holds [count] heartbeats (the SDK tracks and stores asynchronously). */
    private fun awaitBeats(count: (Int) -> Boolean): Int {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            SensorsDataAPI.sharedInstance().flush()
            Thread.sleep(300)
            AnalyticsTest.events("Heartbeat").size.let { if (count(it)) return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
        }
    }

    @Test
    fun heartbeatFiresAtTheConfiguredInterval() {
        AnalyticsTest.initSdk(app)
        // The interval, in seconds, is read from the terminal config.
        val interval = Terminal.getConfigValue("SENSOR_APP_ONLINE_HEARTBEAT").toLong()
        val before = awaitBeats { it > 0 }
        // At interval - 1 seconds no new beat may have arrived; the one extra second below must
        // add exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(interval - 1))
        SensorsDataAPI.sharedInstance().flush()
        Thread.sleep(1000)
        assertEquals(before, AnalyticsTest.events("Heartbeat").size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitBeats { it == before + 1 }
    }
}
