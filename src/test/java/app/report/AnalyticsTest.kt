/*
 * Runs the analytics path end to end under Robolectric. The test back end starts once per class,
 * and each test first gets a Wi-Fi network so the SDK's flush may upload. The SDK is started only
 * after the terminal config holding the heartbeat key has arrived. Events the SDK uploads land in
 * the back end's report list, which events filters by name and prop reads one field at a time.
 * Tests run in name order, and AppProcess.end ends the process state after each one.
 */
package app.report

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import app.AppProcess
import app.TestBackend
import app.cache.Terminal
import app.filter.logic.StatsReporter.reportContentClick
import app.tracking.SensorManager
import com.google.gson.JsonObject
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.code.launch.AppStartTest.Companion.await
import com.renrofen.sinology.ui.filter.FilterActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** Analytics through SensorLib and the tracking bootstrap, with the SDK reporting to the stand-in's sink. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AnalyticsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }

        /**
         * Returns every report whose "event" field equals name, in arrival order. A report without
         * that field is skipped, because the safe call gives null and null never equals name.
         */
        fun events(name: String) = TestBackend.server.reports.filter { it.get("event")?.asString == name }

        /** The box is on Wi-Fi (the SDK uploads only on a network its flush policy allows). */
        fun onWifi(app: Application) {
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE) // granted on install
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            // Both the capabilities and the older NetworkInfo are set, so a check through either
            // API sees a connected Wi-Fi network with internet.
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // The capabilities are keyed to whatever activeNetwork currently returns, so they
            // describe the network the app will query.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        }

        /** Started as the splash screen does, once the terminal config (with the online heartbeat) has come. */
        fun initSdk(app: Application) {
            // ifEmpty turns an absent value ("") into null, so await keeps polling until the
            // config has come. After await's 10-second limit it throws instead.
            await { Terminal.getConfigValue("SENSOR_APP_ONLINE_HEARTBEAT").ifEmpty { null } }
            // Runs only after the config wait, matching the order the splash screen keeps.
            SensorManager.init(app, "YOUR_NEWTV_APP_KEY", "YOUR_NEWTV_CHANNEL_ID")
        }

        /**
         * Reads properties.key as a string. A missing properties object or key makes the call
         * throw, which fails the test.
         */
        fun JsonObject.prop(key: String): String = getAsJsonObject("properties").get(key).asString
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun wifi() = onWifi(app)

    @After
    fun endProcess() = AppProcess.end()

    private fun initSdk() = initSdk(app)

    @Test
    fun a_pendingTaskRunsOnceSdkHasStarted() {
        // null means the task has not run at all, unlike false, which would mean it ran before the
        // SDK started.
        var ranStarted: Boolean? = null
        SensorManager.execute { ranStarted = SensorManager.isSdkStarted() }
        // The task was only queued, because the SDK has not been started yet.
        assertEquals(null, ranStarted)
        initSdk()
        // init ran the queued task, and by then the SDK reported itself started.
        assertEquals(true, ranStarted)
    }

    @Test
    fun b_pageViewAndClickReachTheSink() {
        initSdk()
        val page = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        page.reportContentClick(SubContent(contentID = "c-42", contentType = "PS", title = "某节目"))
        // flush makes the SDK upload now; the awaits below then poll the back end's reports until
        // the events arrive.
        SensorsDataAPI.sharedInstance().flush()
        // lastOrNull takes the newest pageView, which comes from this opening of the filter page.
        val view = await { events("pageView").lastOrNull() }
        assertEquals("筛选页", view.prop("currentPageType"))
        assertEquals("筛选页", view.prop("original_substancename"))
        val click = await { events("contentClick").lastOrNull() }
        assertEquals("c-42", click.prop("substanceid"))
        assertEquals("某节目", click.prop("substancename"))
        assertEquals("内容", click.prop("ClickType"))
        assertEquals("否", click.prop("is_start1")) // a super property of tracking/SensorManager
    }
}
