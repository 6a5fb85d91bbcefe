/*
 * Checks what the process start does under Robolectric, where the manifest's application class
 * runs before each test. It covers the stores, the terminal config fetched from the test back end,
 * the log files, the hot-fix check and the font download. The companion's await is shared by the
 * other start and page tests: it runs queued main-thread work, then polls a reader until it gives
 * a non-null value. tinkerLog searches the captured log of the hot-fix tag.
 */
package com.renrofen.sinology.code.launch

import android.content.Context
import android.os.Looper
import app.AppProcess
import app.TestBackend
import app.cache.AppBootstrap
import app.cache.AppLibs
import app.cache.PrefsUtils
import app.cache.Terminal
import app.typeface.TypeFaceManager
import com.renrofen.tinkers.utils.LogUtil
import com.renrofen.tvlog.TVLogFileUtils
import com.tencent.mmkv.MMKV
import com.tencent.tinker.lib.tinker.Tinker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The app process starts from the manifest's Application (Tinker's MainApplication -> ApplicationLink -> AppBootstrap). */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }

        /**
         * Each pass idles the main looper before reading, so results posted back to the main
         * thread become visible. Between passes it sleeps 20 ms so background threads can move on.
         */
        fun <T> await(read: () -> T?): T {
            val deadline = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                read()?.let { return it }
                // The deadline is checked after the read, so a value present at the deadline still
                // counts. A read that stays null for 10 seconds fails with "timed out".
                check(System.currentTimeMillis() < deadline) { "timed out" }
                Thread.sleep(20)
            }
        }

        fun tinkerLog(text: String) = ShadowLog.getLogsForTag(LogUtil.TAG_TINKER).any { it.msg.contains(text) }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun endProcess() = AppProcess.end()

    @Test
    fun bootstrapSetsUpStoresTerminalConfigAndLog() {
        assertTrue(app is MainApplication)
        assertSame(app, AppBootstrap.getApplication())
        assertSame(app, AppLibs.instance.appContext)
        MMKV.defaultMMKV().encode("started", true)
        // The value written through MMKV is read back from the shared preferences named
        // "mmkv.default", which is where this test expects the default MMKV to keep its data.
        assertTrue(app.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE).getBoolean("started", false))
        // the terminal config came from the stand-in in this start
        await { (PrefsUtils.getPreference(app, "terminal_config", "") as String).ifEmpty { null } }
        // The filing value comes only from the config saved by the wait above.
        assertTrue(Terminal.getConfigValue("FILING_NUMBER").contains("测ICP备0001号"))
        // the log goes to the files the feedback upload sends
        await { TVLogFileUtils.getUploadLogFile(app).firstOrNull()?.takeIf { it.readText().contains("initApp") } }
    }

    @Test
    fun hotfixCheckWithoutPatchKeepsPatchState() {
        // Waits for the logged hot-fix answer with state 0.
        await { tinkerLog("\"state\":0").takeIf { it } }
        Thread.sleep(200) // the answer's branch runs right after that line, on the same thread
        val prefs = app.getSharedPreferences("tinker_patch_info", Context.MODE_PRIVATE)
        assertTrue(Tinker.isTinkerInstalled())
        // With state 0, neither patch key is written.
        assertFalse(prefs.contains("need_init_tinker"))
        assertFalse(prefs.contains("tinker_path_url"))
    }

    @Test
    fun fontsComeFromTheBootGuidesFontServer() {
        // The font download is asked for only after TypeFaceManager has logged the back end's base
        // URL followed by "fonts/".
        await { ShadowLog.getLogsForTag("TypeFaceManager").any { it.msg == "s:${TestBackend.server.baseUrl}fonts/" }.takeIf { it } }
        TypeFaceManager.getTarget(app, "BebasNeue-Bold.ttf")
        val font = File(app.filesDir, "typeface/BebasNeue-Bold.ttf")
        // The download counts as done once the saved file is as long as the system font it is
        // compared with. A partly written file is shorter, so the wait goes on.
        await { font.takeIf { it.length() == File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf").length() } }
    }
}
