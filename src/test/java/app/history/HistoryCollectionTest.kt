/*
 * Tests drive NetHistoryCollectUtil against a BackendServer that is started once for the class,
 * with its base URL handed to the app through a system property. Each test starts from an emptied
 * HistoryRepository and then inserts, deletes, logs in or syncs. It checks the outcome by polling
 * local Room reads, callbacks or the server's request log with await, because the util writes and
 * answers asynchronously. Room reads go through onIo. login must run before any step that needs
 * the user's token on the server.
 */
package app.history

import android.app.Application
import android.os.Looper
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.history.collect.coroutines.NetHistoryCollectUtil
import app.net.auth.NetworkClient
import app.storage.dao.HistoryRepository
import app.user.presenter.RecordPresenter
import app.user.presenter.RecordView
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BackendServer

/**
 * Watch history and collections: kept in the local Room store, and on the user server of the
 * back-end stand-in once logged in (login pushes the local records and pulls the server's back).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryCollectionTest {

    /**
     * One server serves every test in the class, so request-log assertions check with contains
     * rather than comparing exact lists.
     */
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            // Set only after the server is up, so its baseUrl is known, and before any test
            // initialises the app.
            System.setProperty("sinology.BOOT_GUIDE", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared together with stopping the server so the property does not outlive it for
            // other classes in the same JVM.
            System.clearProperty("sinology.BOOT_GUIDE")
        }
    }

    /**
     * The same repository instance does the per-test clearing and all the local reads.
     */
    private val store = HistoryRepository()

    @Before
    fun initApp() {
        val app = RuntimeEnvironment.getApplication()
        AppLibs.init(app)
        MMKV.initialize(app)
        // Both tables are emptied before each test, so firstOrNull and set comparisons see only
        // this test's records.
        onIo { store.clearHistory(); store.clearCollections() }
    }

    /** Room refuses the main thread, which is the test's. */
    private fun <T : Any> onIo(block: () -> T): T = Observable.fromCallable(block).subscribeOn(Schedulers.io()).blockingFirst()

    /**
     * Each round idles the main looper so posted callbacks run, then tries read, retrying every 20
     * ms and failing with IllegalStateException after 10 seconds. Null means "not yet", so a read
     * whose real answer is false or empty must be turned into null with takeIf.
     */
    private fun <T> await(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * The trailing 30 is what the first test reads back as watchProgress, and the title is built
     * from the programme id.
     */
    private fun episode(programme: String, episode: String) =
        HistoryCollectBodyBean.createHistory(programme, "PS", "0", "节目$programme", "", "", "", "", episode, "CG", 600_000L, 30)

    /**
     * Only the programme id and a title built from it vary, and
     * collectQueryAndUncollectOneProgramme checks that title after a query.
     */
    private fun collection(programme: String) =
        CollectionBodyBean.createCollection(programme, "PS", "0", "", "", "节目$programme", "", "", "", "")

    private fun localHistory() = onIo { store.getHistoryList() }

    /**
     * Reduced to the set of programme ids, so order and duplicates do not affect comparisons.
     */
    private fun localCollections() = onIo { store.getCollections() }.map { it.content }.toSet()

    /** The QR login as the login screen runs it: code, the phone's approval, token, user. */
    private fun login() = runBlocking {
        val api = NetworkClient.userApi
        // first() takes the flow's single emission, a QR answer whose deviceCode identifies this
        // login attempt.
        val qr = api.getLoginQrCode(appKey = AppLibs.instance.appKey, clientId = AppLibs.instance.clientId,
            channelCode = AppLibs.instance.channelCode).first()
        // Approval is given before the state query, so that query can come back with a token.
        server.approveLogin()
        val token = api.queryLoginState(deviceCode = qr.deviceCode, appId = AppLibs.instance.clientId,
            appKey = AppLibs.instance.appKey, channelCode = AppLibs.instance.channelCode).first()
        // Saves the token and the user id fetched with it as a Bearer header; later user-API calls
        // and syncs depend on this saved login.
        UserParameterUtil.saveLoginInfo(token, api.getUserInfo("Bearer ${token.accessToken}").first().userId)
    }

    /**
     * Blocks until the sync callback reports success or failure, ignoring the callback's second
     * argument.
     */
    private fun syncHistory(): Boolean {
        var result: Boolean? = null
        NetHistoryCollectUtil.syncHistoryData { ok, _ -> result = ok }
        return await { result }
    }

    @Test
    fun watchedEpisodeIsReadBackAsLatestRecordOfItsProgramme() {
        // The first await makes sure E1 is stored before E2 is inserted, so the two writes land in
        // order.
        NetHistoryCollectUtil.insertHistory(episode("P1", "E1"))
        await { localHistory().firstOrNull() }
        NetHistoryCollectUtil.insertHistory(episode("P1", "E2"))
        // Waits until the newest local row is E2, so the presenter is not queried before the
        // second write lands.
        await { localHistory().firstOrNull()?.takeIf { it.childContent == "E2" } }

        // The presenter reports through RecordView, so its result is captured in shown and
        // awaited.
        var shown: List<HistoryCollectBodyBean>? = null
        RecordPresenter(store, object : RecordView {
            override fun showRecords(records: List<HistoryCollectBodyBean>?) { shown = records }
        }).loadList()
        val records = await { shown }
        // Only one P1 record is shown, holding the later episode E2: two episodes of one programme
        // yield a single latest record.
        assertEquals(listOf("P1" to "E2"), records.map { it.content to it.childContent })
        assertEquals(30, records[0].watchProgress)
    }

    @Test
    fun collectQueryAndUncollectOneProgramme() {
        // Logged in first, so insertCollection also reaches the server, as the POST check at the
        // end shows.
        login()
        NetHistoryCollectUtil.insertCollection(collection("P2"))
        await { localCollections().firstOrNull() }
        var found: CollectionBodyBean? = null
        NetHistoryCollectUtil.queryCollection("P2") { found = it }
        assertEquals("节目P2", await { found }.title)

        // The delete callback is not used; the test waits on the local table becoming empty
        // instead.
        NetHistoryCollectUtil.delCollection("P2") {}
        await { localCollections().takeIf { it.isEmpty() } }
        // A null found cannot tell "no answer yet" from "not collected", so answered records that
        // the callback ran.
        var answered = false
        NetHistoryCollectUtil.queryCollection("P2") { found = it; answered = true }
        await { answered.takeIf { it } }
        assertNull(found)
        // The server's DELETE may come after the local delete, so it is awaited rather than
        // asserted at once.
        await { server.requests.takeIf { it.contains("DELETE /uaction/collections?contents=P2") } }
        assertTrue(server.requests.contains("POST /uaction/collections"))
    }

    @Test
    fun loginPushesLocalRecordsAndPullsTheServers() {
        // Both records are created before login, so until the sync they exist only locally.
        NetHistoryCollectUtil.insertHistory(episode("LOCAL", "E1"))
        NetHistoryCollectUtil.insertCollection(collection("FAV"))
        await { localHistory().firstOrNull() }
        await { localCollections().firstOrNull() }
        login()
        runBlocking {
            // Added directly through the user API, these records exist only on the server and can
            // reach the local store only by the pull.
            NetworkClient.userApi.addHistory(listOf(HistoryBodyBean.createHistory(episode("REMOTE", "E9")))).first()
            NetworkClient.userApi.addCollection(listOf(HistoryBodyBean.createCollect(collection("REMOTE")))).first()
        }

        assertTrue(syncHistory())
        // syncCollectionData takes no callback here, so collections are awaited below, while
        // history is asserted directly after its blocking sync.
        NetHistoryCollectUtil.syncCollectionData()
        assertEquals(setOf("LOCAL", "REMOTE"), localHistory().map { it.content }.toSet())
        // The pulled REMOTE record keeps the server's episode E9.
        assertEquals("E9", localHistory().first { it.content == "REMOTE" }.childContent)
        await { localCollections().takeIf { it == setOf("FAV", "REMOTE") } }
        // Shows that the local history was pushed to the server.
        assertTrue(server.requests.contains("POST /uaction/historys/program"))
    }

    @Test
    fun failedSyncLeavesTheLocalRecords() {
        NetHistoryCollectUtil.insertHistory(episode("LOCAL", "E1"))
        await { localHistory().firstOrNull() }
        login()
        // Only the history endpoint fails; it is reset in finally so later tests get a working
        // server even if the assertion throws.
        server.setFailing("/uaction/historys", true)
        try {
            assertEquals(false, syncHistory())
        } finally {
            server.setFailing("/uaction/historys", false)
        }
        // The local record is still there alone, so a failed sync leaves the store as it was.
        assertEquals(listOf("LOCAL"), localHistory().map { it.content })
    }
}
