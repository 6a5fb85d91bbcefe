/*
 * Opens special-topic pages under Robolectric against a shared backend and checks that each
 * template fragment (twelve, thirteen, fourteen) plays its first programme. Topics 012 and 013 are
 * tested to move on to the next programme and wrap around to the first. topicIntent runs the real
 * jump for OPEN_SPECIAL and takes the intent it started, so the activity is built from the same
 * extras a poster would pass. Tests simulate the end of playback by calling the player's callback
 * directly, then poll with await from MainPageBlocksTest until playing reports the expected
 * content id.
 */
package com.renrofen.sinology.ui.special

import android.content.Intent
import app.AppProcess
import app.TestBackend
import app.citycode.JumpData
import app.citycode.JumpHandler
import app.citycode.MmkvStore
import com.renrofen.sinology.ui.mainpage.MainPageBlocksTest.Companion.await
import com.renrofen.sinology.ui.mainpage.MainPageBlocksTest.Companion.find
import com.renrofen.sinology.ui.player.PosterPlayerPro
import com.renrofen.sinology.ui.poster.PosterPlayerView
import com.renrofen.sinology.ui.special.fragment.SpecialFourteenFragment
import com.renrofen.sinology.ui.special.fragment.SpecialThirteenFragment
import com.renrofen.sinology.ui.special.fragment.SpecialTwelveFragment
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
import org.robolectric.annotation.Config

/** Special topics: each template opens and plays its first programme; at a programme's end the next one plays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SpecialTopicTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun privacyAgreed() {
        MmkvStore.put("agree_privacy_policy", true)
    }

    @After
    fun end() {
        AppProcess.end()
    }

    /** The intent a special-topic poster starts (JumpHandler "OPEN_SPECIAL"). */
    private fun topicIntent(topicId: String): Intent {
        // Runs the jump a special-topic poster uses; under Robolectric the start is only recorded,
        // not performed.
        JumpHandler.jump(JumpData().apply {
            actionType = "OPEN_SPECIAL"
            contentId = topicId
            context = app
        })
        // nextStartedActivity takes the recorded intent off the queue and is null if the jump
        // started nothing.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Returns the controller rather than the activity, so a test can later deliver a new intent to
     * the same instance.
     */
    private fun open(topicId: String): ActivityController<SpecialActivity> =
        Robolectric.buildActivity(SpecialActivity::class.java, topicIntent(topicId)).setup()

    /** The programme the fragment's player is bound to. */
    private fun playing(activity: SpecialActivity): String? =
        activity.contentFragment?.player?.holder?.content?.value?.contentID

    @Test
    fun template012PlaysItsProgrammesInTurnAndWrapsAround() {
        val activity = open("sp_riverside").get()
        val fragment = await { activity.contentFragment as? SpecialTwelveFragment }
        await { playing(activity)?.takeIf { it == "p1001" } }
        // Programmes follow the topic's order, and after the last one p1001 plays again.
        for (next in listOf("p1005", "p1008", "p1003", "p1001")) {
            // the player reports the end of all its episodes
            fragment.player!!.playerViewCallBack!!.onAdStart()
            await { playing(activity)?.takeIf { it == next } }
        }
    }

    @Test
    fun template013PlaysProgrammesWithTheirEpisodesAndWrapsAround() {
        val activity = open("sp_journeys").get()
        val fragment = await { activity.contentFragment as? SpecialThirteenFragment }
        await { playing(activity)?.takeIf { it == "p1007" } }
        // The thirteen template loads ten programmes.
        assertEquals(10, fragment.content?.data?.size)
        for (next in listOf("p1006", "p1002", "p1007")) {
            fragment.player!!.playerViewCallBack!!.onAdStart()
            await { playing(activity)?.takeIf { it == next } }
        }
        // an episode change past the end of the list is ignored
        fragment.player!!.playerViewCallBack!!.onAdProgress(99)
        // The programme stays p1007 right after the call, without waiting.
        assertEquals("p1007", playing(activity))
    }

    @Test
    fun template014ShowsItsBlocksAndPlaysTheFirstVideoCell() {
        val activity = open("sp_evenings").get()
        await { activity.contentFragment as? SpecialFourteenFragment }
        // Searches the whole window for the first video cell, wherever the fragment placed it.
        val cell = await { find<PosterPlayerView<*>>(activity.window.decorView) }
        cell.requestFocus()
        val player = await { find<PosterPlayerPro>(cell) }
        await { player.holder.content.value?.contentID?.takeIf { it == "p1005" } }
    }

    @Test
    fun newIntentLoadsTheNewTopic() {
        val controller = open("sp_riverside")
        await { controller.get().contentFragment as? SpecialTwelveFragment }
        await { playing(controller.get())?.takeIf { it == "p1001" } }
        // newIntent is delivered to the same activity, which must switch to the thirteen template
        // and play that topic's first programme.
        controller.newIntent(topicIntent("sp_journeys"))
        await { controller.get().contentFragment as? SpecialThirteenFragment }
        assertTrue(controller.get().contentId == "sp_journeys")
        await { playing(controller.get())?.takeIf { it == "p1007" } }
    }
}
