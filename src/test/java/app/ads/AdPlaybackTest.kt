/*
 * The back-end starts once for the class. Each test builds a bare activity holding a FrameLayout,
 * plays a programme into it, and records the player's callbacks as strings in events. Time moves
 * forward only through await, which advances the main looper in 100 ms steps. Results are read
 * from the view tree (countdown, pause image) and from the server's request log after
 * requestsBefore. Teardown releases the player, restores ads.json and clears Tinker, in that
 * order.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.AppProcess
import app.TestBackend
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.player.bean.PlayerProgramme
import com.renrofen.sinology.ui.player.bean.VideoDataStruct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.api.PlayerListener
import player.vod.VodPlayer
import tv.newtv.ottsdk.NewtvSdk
import java.time.Duration

/**
 * Ads in VOD playback, through the player the screens use (player.vod.VodPlayer -> PlayerFactory -> app.ads.VodPlayer):
 * the ad request goes through the NewTV SDK stand-in to the back-end stand-in's ad answer (data/ads.json: two
 * pre-roll videos of 5 s, a pause image), the pre-rolls play on the ExoPlayer stand-in's clock with the countdown,
 * then the content.
 */
@RunWith(RobolectricTestRunner::class)
class AdPlaybackTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }
    }

    private val server = TestBackend.server
    /**
     * Keeps callback order, which is what the tests compare with indexOf.
     */
    private val events = mutableListOf<String>()
    private lateinit var frame: FrameLayout
    private var player: VodPlayer? = null
    /**
     * The size of the request log when play starts, so a test looks only at its own requests.
     */
    private var requestsBefore = 0

    @Before
    fun screen() {
        // as SplashActivity hands the SDK the boot server
        NewtvSdk.getInstance().setData("EXT_SET_BOOT_SERVER_ADDRESS", server.baseUrl)
        // setup() takes the activity through create, start and resume, so the frame is attached
        // and laid out.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        frame = FrameLayout(activity)
        activity.setContentView(frame)
    }

    @After
    fun end() {
        // ads.json is restored because one test rewrites it; AppProcess.end lets the next test's
        // application start install Tinker again.
        player?.release()
        TestBackend.resetData("ads.json")
        AppProcess.end()
    }

    private fun play(programme: String) {
        requestsBefore = server.requests.size
        // The content id is the programme id plus "_01", for example p1001_01. programSetId is
        // what the ad request sends as programset.
        val item = PlayerProgramme().apply { contentId = "${programme}_01"; programSetId = programme; title = programme }
        val data = VideoDataStruct(item).apply { playUrl = server.baseUrl + "media/episode1.m3u8"; duration = 60; key = "k" }
        player = VodPlayer("uuid").also {
            // Each callback becomes one string in events ("prepared", "end:<state>", "started",
            // "error:<type>"); progress and status are ignored.
            it.play(frame.context, frame, data, object : PlayerListener {
                override fun onPrepared() { events += "prepared" }
                override fun onPlayStateChanged(playerState: Int) { events += "end:$playerState" }
                override fun onProgressChanged(progress: Int) {}
                override fun onPlayStarted(info: LinkedHashMap<String, String>) { events += "started" }
                override fun onError(type: Int, errorCode: Int, message: String) { events += "error:$type" }
                override fun onStatusChanged(status: String) {}
                override fun onPlayerMessage(message: String) {}
            })
        }
    }

    /** Runs the main looper on (the players' clock is the looper's), the back-end's threads in real time, until [done]. */
    private fun <T> await(seconds: Int = 30, done: () -> T?): T {
        // Each round advances the looper 100 ms and sleeps 10 ms of real time for the back-end
        // threads. Example: 30 seconds means 300 rounds, 30 s of looper time and at least 3 s of
        // real time.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The first non-null value ends the wait and is returned straight out of await.
            done()?.let { return it }
            Thread.sleep(10)
        }
        // The recorded events go into the message to show how far playback got.
        throw AssertionError("timed out; events $events")
    }

    /** The seconds the ad countdown shows, or null while it is not on screen. */
    private fun countdown(): Int? = listOf(R.id.full_screen_time, R.id.timeView)
        .mapNotNull { frame.findViewById<TextView>(it) }
        .firstOrNull { (it.parent as View).visibility == View.VISIBLE }
        ?.text?.toString()?.filter(Char::isDigit)?.toIntOrNull()

    /** The pause ad: the image centred on the player (the float ad sits at its own margins). */
    private fun pauseImage(): ImageView? = (0 until frame.childCount).map { frame.getChildAt(it) }
        .filterIsInstance<ImageView>().firstOrNull { (it.layoutParams as FrameLayout.LayoutParams).gravity == Gravity.CENTER }

    /** The ad reports the stand-in got since [play]. */
    private fun reports() = server.requests.drop(requestsBefore).filter { it.startsWith("GET /ottsdk/ad/report") }

    @Test
    fun preRollPlaysWithCountdownThenContentAndReportsReachTheAdSystem() {
        play("p1001")
        val first = await { countdown() }
        // Two 5 s pre-rolls add up to 10 s, and the first reading may come a little after they
        // start.
        assertTrue("both pre-rolls are counted: $first", first in 8..10)
        // An ACTION_DOWN with key code 0 must be consumed by the player while the ad plays.
        assertTrue(player!!.onKeyEvent(android.view.KeyEvent(0, 0)))
        // The countdown has to keep falling after the key, down to 4 or less.
        assertTrue(await { countdown()?.takeIf { it <= 4 } } < first)
        assertFalse(events.contains("started"))
        await { events.takeIf { "started" in it } }
        // indexOf returns -1 for a missing event, which fails the range, so this needs an "end:0"
        // strictly before "started".
        assertTrue(events.indexOf("end:0") in 0 until events.indexOf("started"))
        assertEquals(null, countdown())
        // Content position is in milliseconds; it has to advance 2000 ms to show the content is
        // playing.
        val at = player!!.getCurrentPosition()
        await { player!!.getCurrentPosition().takeIf { it >= at + 2000 } }

        val request = server.requests.drop(requestsBefore).first { it.startsWith("GET /ottsdk/ad?") }
        // %2C is the URL encoding of a comma, so the request asks for before, after and middle ads
        // together.
        assertTrue(request, request.contains("at=before%2Cafter%2Cmiddle") && request.contains("programset=p1001"))
        await(10) { reports().takeIf { it.size >= 4 } }
        // Sorting makes arrival order irrelevant; the expected list is already in sorted order.
        assertEquals(listOf("ev=exposure&mtid=m101", "ev=tm&point=0&mtid=m102", "ev=tm&point=2&mtid=m102", "ev=tm&point=4&mtid=m102"),
            reports().map { it.substringAfter('?') }.sorted())
    }

    @Test
    fun pauseShowsThePauseAdAndResumeHidesIt() {
        play("p1001")
        await { events.takeIf { "started" in it } }
        assertEquals(null, pauseImage())
        // the screen's pause: PlayerWrapper.pause() calls the player's resume() (its stop2), and its resume() pause()
        player!!.resume()
        // The wait ends only once the image has a drawable, that is, once it has loaded.
        val image = await { pauseImage()?.takeIf { it.drawable != null } }
        assertFalse(player!!.isPlaying())
        player!!.pause()
        // The call made when the screen resumes brings playback back.
        assertTrue(player!!.isPlaying())
        assertEquals(null, pauseImage())
        // The pause image is taken out of the view tree, not just hidden.
        assertEquals(null, image.parent)
    }

    @Test
    fun withNoAdsTheContentStartsAtOnce() {
        // The test expects no ad for this programme set.
        play("p1011")
        // Only 3 s are allowed: the content must start without waiting for ads.
        await(3) { events.takeIf { "started" in it } }
        // No "end:" event means no ad player ran.
        assertFalse(events.any { it.startsWith("end:") })
        assertEquals(null, countdown())
        assertEquals(emptyList<String>(), reports())
    }

    @Test
    fun anAdThatFailsToLoadIsSkipped() {
        // The edited answer is built from the source file in the working directory, and teardown
        // restores it.
        TestBackend.setData("ads.json", java.io.File("stubs/server/data/ads.json").readText().replace("media/ad2.m3u8", "media/missing.m3u8"))
        play("p1001")
        await { events.takeIf { "started" in it } }
        // the second pre-roll played, the first never showed
        await(5) { reports().takeIf { r -> r.any { it.contains("point=4&mtid=m102") } } }
        // No report carries m101.
        assertFalse(reports().any { it.contains("mtid=m101") })
    }
}
