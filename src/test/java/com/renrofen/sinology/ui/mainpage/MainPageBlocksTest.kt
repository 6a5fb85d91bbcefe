/*
 * Robolectric tests that open MainPageActivity against TestBackend and check its tabs block by
 * block. Each tab is selected through the nav bar and the view pager. A block's row is then
 * scrolled into view and its texts are compared with pages.json and catalogue.json, read from
 * stubs/server/data. Other cases focus single cells and follow what that starts: the 009 video,
 * the float title bar, the immersive background and preview, and the short-video list, likes and
 * programme link. The last case changes the served terminal config to check grey mode and restores
 * it afterwards. Every wait goes through the companion's await, which moves the looper clock and
 * real time together.
 */
package com.renrofen.sinology.ui.mainpage

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.AppProcess
import app.TestBackend
import app.cache.Terminal
import app.citycode.LikeStore
import app.citycode.MmkvStore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.detail.PsDetailActivity
import com.renrofen.sinology.ui.mainpage.adapter.FragmentAdapter
import com.renrofen.sinology.ui.mainpage.view.XVerticalGridView
import com.renrofen.sinology.ui.player.PosterPlayerPro
import com.renrofen.sinology.ui.poster.PosterPlayerView
import com.renrofen.sinology.ui.poster.PosterView
import com.renrofen.sinology.ui.poster.shortvideo.ShortVideoBlockV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The main page's tabs: a block of every layout code, the immersive and short-video blocks, grey mode, record number. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class MainPageBlocksTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Started once for the class; the page cases and the grey-mode case all read from this
            // server.
            TestBackend.start()
        }

        /** Runs the main looper's clock with real time until [read] gives a value. */
        fun <T> await(seconds: Long = 10, read: () -> T?): T {
            // The deadline is in real time. Example: with the default 10 seconds, a value that
            // never comes throws after about 10 s, by which point the looper clock has moved on 50
            // ms per pass.
            val deadline = System.currentTimeMillis() + seconds * 1000
            while (true) {
                // Moving the shadow main looper on 50 ms runs the tasks and delayed messages that
                // fall due. This lets animations, delays and LiveData posts move forward between
                // polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // The first non-null value ends the wait, so [read] must return null for "not
                // yet".
                read()?.let { return it }
                // check() throws IllegalStateException("timed out") only after a poll has failed
                // past the deadline.
                check(System.currentTimeMillis() < deadline) { "timed out" }
                // Real sleep gives background threads, such as network calls to the server, time
                // to answer.
                Thread.sleep(20)
            }
        }

        /**
         * Collects the text of every TextView under [v], depth first and in child order. Views
         * that are neither TextView nor ViewGroup add nothing.
         */
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Depth-first search that returns [v] itself when it already has the type. Otherwise it
         * returns the first match among the children in order, or null if nothing under [v]
         * matches.
         */
        fun <T : View> find(type: Class<T>, v: View): T? = when {
            type.isInstance(v) -> type.cast(v)
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(type, v.getChildAt(it)) }
            else -> null
        }

        inline fun <reified T : View> find(v: View): T? = find(T::class.java, v)
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The path is relative to the working directory. The cases compare what the page shows with
     * these files.
     */
    private fun data(name: String) = JsonParser().parse(File("stubs/server/data/$name").readText()).asJsonObject

    @Before
    fun privacyAgreed() {
        MmkvStore.put("agree_privacy_policy", true)
    }

    @After
    fun end() {
        AppProcess.end()
    }

    private fun mainPage(): MainPageActivity {
        // Waits until Terminal has a non-empty FILING_NUMBER before the activity is built; the
        // record-number case reads that value from the page.
        await { Terminal.getConfigValue("FILING_NUMBER").ifEmpty { null } }
        return Robolectric.buildActivity(MainPageActivity::class.java).setup().get()
    }

    /** Selects the tab [navId] in the nav bar and gives its page's block list once it is filled. */
    private fun openTab(page: MainPageActivity, navId: String): XVerticalGridView {
        // The adapter is read only once the pager has a FragmentAdapter. An unknown navId gives
        // index -1.
        val adapter = await { page.binding.mainViewpager.adapter as? FragmentAdapter }
        val index = adapter.getNavInfos().indexOfFirst { it.id == navId }
        // The nav bar takes focus before its selection changes, then the case waits for that
        // position's view holder to be bound before it switches the pager.
        page.binding.mainNavBar.requestFocus()
        page.binding.mainNavBar.selectedPosition = index
        await { page.binding.mainNavBar.findViewHolderForAdapterPosition(index) }
        page.binding.mainViewpager.currentItem = index
        // Returns only when the pager is at [index], its current fragment is a ContentFragment,
        // and that fragment's block list has at least one item.
        return await {
            (adapter.getCurrentFragment() as? ContentFragment)?.getEpisodeSelector()
                ?.takeIf { page.binding.mainViewpager.currentItem == index && (it.adapter?.itemCount ?: 0) > 0 }
        }
    }

    private fun row(grid: XVerticalGridView, position: Int): View {
        // The list binds only rows near the screen, so the row is scrolled into view before its
        // holder is polled.
        grid.scrollToPosition(position)
        return await { grid.findViewHolderForAdapterPosition(position)?.itemView }
    }

    /**
     * A catalogue entry is either a string key into the programs, an object with its own title, or
     * an object whose "ref" key points at a programme.
     */
    private fun title(catalogue: JsonObject, entry: com.google.gson.JsonElement): String =
        if (entry.isJsonPrimitive) catalogue.getAsJsonObject(entry.asString).get("title").asString
        else entry.asJsonObject.get("title")?.asString
            ?: catalogue.getAsJsonObject(entry.asJsonObject.get("ref").asString).get("title").asString

    @Test
    fun everyLayoutCodeBindsItsCellsWithTheDataTitles() {
        val pages = data("pages.json").getAsJsonObject("pages")
        val catalogue = data("catalogue.json").getAsJsonObject("programs")
        val page = mainPage()
        val seen = mutableSetOf<String>()
        // Six tabs are walked in turn; the union of the layout codes seen across all of them must
        // cover the list below.
        for (navId in listOf("nav_home", "nav_movie", "nav_series", "nav_kids", "nav_discover", "nav_short")) {
            val grid = openTab(page, navId)
            pages.getAsJsonObject(navId).getAsJsonArray("blocks").forEachIndexed { position, b ->
                val block = b.asJsonObject
                val code = block.get("layoutCode").asString
                val entries = when {
                    // layout_243 is checked against one fixed title rather than its data entries.
                    code == "layout_243" -> listOf("Canal at Dawn")
                    block.has("dynamicPrograms") -> block.getAsJsonArray("dynamicPrograms").map { title(catalogue, it) }
                    else -> block.getAsJsonArray("programs").map { title(catalogue, it) }
                }
                // a row of posters scrolls: its first cells are on the screen; 009's first cell is a video
                val shown = when (code) {
                    "layout_004", "layout_008", "layout_011", "layout_023" -> entries.take(3)
                    "layout_009" -> entries.drop(1)
                    else -> entries
                }
                val view = row(grid, position)
                // Waits for all expected titles. If the wait times out, runCatching falls back to
                // the texts shown now, so the next assertion fails with both the missing titles
                // and the shown ones.
                val texts = runCatching { await { texts(view).takeIf { it.containsAll(shown) } } }.getOrElse { texts(view) }
                assertTrue("$navId $code lacks ${shown - texts.toSet()}: $texts", texts.containsAll(shown))
                // Every block must show its blockTitle, except layout_095 and layout_243.
                assertTrue("$navId $code: $texts", texts.contains(block.get("blockTitle").asString) || code == "layout_095" || code == "layout_243")
                seen += code
            }
        }
        // Twenty-two layout codes, and each of them must appear in at least one tab's blocks.
        val codes = listOf("001", "002", "003", "004", "008", "009", "010", "011", "012", "013", "014", "015", "016", "017",
            "018", "019", "023", "025", "027", "028", "095", "243").map { "layout_$it" }
        assertTrue("missing: ${codes - seen}", seen.containsAll(codes))
    }

    @Test
    fun firstCellOf009PlaysItsVideoWhileFocused() {
        val page = mainPage()
        val grid = openTab(page, "nav_movie")
        // Row 1 of the movie tab holds the 009 block; the case waits until its PosterPlayerView is
        // bound.
        val cell = await { find<PosterPlayerView<*>>(row(grid, 1)) }
        cell.requestFocus()
        // Focusing the cell should add a PosterPlayerPro somewhere under it.
        val player = await { find<PosterPlayerPro>(cell) }
        assertNotNull(player)
    }

    @Test
    fun posterRecentMsgLeavesItsTitleReadable() {
        val page = mainPage()
        val grid = openTab(page, "nav_home")
        val poster = await { find<PosterView<*>>(row(grid, 1)) }
        // The float title bar is found by its tag, not by an id.
        val bar = poster.findViewWithTag<ViewGroup>("float_title")
        // unfocused: the foot shows recentMsg, the float title bar waits for the focus
        assertEquals(View.GONE, bar.visibility)
        assertEquals("Updated to 8", poster.findViewById<TextView>(R.id.id_foot_tv).text.toString())
        poster.requestFocus()
        // Waits until the bar is shown and its title container has been laid out with a height.
        val titles = await { bar.findViewById<View>(R.id.title_container).takeIf { bar.isShown && it.height > 0 } }
        assertEquals("Night Market", bar.findViewById<TextView>(R.id.title_text).text.toString())
        val foot = bar.findViewById<View>(R.id.id_block_foot)
        // The title's bottom edge must sit at or above the top of the foot bar.
        assertTrue("the title (${titles.bottom}) runs under the recentMsg bar (${foot.top})", titles.bottom <= foot.top)
        // the focused poster's play mark pulses in its ripple, twelve times; focused again, it pulses anew
        val mark = bar.findViewById<View>(R.id.float_view)
        await { mark.animation }
        // Moves the looper 40 seconds so the first run of pulses can finish. The animation is then
        // cleared, and focus goes away and back to see the pulse start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        mark.clearAnimation()
        page.binding.mainNavBar.requestFocus()
        poster.requestFocus()
        await { mark.animation }
    }

    @Test
    fun immersiveBlockFocusChangesTheBackgroundAndPlaysItsPreview() {
        val page = mainPage()
        val grid = openTab(page, "nav_discover")
        // Opening the tab should first give the root a background.
        assertNotNull("the tab's poster is the nav background", await { page.binding.root.background })
        val immersive = row(grid, 0)
        // The immersive block is row 0, and it is used only once its grid holds four cells.
        val cells = await { immersive.findViewById<ViewGroup>(R.id.id_grid_layout)?.takeIf { it.childCount == 4 } }
        val title = immersive.findViewById<TextView>(R.id.immersive_title_text)
        // Focusing a cell switches the title to that cell's programme; the wait uses exact text.
        cells.getChildAt(1).requestFocus()
        await { title.text.toString().takeIf { it == "Silk Road Diary" } }
        val background = page.binding.backgroundPlayerView
        assertEquals(View.VISIBLE, background.visibility)
        await { background.findViewWithTag<View>("tag_background_image") }
        // the preview starts under the image after its delay
        await(15) { find<PosterPlayerPro>(background) }
        // Moving to the third cell must change the title again.
        cells.getChildAt(2).requestFocus()
        await { title.text.toString().takeIf { it == "River Town" } }
    }

    @Test
    fun shortVideoBlockLoadsItsItemsInPagesAndPlaysLikesAndOpensTheProgramme() {
        val page = mainPage()
        val grid = openTab(page, "nav_short")
        val block = await { find<ShortVideoBlockV2>(row(grid, 0)) }
        // The first page must give six items, and the first of them is Canal at Dawn.
        val items = await { block.dataList?.takeIf { it.size == 6 } }
        assertEquals("Canal at Dawn", items[0].title)
        // the second page (offset 40) came back empty and ended the loading
        assertTrue(block.totalData == 40 && block.dataComplete)
        // Selecting position 2 moves currentPosition, and the block's player must then sit inside
        // its videoContainer.
        block.playList!!.setSelectedPosition(2)
        await { block.currentPosition.takeIf { it == 2 } }
        val player = await { block.livePlayer }
        assertTrue(player.parent === block.videoContainer)
        assertEquals("First Snow", block.titleView!!.text.toString())

        // The like is reset first, so the two clicks toggle from a known state: the first click
        // likes, the second unlikes.
        LikeStore.setLiked("s2003", false)
        block.likeView!!.performClick()
        assertTrue(LikeStore.isLiked("s2003"))
        block.likeView!!.performClick()
        assertTrue(!LikeStore.isLiked("s2003"))

        // The "watch programme" view must be visible, and clicking it opens PsDetailActivity for
        // p1003.
        assertEquals(View.VISIBLE, block.watchPositiveView!!.visibility)
        block.watchPositiveView!!.performClick()
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals(PsDetailActivity::class.java.name, next.component?.className)
        assertEquals("p1003", next.getStringExtra("content_id"))
    }

    @Test
    fun recordNumberShowsAndGreyModeTurnsThePageGrey() {
        val page = mainPage()
        // The record number is read from the activity built by mainPage(), which waited for
        // FILING_NUMBER.
        assertTrue(page.findViewById<TextView>(R.id.record_num).text.contains("测ICP备0001号"))
        // With MENUSTYLE_ALL_GRAY at "0", the decor view has no layer.
        assertEquals(View.LAYER_TYPE_NONE, page.window.decorView.layerType)
        val config = File("stubs/server/data/terminalconfig.json").readText()
        // The served config changes only if the file holds exactly this "value":"0" text;
        // otherwise the wait below times out.
        TestBackend.setData("terminalconfig.json", config.replace("\"MENUSTYLE_ALL_GRAY\":{\"value\":\"0\"", "\"MENUSTYLE_ALL_GRAY\":{\"value\":\"1\""))
        try {
            // Terminal.refresh() refetches the config, and the wait confirms the new value before
            // a second activity is built with it.
            Terminal.refresh()
            await { Terminal.getConfigValue("MENUSTYLE_ALL_GRAY").takeIf { it == "1" } }
            val grey = Robolectric.buildActivity(MainPageActivity::class.java).setup().get()
            // With the value "1", the new page's decor view uses a hardware layer.
            assertEquals(View.LAYER_TYPE_HARDWARE, grey.window.decorView.layerType)
        } finally {
            TestBackend.resetData("terminalconfig.json")
            Terminal.refresh()
            await { Terminal.getConfigValue("MENUSTYLE_ALL_GRAY").takeIf { it == "0" } }
        }
    }
}
