/*
 * Robolectric tests that run FilterActivity on a TV-sized landscape screen against TestBackend,
 * which is started once for the class, and check only what the page shows. Each case opens the
 * activity, optionally with a focus_id extra that holds a JSON object of preset conditions. It
 * then waits until the result grid shows an exact list of titles, clicks filter entries by their
 * text, and checks the menu rows and results again. The privacy flag is stored before each case,
 * and AppProcess.end() runs after each one.
 */
package com.renrofen.sinology.ui.filter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppProcess
import app.TestBackend
import app.citycode.MmkvStore
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.detail.PsDetailActivity
import com.renrofen.sinology.ui.poster.PosterView
import com.renrofen.sinology.ui.search.SearchTest.Companion.await
import com.renrofen.sinology.ui.search.SearchTest.Companion.children
import com.renrofen.sinology.ui.search.SearchTest.Companion.shownTitles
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
import org.robolectric.annotation.Config

/** The filter page: a category's rows from the stand-in's filter keywords, and the results of the chosen conditions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class FilterTest {

    companion object {
        /**
         * Runs once before any case, so every case reads the same server data.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }

        /**
         * The titles, in display order, that the grid shows for the default category with no other
         * condition; cases wait for this list before they click anything.
         */
        private val MOVIES = listOf("Mountain Pass", "Paper Kites", "The Last Ferry", "Bamboo Forest", "Lantern Festival")
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FilterActivity

    @Before
    fun start() {
        // Stored in MmkvStore before the activity is built in each case.
        MmkvStore.put("agree_privacy_policy", true)
    }

    @After
    fun end() = AppProcess.end()

    /**
     * When focusId is given it is passed unchanged as the "focus_id" extra. setup() moves the
     * activity through create, start and resume before the case reads its views.
     */
    private fun open(focusId: String? = null) {
        val intent = Intent(app, FilterActivity::class.java)
        focusId?.let { intent.putExtra("focus_id", it) }
        activity = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
    }

    private fun grid() = activity.findViewById<RecyclerView>(R.id.filter_content_list)

    /**
     * Polls until the grid is visible and its titles equal the expected list in both order and
     * length. An older list or a hidden grid keeps it waiting until await times out.
     */
    private fun results(expected: List<String>) = await {
        shownTitles(grid()).takeIf { it == expected && grid().visibility == View.VISIBLE }
    }

    /** The menu rows, each as its entries' words; a selected entry is in brackets. */
    private fun rows(): List<List<String>> {
        val other = activity.findViewById<ViewGroup>(R.id.other_filter_list)
        // first_filter_list is the first row, and each child of other_filter_list adds one more
        // row below it. Entries are sorted by their left edge, so each row reads in screen order
        // whatever the child order is.
        return (listOf(activity.findViewById<ViewGroup>(R.id.first_filter_list)) + children(other).map { it as ViewGroup }).map { row ->
            children(row).sortedBy { it.left }.map { it as TextView }.map { if (it.isSelected) "[${it.text}]" else it.text.toString() }
        }
    }

    private fun choose(word: String) {
        val rows = listOf(activity.findViewById<ViewGroup>(R.id.first_filter_list)) +
            children(activity.findViewById(R.id.other_filter_list)).map { it as ViewGroup }
        // Clicks the first TextView in any row whose text equals the word, so a word found in two
        // rows picks the upper one. A word that is in no row makes first() throw
        // NoSuchElementException.
        rows.flatMap { children(it) }.first { (it as TextView).text == word }.performClick()
    }

    @Test
    fun categoryShowsItsRowsAndResults() {
        open()
        results(MOVIES)
        // a result's height takes in the title that it shows under its picture
        val poster = children(grid()).first() as PosterView<*>
        // The poster's measured height must equal itemHeight plus the measured height of its title
        // text.
        assertEquals(poster.itemHeight + poster.findViewById<View>(R.id.title_text_normal).measuredHeight, poster.measuredHeight)
        assertEquals(listOf(
            listOf("[Movies]", "Series", "Documentaries", "Kids"),
            listOf("[All areas]", "Hong Kong", "Mainland", "Taiwan"),
            listOf("[All years]", "2023", "2022", "2020", "2019")
        ), rows())
        // A new category rebuilds the rows below it. The area row then has only two entries, so
        // the check waits until its size is 2 before it compares.
        choose("Documentaries")
        results(listOf("Tea Hills", "Silk Road Diary"))
        assertEquals(listOf("[All areas]", "Mainland"), await { rows().getOrNull(1)?.takeIf { it.size == 2 } })
    }

    @Test
    fun conditionNarrowsTheResults() {
        open()
        results(MOVIES)
        // Conditions add up: Mainland leaves three of the five titles, and adding 2019 leaves two
        // of those three.
        choose("Mainland")
        results(listOf("Mountain Pass", "Bamboo Forest", "Lantern Festival"))
        choose("2019")
        results(listOf("Mountain Pass", "Bamboo Forest"))
    }

    @Test
    fun combinationWithNoProgrammeShowsTheEmptyView() {
        open()
        results(MOVIES)
        choose("Hong Kong")
        results(listOf("Paper Kites"))
        // Hong Kong and 2023 together match nothing. The grid goes GONE and the empty hint shows
        // the filter_no_result string; going back to All years brings the result back and hides
        // the hint again.
        choose("2023")
        val empty = activity.findViewById<ViewGroup>(R.id.view_hint_empty)
        await { empty.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, grid().visibility)
        assertEquals(app.getString(R.string.filter_no_result), empty.findViewById<TextView>(R.id.text_hint).text.toString())
        choose("All years")
        results(listOf("Paper Kites"))
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun presetConditionsFromTheIntentAreApplied() {
        // The extra is a JSON object keyed by cateLv1 and area. Series must be the selected entry
        // of the first row. The area row is only checked to contain the selected Hong Kong, and
        // its contents are printed if that fails.
        open("""{"cateLv1":"series","area":"Hong Kong"}""")
        results(listOf("Harbour Lights"))
        val rows = rows()
        assertEquals(listOf("Movies", "[Series]", "Documentaries", "Kids"), rows[0])
        assertTrue(rows[1].toString(), "[Hong Kong]" in rows[1])
    }

    @Test
    fun resultOpensItsDetailPage() {
        open()
        results(MOVIES)
        // Picks the result by its adapter position, not its child index, so the second result is
        // the one clicked.
        children(grid()).first { grid().getChildAdapterPosition(it) == 1 }.performClick()
        // nextStartedActivity stays null until the click has started an activity, so the case
        // polls for it.
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals(PsDetailActivity::class.java.name, next.component?.className)
        assertEquals("p1004", next.getStringExtra("content_id"))
    }
}
