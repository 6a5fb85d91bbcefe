/*
 * Robolectric tests of the watch history and collection record pages. Each test starts with empty
 * local and server stores and a logged-in user, then seeds records through NetHistoryCollectUtil
 * and waits until the server lists them. Only then does it open the page and drive it with key
 * presses. The grid's rows are read back as content ids through the leanback bridge adapter, so
 * order and deletions are checked against what the page actually binds. Deletions go through the
 * MENU popup and are checked both on screen and on the server, which is why every check goes
 * through await.
 */
package com.renrofen.sinology.ui.user

import android.app.Activity
import android.app.Application
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import app.TestBackend
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.history.collect.coroutines.NetHistoryCollectUtil
import app.net.auth.NetworkClient
import app.storage.dao.HistoryRepository
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.detail.PsDetailActivity
import com.renrofen.sinology.ui.search.SearchTest.Companion.shownText
import com.renrofen.sinology.ui.search.SearchTest.Companion.shownTitles
import com.renrofen.sinology.ui.user.MemberCenterTest.Companion.await
import com.renrofen.sinology.ui.user.MemberCenterTest.Companion.login
import com.renrofen.sinology.ui.user.MemberCenterTest.Companion.press
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import stubs.server.BackendServer

/** The watch history and collection pages of a logged-in user: the grid, MENU's delete popup, a record's detail page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class RecordsPagesTest {

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun backend() {
            server = TestBackend.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The local record store, cleared before each test so no record from an earlier test reaches
     * the grid.
     */
    private val store = HistoryRepository()

    @Before
    fun loggedIn() {
        AppLibs.init(app)
        MMKV.initialize(app)
        // Both clears run on the io scheduler and blockingFirst waits for them; with &&, the
        // collections are cleared only when clearing the history returned true.
        Observable.fromCallable { store.clearHistory() && store.clearCollections() }.subscribeOn(Schedulers.io()).blockingFirst()
        login(server)
        // After login, the server's history and collections are emptied too; runBlocking takes the
        // first emission of each call in turn.
        runBlocking { NetworkClient.userApi.delHistory().first(); NetworkClient.userApi.delCollection().first() }
    }

    /**
     * The programme id is also the content and, prefixed, the title: history("P1") has title 节目P1
     * and "P1_01", which the title assertions expect; its 30 matches the 已观看30% asserted on the
     * focused card.
     */
    private fun history(programme: String) =
        HistoryCollectBodyBean.createHistory(programme, "PS", "0", "节目$programme", "", "", "", "", "${programme}_01", "CG", 600_000L, 30)

    private fun collection(programme: String) =
        CollectionBodyBean.createCollection(programme, "PS", "0", "", "", "节目$programme", "", "", "", "")

    /**
     * Keeps only each record's content, in the server's order, so it compares directly with
     * listOf("P1").
     */
    private fun serverHistory() = runBlocking { NetworkClient.userApi.getHistories(1, 20).first() }.list.map { it.content }

    private fun serverCollections() = runBlocking { NetworkClient.userApi.getCollections(1, 20).first() }.list.map { it.content }

    /**
     * The ItemBridgeAdapter holder keeps the bound item; history pages bind
     * HistoryCollectBodyBean, collection pages CollectionBodyBean, and any other item fails the
     * cast.
     */
    private fun VerticalGridView.contentOf(child: View): String =
        when (val item = (getChildViewHolder(child) as ItemBridgeAdapter.ViewHolder).item) {
            is HistoryCollectBodyBean -> item.content
            else -> (item as CollectionBodyBean).content
        }

    /**
     * Reads only the children now laid out, in child order.
     */
    private fun VerticalGridView.contents(): List<String> = (0 until childCount).map { contentOf(getChildAt(it)) }

    /**
     * Robolectric's latest popup of the app, so this must follow the MENU press that opens it; !!
     * fails the test if none was shown.
     */
    private fun popupButton(id: Int) = shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(id)

    /** MENU on the focused record deletes it, then MENU again clears the rest into the empty view. */
    private fun deleteOneThenAll(page: Activity, grid: VerticalGridView, onServer: () -> List<String>, empty: String) {
        // Read before MENU, since deleting removes this child; the check below then shows the
        // newer record, P2, had focus.
        val focused = grid.contentOf(grid.focusedChild)
        press(page, KeyEvent.KEYCODE_MENU)
        popupButton(R.id.btn_del).performClick()
        // Both the grid and the server must come down to P1 alone, so btn_del removed exactly the
        // focused record.
        await { grid.takeIf { it.contents() == listOf("P1") } }
        await { onServer().takeIf { it == listOf("P1") } }
        assertEquals("P2", focused)

        press(page, KeyEvent.KEYCODE_MENU)
        popupButton(R.id.btn_clear).performClick()
        // Waits until the empty hint is shown, then compares its text with each page's own
        // message.
        val hint = await { page.findViewById<View>(R.id.view_hint_empty).takeIf { it.isShown } }
        assertEquals(empty, hint.findViewById<TextView>(R.id.text_hint).text.toString())
        assertTrue(grid.visibility == View.GONE)
        await { onServer().takeIf { it.isEmpty() } }
    }

    @Test
    fun historyListsWatchedProgrammesNewestFirstAndMenuDeletesThem() {
        NetHistoryCollectUtil.insertHistory(history("P1"))
        // Keeps the two inserts apart in time, so the newest-first order, P2 then P1, is well
        // defined.
        Thread.sleep(5)
        NetHistoryCollectUtil.insertHistory(history("P2"))
        // Both records must be on the server before the page opens, so its first load sees them.
        await { serverHistory().takeIf { it.size == 2 } }
        // windowFocusChanged(true) gives the window focus, so the key presses below can move focus
        // into the grid.
        val page = Robolectric.buildActivity(HistoryRecordsActivity::class.java).setup().windowFocusChanged(true).get()
        val grid = page.findViewById<VerticalGridView>(R.id.rc_histories)
        await { grid.takeIf { it.contents() == listOf("P2", "P1") } }
        press(page, KeyEvent.KEYCODE_DPAD_DOWN) // the first key puts the focus on the first record
        await { grid.takeIf { it.hasFocus() } }
        // the focused record's title and watch progress are on its float title bar, the other's title under it
        await { shownTitles(grid).takeIf { it == listOf("节目P2", "节目P1") } }
        assertEquals("已观看30%", shownText(grid.focusedChild, R.id.sub_title_text))
        deleteOneThenAll(page, grid, ::serverHistory, "You have not watched anything yet")
    }

    @Test
    fun collectionsListAndMenuDeletesThem() {
        NetHistoryCollectUtil.insertCollection(collection("P1"))
        Thread.sleep(5)
        NetHistoryCollectUtil.insertCollection(collection("P2"))
        await { serverCollections().takeIf { it.size == 2 } }
        val page = Robolectric.buildActivity(CollectionRecordsActivity::class.java).setup().windowFocusChanged(true).get()
        val grid = page.findViewById<VerticalGridView>(R.id.rclv_collections)
        await { grid.takeIf { it.contents() == listOf("P2", "P1") } }
        press(page, KeyEvent.KEYCODE_DPAD_DOWN) // the first key puts the focus on the first record
        await { grid.takeIf { it.hasFocus() } }
        await { shownTitles(grid).takeIf { it == listOf("节目P2", "节目P1") } }
        deleteOneThenAll(page, grid, ::serverCollections, "You have not collected anything yet")
    }

    @Test
    fun aRecordOpensItsDetailPage() {
        NetHistoryCollectUtil.insertHistory(history("p1003"))
        val page = Robolectric.buildActivity(HistoryRecordsActivity::class.java).setup().windowFocusChanged(true).get()
        val grid = page.findViewById<VerticalGridView>(R.id.rc_histories)
        await { grid.takeIf { it.contents() == listOf("p1003") } }
        press(page, KeyEvent.KEYCODE_DPAD_DOWN)
        await { grid.takeIf { it.hasFocus() } }
        press(page, KeyEvent.KEYCODE_DPAD_CENTER)
        // Pops the intent the DPAD_CENTER press started; null would fail at the next line.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(PsDetailActivity::class.java.name, next.component?.className)
        assertEquals("p1003", next.getStringExtra("content_id"))
    }
}
