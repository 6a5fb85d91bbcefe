/*
 * Each test opens PsDetailActivity for a content id served by TestBackend and waits in playing
 * until the embedded PsPlayerPro is ready and playing. It then drives the player with key events
 * and the main looper's fake clock. Private internals are reached by reflection: the wrapper
 * extension reads PlayerPro's lazy playerWrapper delegate, and field walks control, control,
 * innerPlayer to the concrete player. After every test, end tears down the page, the order-check
 * failure switch, the user data and the app process. Tests needing a paid order or the system
 * player set these up before opening the page.
 */
package app.player

import com.renrofen.sinology.ui.user.MemberCenterTest
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.AppProcess
import app.TestBackend
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.citycode.MmkvStore
import app.net.auth.NetworkClient
import app.player.wrapper.PlayerWrapper
import app.resources.ViewIds
import app.storage.dao.HistoryRepository
import com.renrofen.sinology.ui.detail.PsDetailActivity
import com.renrofen.sinology.ui.player.PlayerPro
import com.renrofen.sinology.ui.player.PsPlayerPro
import com.renrofen.sinology.ui.user.MemberCenterActivity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.view.SurfaceView
import android.view.Surface
import android.view.SurfaceHolder
import android.graphics.SurfaceTexture
import java.lang.reflect.Proxy
import app.report.AnalyticsTest
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import player.api.Player
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Playback in the detail page: the embedded player runs the play check, the rights and try-see tasks and the
 * player chain over the back-end stand-in's media; full screen, seek, try-see end, history and the system player.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    /**
     * The backend is started once for the class, and the per-test changes made to it are reset in
     * end.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var page: ActivityController<PsDetailActivity>

    @Before
    fun privacyAgreed() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false) // a TV, as the TV host
        MmkvStore.put("agree_privacy_policy", true)
    }

    @After
    fun end() {
        // page is never assigned if a test fails before opening it, hence the isInitialized check
        // before pausing, stopping and destroying the activity.
        if (this::page.isInitialized) page.pause().stop().destroy()
        // Always switched off, because a failing test would otherwise leave the order check
        // failing for the next one.
        TestBackend.server.setFailing("/goldenpheasant/api/orders/check", false)
        UserParameterUtil.clearUserData()
        AppProcess.end()
    }

    /** Runs the main looper's clock on by [stepMs] at a time (other threads work meanwhile) until [read] gives a value. */
    private fun <T> await(stepMs: Long = 100, read: () -> T?): T {
        // Unlike idle(), idleFor moves fake time forward, so delayed messages such as position
        // updates and auto-hide timers fire; the 30-second limit is real time.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            read()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(5)
        }
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included,
     * visiting children in index order, or null if there is none.
     */
    private fun find(root: View, type: Class<*>): View? {
        if (type.isInstance(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Opens the detail page of [id] and returns its player once its first episode plays. */
    private fun playing(id: String, surfaces: Boolean = false): PsPlayerPro {
        // setup() runs the activity through create, start and resume, and the player is then
        // awaited because it may appear only after setup returns.
        page = Robolectric.buildActivity(PsDetailActivity::class.java,
            Intent(app, PsDetailActivity::class.java).putExtra("content_id", id)).setup()
        val player = await { find(page.get().window.decorView, PsPlayerPro::class.java) as PsPlayerPro? }
        if (surfaces) {
            // The platform gives a SurfaceView its surface once it is laid out on screen; Robolectric's holder has none.
            val surfaceView = await { find(player, SurfaceView::class.java) as SurfaceView? }
            val fake = shadowOf(surfaceView).fakeSurfaceHolder
            val surface = Surface(SurfaceTexture(false))
            // The proxy answers getSurface with a real Surface and forwards every other call to
            // Robolectric's fake holder.
            val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, args ->
                if (method.name == "getSurface") surface else method.invoke(fake, *(args ?: arrayOf()))
            } as SurfaceHolder
            // The inner player at wrapper.control.control.innerPlayer gets the proxy as its public
            // videoHolder, so it draws on the real Surface.
            val inner = field(field(field(player.wrapper, "control")!!, "control")!!, "innerPlayer")!!
            inner.javaClass.getField("videoHolder").set(inner, holder)
            // Callbacks registered on the fake holder are told that the surface exists with size
            // 450 by 252, as a laid-out SurfaceView would report.
            fake.callbacks.forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, 1, 450, 252) }
        }
        // Requires both ready and playing, so a ready but paused wrapper keeps await polling.
        await { player.wrapper.takeIf { it.isReady && it.getPlaying() } }
        return player
    }

    private val PlayerPro.wrapper: PlayerWrapper
        get() = PlayerPro::class.java.getDeclaredField("playerWrapper\$delegate").let {
            it.isAccessible = true
            (it.get(this) as Lazy<*>).value as PlayerWrapper
        }

    /**
     * Gives the hint title only while the hint view is visible, and null otherwise, so await can
     * wait for it to appear.
     */
    private fun PlayerPro.hint(): String? = findViewById<View>(ViewIds.id_player_hint).takeIf { it.visibility == View.VISIBLE }
        ?.findViewById<TextView>(ViewIds.hintTitle)?.text?.toString()

    /** A key pressed on the focused player (the detail page's header hands the player its keys). */
    private fun PlayerPro.key(code: Int) {
        // Sends a full down/up pair, then gives the looper 100 ms so work posted by the key runs
        // before the next step.
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun <T : Any> onIo(block: () -> T): T = Observable.fromCallable(block).subscribeOn(Schedulers.io()).blockingFirst()

    @Test
    fun freeEpisodePlaysAndLeavingSavesItsHistory() {
        // Wifi and the analytics SDK are set up before the page opens, so the playback heartbeat
        // is tracked.
        AnalyticsTest.onWifi(app)
        AnalyticsTest.initSdk(app)
        val player = playing("p1001")
        val wrapper = player.wrapper
        assertEquals(60_000L, wrapper.getDuration())
        val start = wrapper.getPosition()
        // Waits for more than 5 s of playback, which the saved record's watchDuration must then
        // cover.
        await { wrapper.getPosition().takeIf { it > start + 5_000 } }
        // Flushing pushes queued events to the sink so the playHeartbeat can be read.
        SensorsDataAPI.sharedInstance().flush()
        val beat = await { AnalyticsTest.events("playHeartbeat").lastOrNull() }
        assertEquals("p1001_01", beat.getAsJsonObject("properties").get("cpID").asString)
        // Pausing the page is what makes the history record appear, which is then found by content
        // id.
        page.pause()
        val record = await { onIo { HistoryRepository().getHistoryList() }.firstOrNull { it.content == "p1001" } }
        assertEquals("p1001_01", record.childContent)
        assertTrue(record.watchDuration >= 5_000)
    }

    @Test
    fun rightInFullScreenMovesThePositionForward() {
        val player = playing("p1001")
        player.requestFocus()
        // CENTER on the focused player enters full screen, which shows as locked becoming true.
        player.key(KeyEvent.KEYCODE_DPAD_CENTER)
        await { player.locked.takeIf { it } }
        val seekBar = await { player.findViewById<View>(ViewIds.id_player_seek_bar).takeIf { it.visibility == View.VISIBLE } }
        val before = player.wrapper.getPosition()
        player.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        // One RIGHT press must move the position between 9_000 and 12_000 ms ahead; the upper
        // bound allows for playback during the wait.
        val after = await { player.wrapper.getPosition().takeIf { it >= before + 9_000 } }
        assertTrue(after < before + 12_000)
        // The key also moved focus onto the seek bar.
        assertTrue(seekBar.hasFocus())
    }

    @Test
    fun fullScreenStaysWholeAndMenuChoosesAnEpisode() {
        val player = playing("p1001")
        player.requestFocus()
        player.key(KeyEvent.KEYCODE_DPAD_CENTER)
        await { player.locked.takeIf { it } }
        val seekBar = await { player.findViewById<View>(ViewIds.id_player_seek_bar).takeIf { it.visibility == View.VISIBLE } }
        await { seekBar.takeIf { it.visibility != View.VISIBLE } } // the seek bar hides itself after some seconds
        val root = page.get().window.decorView
        // Once the seek bar is gone, the player's position in the window and its size must equal
        // the decor view's full bounds.
        val at = IntArray(2).also { player.getLocationInWindow(it) }
        assertTrue(player.isShown)
        assertEquals(listOf(0, 0, root.width, root.height), listOf(at[0], at[1], player.width, player.height))
        player.key(KeyEvent.KEYCODE_MENU)
        // MENU opens the setting panel, and its episode grid must hold focus.
        val setting = await { player.findViewById<View>(ViewIds.id_player_setting).takeIf { it.visibility == View.VISIBLE } }
        val episodes = setting.findViewById<View>(ViewIds.episodeGrid)
        assertTrue(setting.findViewById<View>(ViewIds.pageGrid).bottom <= episodes.top) // UP leads to the page row
        assertTrue(episodes.hasFocus())
        // RIGHT then CENTER chooses the episode at index 1, and playback must resume with the
        // panel closed.
        player.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        player.key(KeyEvent.KEYCODE_DPAD_CENTER)
        await { player.holder.programme.value?.takeIf { it.index == 1 } }
        await { player.wrapper.takeIf { it.isReady && it.getPlaying() && setting.visibility != View.VISIBLE } }
    }

    @Test
    fun vipEpisodeStopsAtTheTrySeeEndAndOkOpensTheMemberCentre() {
        // Without a paid order, p1004 only offers a preview, so the try-see banner appears.
        val player = playing("p1004")
        val trySee = await { player.findViewById<View>(ViewIds.id_player_try_see).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Free preview of 1 min, press OK to buy", trySee.findViewById<TextView>(com.renrofen.sinology.R.id.tv_player_pay_try_see_text).text.toString())
        // The duration is 60_000 here, against 120_000 when the order is paid.
        assertEquals(60_000L, player.wrapper.getDuration())
        // Steps of 1_000 ms move fake time quickly enough to reach the end of the preview within
        // the real-time limit.
        assertEquals("The free preview has ended, press OK to buy", await(1_000) { player.hint() })
        player.requestFocus()
        player.key(KeyEvent.KEYCODE_DPAD_CENTER)
        // Drains started intents until one targets MemberCenterActivity, retrying while none has
        // started yet.
        await { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MemberCenterActivity::class.java.name } }
    }

    @Test
    fun paidOrderPlaysTheVipEpisodeWhole() {
        login()
        // Creates an order over HTTP with the saved auth header; the code in the JSON answer is
        // pulled out by regex and marked paid before the page opens.
        val order = post("goldenpheasant/service/orders", "{\"id\":1001,\"priceDTO\":{\"id\":2001}}")
        TestBackend.server.markOrderPaid(Regex("\"code\":\"(\\w+)\"").find(order)!!.groupValues[1])
        val player = playing("p1004")
        assertEquals(120_000L, player.wrapper.getDuration())
        // The whole episode plays to its end and then shows the final hint.
        assertEquals("All episodes played", await(1_000) { player.hint() })
    }

    @Test
    fun failedPermissionCheckShowsTheErrorHint() {
        // The order check fails from the start, and end turns it off again.
        TestBackend.server.setFailing("/goldenpheasant/api/orders/check", true)
        page = Robolectric.buildActivity(PsDetailActivity::class.java,
            Intent(app, PsDetailActivity::class.java).putExtra("content_id", "p1001")).setup()
        val player = await { find(page.get().window.decorView, PsPlayerPro::class.java) as PsPlayerPro? }
        assertEquals("Network error, please check the connection", await { player.hint() })
        // With the check failed, the player never becomes ready.
        assertEquals(false, player.wrapper.isReady)
    }

    @Test
    fun systemPlayerSettingPlaysThroughTheMediaPlayer() {
        // Selects the system player through MMKV; it is reset in finally so later tests use the
        // default chain.
        MmkvStore.put("PREFS_KEY_PLAYER_TYPE", "true")
        // ShadowMediaPlayer plays only data sources registered with media info, here 60_000 ms for
        // the first episode's playlist URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestBackend.server.baseUrl + "media/episode1.m3u8"),
            ShadowMediaPlayer.MediaInfo(60_000, 0))
        try {
            // surfaces = true gives the player a usable surface for the MediaPlayer to draw on.
            val player = playing("p1001", surfaces = true)
            val inner = field(field(field(player.wrapper, "control")!!, "control")!!, "innerPlayer")
            // The chain is checked by class name to have picked VodMediaPlayer as its inner
            // player.
            assertEquals("app.ad.player.VodMediaPlayer", inner!!.javaClass.name)
            val start = player.wrapper.getPosition()
            await { player.wrapper.getPosition().takeIf { it > start + 2_000 } }
        } finally {
            MmkvStore.put("PREFS_KEY_PLAYER_TYPE", "")
        }
    }

    /**
     * Reads a declared, possibly private field of the object's own class; a field declared only on
     * a superclass throws NoSuchFieldException.
     */
    private fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    /** The QR login as the login screen runs it: code, the phone's approval, token, user. */
    private fun login() = MemberCenterTest.login(TestBackend.server)

    /**
     * A blocking POST with the saved Authorization header that returns the response body as a
     * string; an error status makes reading inputStream throw.
     */
    private fun post(path: String, json: String): String {
        val connection = URL(TestBackend.server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Authorization", UserParameterUtil.getAuthHeader())
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }
}
