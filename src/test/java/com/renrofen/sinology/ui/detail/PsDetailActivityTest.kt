/*
 * Opens the detail page with a content_id and an empty focus_id, against the test back end's
 * programmes. Privacy is agreed before each test, and the process is ended after it. shown waits
 * for the title, which the tests take as the sign that the programme has loaded. onIo runs local
 * history repository reads on a background thread and blocks the test until the result comes.
 * login signs in through MemberCenterTest so collections also reach the server's user list.
 */
package com.renrofen.sinology.ui.detail

import com.renrofen.sinology.ui.user.MemberCenterTest
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import app.AppProcess
import app.TestBackend
import app.cache.AppLibs
import app.cache.ContentInfo
import app.cache.UserParameterUtil
import app.citycode.MmkvStore
import app.history.collect.coroutines.NetHistoryCollectUtil
import app.net.auth.NetworkClient
import app.storage.dao.HistoryRepository
import com.renrofen.sinology.R
import com.renrofen.sinology.code.launch.AppStartTest.Companion.await
import com.renrofen.sinology.ui.detail.view.FocusToggleView2
import com.renrofen.sinology.ui.user.MemberCenterActivity
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The detail page, started as JumpHandler starts it, on the back-end stand-in's programmes. */
@RunWith(RobolectricTestRunner::class)
class PsDetailActivityTest {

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
    fun end() = AppProcess.end()

    private fun open(id: String) = Robolectric.buildActivity(PsDetailActivity::class.java,
        Intent(app, PsDetailActivity::class.java).putExtra("content_id", id).putExtra("focus_id", "")).setup().get()

    private fun PsDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun PsDetailActivity.grid(id: Int) = findViewById<HorizontalGridView>(id)

    /** Waits for the page to show its programme. */
    private fun PsDetailActivity.shown(title: String) = apply { await<String> { text(R.id.tv_title).takeIf { it == title } } }

    /**
     * T is non-null because RxJava's fromCallable does not emit null. blockingFirst rethrows what
     * the block throws.
     */
    private fun <T : Any> onIo(block: () -> T): T = Observable.fromCallable(block).subscribeOn(Schedulers.io()).blockingFirst()

    private fun login() = MemberCenterTest.login(TestBackend.server)

    /**
     * Takes the first emission of the flow, the first page of up to 50 collections.
     */
    private fun serverCollections() = runBlocking { NetworkClient.userApi.getCollections(1, 50).first().list.map { it.content } }

    private fun localCollections() = onIo { HistoryRepository().getCollections() }.map { it.content }

    @Test
    fun programmeOpensWithTitleInfoEpisodesAndRelatedProgrammes() {
        val page = open("p1005").shown("Harbour Lights")
        assertEquals("Hong Kong · 2018-09-01 · Series", page.text(R.id.tv_line1))
        assertEquals("导演:Chan Wai · 主演:Leung Kit, Mak Yee", page.text(R.id.tv_line2))
        // A programme that is not VIP hides the VIP button.
        assertEquals(View.GONE, page.findViewById<View>(R.id.vip).visibility)
        // seriesType "0": five titled episodes a page, pages labelled by position
        val episodes = page.grid(R.id.id_episode_content)
        assertEquals(36, episodes.adapter!!.itemCount)
        // 36 episodes at five a page need 8 pages: seven full pages and one holding the last
        // episode.
        assertEquals(8, page.grid(R.id.id_episode_selector).adapter!!.itemCount)
        // With no history, the first episode is selected.
        assertEquals(0, episodes.selectedPosition)
        // The related programmes fill in later than the title, hence the wait.
        val related = await { page.findViewById<LinearLayout>(R.id.id_grid_layout).takeIf { it.childCount > 0 } }
        val recommend = page.findViewById<View>(R.id.id_recommend_view)
        assertEquals("You may also like", recommend.findViewById<TextView>(R.id.id_episode_title).text.toString())
        assertTrue(related.childCount > 1)
    }

    @Test
    fun historyRecordPicksTheStartingEpisode() {
        NetHistoryCollectUtil.insertHistory(HistoryCollectBodyBean.createHistory("p1001", "PS", "0", "River Town", "", "", "",
            "", "p1001_13", "CP", 125_000L, 20))
        // Waits until the local store holds the record, so the page reads it on opening.
        await { onIo { HistoryRepository().getHistoryList() }.firstOrNull() }
        val page = open("p1001").shown("River Town")
        // seriesType "1": ten episodes a page, labelled by air date; the 13th episode is on the second page
        val episodes = await { page.grid(R.id.id_episode_content).takeIf { it.selectedPosition == 12 } }
        // 24 episodes at ten a page need 3 pages.
        assertEquals(24, episodes.adapter!!.itemCount)
        assertEquals(1, page.grid(R.id.id_episode_selector).selectedPosition)
        val content = page.findViewById<PsHeaderView>(R.id.id_head_view).content
        assertEquals(12, content.index)
        // The record's position, 125000 ms, is carried as the episode's history.
        assertEquals(125_000L, content.history)
    }

    @Test
    fun collectThenUncollectChangesButtonLocalStoreAndServerList() {
        login()
        val page = open("p1005").shown("Harbour Lights")
        // the terminal refresh refills the local collections from the server: let that sync end before collecting
        await { TestBackend.server.requests.firstOrNull { it.startsWith("GET /uaction/collections?") } }
        Thread.sleep(500)
        val collect = page.findViewById<FocusToggleView2>(R.id.collect)
        // The programme starts out not collected.
        assertFalse(collect.isSelect)

        collect.performClick()
        // The button toggles at once; the local store and the server follow later, hence the
        // waits.
        assertTrue(collect.isSelect)
        await { localCollections().takeIf { it == listOf("p1005") } }
        await { serverCollections().takeIf { it == listOf("p1005") } }

        collect.performClick()
        assertFalse(collect.isSelect)
        await { localCollections().takeIf { it.isEmpty() } }
        // Uncollecting removes the programme from both the local store and the server list.
        await { serverCollections().takeIf { it.isEmpty() } }
    }

    @Test
    fun vipButtonOpensTheMemberCentreForTheProgramme() {
        val page = open("p1002").shown("Night Market")
        // p1002 is a VIP programme, so its VIP row shows.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_vip).visibility)
        val vip = page.findViewById<View>(R.id.vip)
        assertEquals(View.VISIBLE, vip.visibility)
        vip.performClick()
        val started = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MemberCenterActivity::class.java.name } }
        // The member centre gets the programme's id, name and VIP flag in forwardInfo.
        val info = started.getParcelableExtra<ContentInfo>("forwardInfo")!!
        assertEquals("p1002" to "Night Market", info.contentId to info.contentName)
        assertEquals("1", info.vipFlag)
    }

    @Test
    fun unknownContentShowsTheToastAndFinishes() {
        val page = open("p9999")
        // An id the back end does not know makes the page finish itself after showing its toast.
        await { page.takeIf { it.isFinishing } }
        assertEquals("节目跑丢了!", ShadowToast.getTextOfLatestToast())
    }
}
