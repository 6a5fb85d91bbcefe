/*
 * Drives SearchActivity under Robolectric against a shared backend and checks the hot search row,
 * the keyboards, suggestions, labels and the paged result grid. type clicks keys of the full
 * keyboard one character at a time. Tests then poll with await until the suggestions or the grid
 * titles match. The companion's await, children and shownTitles helpers are also used by the
 * filter tests. shownTitles counts a title only if its poster image has a size and its text is
 * shown unclipped, so it reflects what is on the screen rather than what is bound. One test
 * replaces the served catalogue, and end always restores it.
 */
package com.renrofen.sinology.ui.search

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.recyclerview.widget.RecyclerView
import app.AppProcess
import app.TestBackend
import app.cache.PrefsUtils
import app.citycode.MmkvStore
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.base.recommend.RecommendView
import com.renrofen.sinology.ui.detail.PsDetailActivity
import com.renrofen.sinology.ui.poster.PosterView
import com.renrofen.sinology.ui.search.keyboard.KeyBoardOfAll
import com.renrofen.sinology.ui.search.keyboard.KeyBoardOfNine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The search page: the keyboard's letters ask suggestions, labels and a result grid from the stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }

        /** Runs the main looper with real time until read gives a value. */
        fun <T> await(read: () -> T?): T {
            // A fixed 10 s real-time deadline; each turn moves the looper clock 16 ms, reads, then
            // sleeps 16 ms.
            val deadline = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                read()?.let { return it }
                check(System.currentTimeMillis() < deadline) { "timed out" }
                Thread.sleep(16)
            }
        }

        /**
         * The direct children in child order, without descending.
         */
        fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }

        /** The text of the view [id] in [parent] when it is on the screen whole (nothing clips it). */
        fun shownText(parent: View, id: Int): String? = parent.findViewById<TextView>(id)
            .takeIf { view -> view.isShown && Rect().let { view.getGlobalVisibleRect(it) && it.height() >= view.height } }?.text?.toString()

        /** The title a poster shows: under it, or on its float title bar while it has the focus. */
        fun shownTitle(poster: View): String? = shownText(poster, R.id.title_text_normal) ?: shownText(poster, R.id.title_text)

        /** The titles a grid shows (posters with a visible image), in its order. */
        fun shownTitles(grid: RecyclerView): List<String> = children(grid).sortedBy { grid.getChildAdapterPosition(it) }
            .filter { it.findViewById<View>(R.id.poster_image).run { width > 0 && height > 0 } }
            .mapNotNull { shownTitle(it) }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: SearchActivity

    @Before
    fun start() {
        MmkvStore.put("agree_privacy_policy", true)
    }

    @After
    fun end() {
        // Restores the catalogue after every test, because one test serves a catalogue of 200
        // programmes.
        TestBackend.resetData("catalogue.json")
        AppProcess.end()
    }

    private fun open() {
        activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    }

    /**
     * Each character is clicked as a key of the full keyboard; first throws when no key shows that
     * character.
     */
    private fun type(letters: String) = letters.forEach { letter ->
        val keys = activity.findViewById<KeyBoardOfAll>(R.id.all_keyboard)
        children(keys).map { it.findViewById<Button>(R.id.item_btn) }.first { it.text == letter.toString() }.performClick()
    }

    /**
     * Suggestions are ordered by their top edge, which is the order they appear in the list.
     */
    private fun suggestions(): List<String> = children(activity.findViewById(R.id.view_recommend))
        .sortedBy { it.top }.map { it.findViewById<TextView>(R.id.tv_recommend).text.toString() }

    /**
     * The result grid is taken as the first child of view_content; the cast fails if that child is
     * not a BaseGridView.
     */
    private fun grid(): BaseGridView = activity.findViewById<ViewGroup>(R.id.view_content).getChildAt(0) as BaseGridView

    private fun results(expected: List<String>) = await { shownTitles(grid()).takeIf { it == expected } }

    @Test
    fun emptyInputShowsHotSearch() {
        // Waits until the terminal_config preference has been stored, before the page opens and
        // loads its hot search row.
        await { (PrefsUtils.getPreference(app, "terminal_config", "") as String).ifEmpty { null } }
        open()
        val hot = activity.findViewById<RecommendView>(R.id.hot_search)
        await { hot.dataIsOk.takeIf { it } }
        val row = hot.findViewById<ViewGroup>(R.id.id_grid_layout)
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Harbour Lights", ((row.getChildAt(0) as PosterView<*>).standardPosterBean?.title))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_content).visibility)
    }

    @Test
    fun typedLettersShowSuggestionsLabelsAndResults() {
        open()
        type("F")
        assertEquals("F", activity.findViewById<TextView>(R.id.txt_input).text.toString())
        // The first suggestion is the fixed "全部" entry, followed by the matching titles.
        await { suggestions().takeIf { it == listOf("全部", "The Last Ferry", "Bamboo Forest", "Lantern Festival") } }
        results(listOf("The Last Ferry", "Bamboo Forest", "Lantern Festival"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_content).visibility)
        grid().getChildAt(0).requestFocus() // the focused poster's title moves onto its float title bar
        // Once focused, the first poster's title moves onto its float title bar; shownTitles still
        // reads all three titles through the title_text fallback.
        await { grid().getChildAt(0).findViewWithTag<View>("float_title").takeIf { it.isShown && it.height > 0 } }
        assertEquals(listOf("The Last Ferry", "Bamboo Forest", "Lantern Festival"), shownTitles(grid()))
    }

    @Test
    fun nineKeyPadsSpaceIsTyped() {
        open()
        type("F")
        // Switches to the nine-key pad, presses key 1, and picks the space from the popup that key
        // opens, so a space follows the F.
        activity.findViewById<View>(R.id.btn_nine).performClick()
        activity.findViewById<KeyBoardOfNine>(R.id.nine_keyboard).findViewById<View>(R.id.btn_1).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.sub_btn_space).performClick()
        await { activity.findViewById<TextView>(R.id.txt_input).text.toString().takeIf { it == "F " } }
    }

    @Test
    fun suggestionShowsItsResultsAndTheGridsEndLoadsTheNextPage() {
        // 200 programmes "Ferry 1".."Ferry 200": the suggestion "Ferry 1" matches 111 of them (1, 10-19, 100-199)
        TestBackend.setData("catalogue.json", """{"programDefaults": {"l_actionType": "OPEN_DETAILS"}, "programs": {""" +
            (1..200).joinToString(",") { """"f$it": {"title": "Ferry $it", "contentType": "CG", "videoType": "Movie", "categoryIds": ["movie"]}""" } + "}}")
        open()
        type("F")
        await { suggestions().takeIf { it.getOrNull(1) == "Ferry 1" } }
        // The first page holds 60 of the 111 matches.
        await { grid().adapter?.itemCount?.takeIf { it == 60 } }
        children(activity.findViewById(R.id.view_recommend)).first {
            it.findViewById<TextView>(R.id.tv_recommend).text.toString() == "Ferry 1"
        }.requestFocus()
        await { shownTitles(grid()).takeIf { it.take(3) == listOf("Ferry 1", "Ferry 10", "Ferry 11") } }
        assertEquals(60, grid().adapter?.itemCount)
        // Selecting position 59, the last item of the first page, makes the grid ask for the rest:
        // 60 + 51 = 111.
        grid().selectedPosition = 59 // the grid binds its last item: the second page is asked for
        await { grid().adapter?.itemCount?.takeIf { it == 111 } }
    }

    @Test
    fun labelNarrowsTheResults() {
        open()
        type("F")
        results(listOf("The Last Ferry", "Bamboo Forest", "Lantern Festival"))
        val labels = activity.findViewById<ViewGroup>(R.id.view_label)
        val kids = await {
            children(labels).firstOrNull { it.findViewById<TextView>(R.id.id_label_title).text.toString() == "Kids" }
        }
        // Labels are read left to right: the fixed first label, then the categories of the
        // matches.
        assertEquals(listOf("全部", "Movie", "Kids"), children(labels).sortedBy { it.left }.map {
            it.findViewById<TextView>(R.id.id_label_title).text.toString()
        })
        // Focusing a label's focus view is what applies it; only Bamboo Forest is a Kids programme
        // among the three.
        kids.findViewById<View>(R.id.id_label_focus).requestFocus()
        results(listOf("Bamboo Forest"))
    }

    @Test
    fun thirtyFirstCharacterShowsTheToastAndIsNotAdded() {
        open()
        // Thirty characters are typed without a toast.
        type("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234")
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // The 31st character is dropped and the maximum-length toast is shown.
        type("5")
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234", activity.findViewById<TextView>(R.id.txt_input).text.toString())
        assertEquals(app.getString(R.string.search_keyboard_input_length_MAX), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun inputThatMatchesNothingShowsTheEmptyResult() {
        open()
        // QX matches nothing, so the empty view shows while the result grid and the association
        // keywords area are GONE.
        type("QX")
        val empty = activity.findViewById<ViewGroup>(R.id.id_search_pro_empty_view)
        await { empty.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(app.getString(R.string.search_no_result), (empty.getChildAt(0) as TextView).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_content).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.id_area_association_keywords).visibility)
    }

    @Test
    fun resultOpensItsDetailPage() {
        open()
        type("LAN")
        results(listOf("Lantern Festival"))
        // The only result, Lantern Festival, opens the detail page for p1012.
        grid().getChildAt(0).performClick()
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals(PsDetailActivity::class.java.name, next.component?.className)
        assertEquals("p1012", next.getStringExtra("content_id"))
    }
}
