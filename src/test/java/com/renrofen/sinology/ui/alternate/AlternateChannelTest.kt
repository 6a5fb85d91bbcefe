/*
 * Drives the carousel detail page on channels lb1 to lb3, whose schedules the test back end builds
 * from its own clock. Before each test, touch mode is turned off and the app's server time is
 * synchronised with the back end, so the app's choice of the current item matches the back end's
 * schedule. After each test the clock skew is reset and the process is ended. Times are text in
 * START's pattern at UTC+8, which startOf and item convert to and from epoch milliseconds. playing
 * waits until the player holds a loaded programme of the given channel, and that is how key
 * presses are followed to their result.
 */
package com.renrofen.sinology.ui.alternate

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import app.AppProcess
import app.TestBackend
import app.cache.TimeUtil
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Alternate
import com.renrofen.sinology.code.bean.AlternateList
import com.renrofen.sinology.code.launch.AppStartTest.Companion.await
import com.renrofen.sinology.ui.player.bean.PlayerProgramme
import com.renrofen.sinology.ui.user.MemberCenterTest.Companion.press
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The carousel channel on the back-end stand-in's channels lb1-lb3 (category "carousel"), whose day schedules the
 * stand-in builds around its clock; the app's server time is synchronised with it first.
 */
@RunWith(RobolectricTestRunner::class)
class AlternateChannelTest {

    companion object {
        /**
         * Millisecond precision, 23 characters long. startOf pads a shorter start with zeros:
         * "…:05.5" becomes "…:05.500", that is 500 ms.
         */
        private val START = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
        private val BEIJING = ZoneOffset.ofHours(8)

        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }
    }

    @Before
    fun syncServerTime() = runBlocking {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false) // a remote control, as the TV host
        // synchronizeTime suspends, hence the runBlocking around the setup.
        TimeUtil.instance.synchronizeTime()
    }

    @After
    fun end() {
        TestBackend.server.setClockSkew(0)
        AppProcess.end()
    }

    /**
     * Window focus is given so that focus and key handling run as they do on a shown screen.
     */
    private fun open(id: String): AlternateDetailActivity = Robolectric.buildActivity(AlternateDetailActivity::class.java,
        Intent().putExtra("content_id", id)).setup().windowFocusChanged(true).get()

    /**
     * ViewModelProvider(this) returns the activity's own AlternateViewModel, the instance the page
     * itself reads.
     */
    private val AlternateDetailActivity.model get() = ViewModelProvider(this).get(AlternateViewModel::class.java)

    /**
     * Only the key-down event is sent.
     */
    private fun AlternateDetailActivity.key(code: Int) = dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))

    /** The programme the page's player was given for channel [id]. */
    private fun AlternateDetailActivity.playing(id: String): PlayerProgramme =
        await { player?.holder?.programme?.value?.takeIf { it.isOk && player?.holder?.content?.value?.contentID == id } }

    private fun startOf(item: Alternate) = LocalDateTime.parse(item.startTime.padEnd(23, '0'), START).toInstant(BEIJING).toEpochMilli()

    /**
     * Builds an item of the given length in seconds, starting at start, with its start written at
     * UTC+8 in START's pattern; the other fields are fixed.
     */
    private fun item(start: Long, seconds: Int) = Alternate("", "p1001_01", "CP", "", seconds.toString(), "", 1, "",
        START.format(Instant.ofEpochMilli(start).atOffset(BEIJING)), "item", "0", "")

    @Test
    fun opensOnTheItemOnAirAtItsOffset() {
        // before and after bracket the opening in server time.
        val before = TimeUtil.instance.getServerTimeMillis()
        val page = open("lb1")
        val played = page.playing("lb1")
        val after = TimeUtil.instance.getServerTimeMillis()
        val list = page.model.alternateList.value!!
        val onAir = list.alternates[list.playIndex]
        assertEquals(onAir.contentId, played.contentId)
        // the offset puts the instant the page chose at inside that item, and that instant while the page opened
        val offset = page.player!!.holder.content.value!!.history
        // The offset in ms lies inside the on-air item: from 0 up to, but not including, its
        // duration times 1000.
        assertTrue(offset in 0 until onAir.duration.toLong() * 1000)
        // Example: an item starting at 10:00:00.000 and a page opened at 10:00:12.345 give an
        // offset of 12345, and start plus offset is the opening instant.
        assertTrue(startOf(onAir) + offset in before..after)
        assertEquals("101 Movie Channel", page.findViewById<TextView>(R.id.alter_channel).text.toString())
    }

    @Test
    fun itemStartingAtThatMillisecondIsChosen() {
        // The clock runs on: tried until the choice falls in the millisecond the second item starts at.
        repeat(50) {
            // The start is 2 ms ahead, so the list is built before that millisecond arrives.
            val start = TimeUtil.instance.getServerTimeMillis() + 2
            val list = AlternateList(listOf(item(start - 60_000, 60), item(start, 60), item(start + 60_000, 60)), "0", "", "0")
            // Spins until server time reaches the second item's start.
            while (TimeUtil.instance.getServerTimeMillis() < start) Thread.onSpinWait()
            val index = list.playIndex
            // A start position of 0 means the choice was made exactly at that millisecond. The
            // first item ends there, so the boundary must go to the item that starts at it.
            if (list.currentStartPos == 0L) {
                assertEquals(1, index)
                return
            }
            assertEquals(1, index) // a later millisecond: still the second item
        }
        // Reached only if none of the 50 tries landed on the exact millisecond.
        fail("never chosen at the item's first millisecond")
    }

    @Test
    fun upAndDownChangeChannelAndWrap() {
        val page = open("lb1")
        page.playing("lb1")
        // Up and down move through the category's channels, so the test waits for that list first.
        await { page.model.categoryContents.value }
        // Down goes from lb1 to lb2 and up back to lb1. Up from lb1 wraps to lb3, and down from
        // lb3 wraps to lb1.
        for ((code, channel) in listOf(KeyEvent.KEYCODE_DPAD_DOWN to "lb2", KeyEvent.KEYCODE_DPAD_UP to "lb1",
                KeyEvent.KEYCODE_DPAD_UP to "lb3", KeyEvent.KEYCODE_DPAD_DOWN to "lb1")) {
            page.key(code)
            val played = page.playing(channel)
            // Each change plays the item on air in the new channel's schedule.
            assertEquals(page.model.alternateList.value!!.alternates[page.model.alternateList.value!!.playIndex].contentId, played.contentId)
        }
        assertEquals("101 Movie Channel", page.findViewById<TextView>(R.id.alter_channel).text.toString())
    }

    @Test
    fun menuListsTheDaysProgrammesWithTheOneOnAirMarked() {
        val page = open("lb1")
        page.playing("lb1")
        // A playIndex of 0 or more means an item is on air, which the menu marks.
        await { page.model.alternateList.value?.takeIf { it.playIndex >= 0 } }
        page.key(KeyEvent.KEYCODE_MENU)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.view_programs).visibility)
        // Idling 100 ms lets the list's posted layout and selection work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = page.model.alternateList.value!!
        val programs = page.findViewById<VerticalGridView>(R.id.program_list)
        assertEquals(list.alternates.size, programs.adapter!!.itemCount)
        // on opening, after the focus goes into the schedule and back, and after the next channel's schedule showed
        for (keys in listOf(emptyList(), listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT),
                listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP))) {
            for (code in keys) press(page, code)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertEquals(list.playIndex, programs.selectedPosition)
            // Checks the on-air row and the rows on either side, with the lower bound kept at 0.
            for (position in (list.playIndex - 1).coerceAtLeast(0)..list.playIndex + 1) {
                val row = programs.findViewHolderForAdapterPosition(position)!!.itemView
                assertEquals(list.alternates[position].title, row.findViewById<TextView>(R.id.tv_video_name).text.toString())
                // Only the on-air row shows the playing mark.
                assertEquals(position == list.playIndex, row.findViewById<View>(R.id.iv_playing).visibility == View.VISIBLE)
            }
        }
    }

    @Test
    fun pageStaysWhenEveryItemHasEnded() {
        // Every item of the back end's day is over in the app's time, so nothing is on air.
        TestBackend.server.setClockSkew(-Duration.ofDays(1).toMillis()) // the stand-in's day is the app's yesterday
        val page = open("lb1")
        val list = await { page.model.alternateList.value }
        // -1 is the index the list gives when no item is on air.
        assertEquals(-1, list.playIndex)
        page.key(KeyEvent.KEYCODE_MENU)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The menu still lists the whole schedule.
        assertEquals(list.alternates.size, page.findViewById<VerticalGridView>(R.id.program_list).adapter!!.itemCount)
        assertFalse(page.isFinishing)
    }
}
