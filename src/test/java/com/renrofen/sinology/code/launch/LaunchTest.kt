/*
 * Covers starts with the privacy agreement already stored in MMKV, so the splash goes straight to
 * its later steps. After each test the version data is reset, because forcedUpdateShowsEveryTime
 * rewrites it, and the process is ended. mainPageUpdateDialogs can be called several times in one
 * test. ShadowDialog keeps every dialog shown in the test, so its counts are cumulative, and that
 * is how "once a day" is told apart from "every time".
 */
package com.renrofen.sinology.code.launch

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.AppProcess
import app.TestBackend
import app.cache.UserParameterUtil
import app.citycode.MmkvStore
import app.device.uuid.DeviceUuid
import app.device.uuid.store.PrefUuid
import com.renrofen.sinology.R
import com.renrofen.sinology.code.launch.AppStartTest.Companion.await
import com.renrofen.sinology.ui.detail.PsDetailActivity
import com.renrofen.sinology.ui.mainpage.MainPageActivity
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The start once privacy is agreed: device auth, the deep link, and the update check of the main page. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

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
        TestBackend.resetData("version.json")
        AppProcess.end()
    }

    @Test
    fun disabledDeviceGetsAuthDialogWithItsMac() {
        PrefUuid.saveUuid(app, "0a:1b:2c:3d:4e:5f") // listed in the stand-in's devices.json
        DeviceUuid.getUuid(app, force = true)
        UserParameterUtil.setUuid("5d41402abc4b2a76b9719d911017c592") // activated before, so the start asks for auth
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.id_dialog_mac) != null } }
        // The stored lower-case MAC is shown upper-cased after its label.
        assertEquals("MAC地址: 0A:1B:2C:3D:4E:5F", dialog.findViewById<TextView>(R.id.id_dialog_mac).text.toString())
        assertEquals("APP被禁用", dialog.findViewById<TextView>(R.id.id_dialog_msg_content).text.toString())
    }

    @Test
    fun deepLinkOpensItsScreen() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sinology://jump?action=OPEN_DETAILS&id=1001")).setPackage(app.packageName)
        // The manifest must route this scheme link to TransferActivity; otherwise the resolved
        // name is null and the assert fails.
        assertEquals(TransferActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val transfer = Robolectric.buildActivity(TransferActivity::class.java, link).setup().get()
        val next = await { shadowOf(app).nextStartedActivity }
        // The link's id reaches the detail page as the content_id extra.
        assertEquals(PsDetailActivity::class.java.name, next.component?.className)
        assertEquals("1001", next.getStringExtra("content_id"))
        // TransferActivity finishes itself once it has passed the link on.
        assertTrue(transfer.isFinishing)
    }

    /** Starts the main page, waits for its version check, and counts the update dialogs shown so far. */
    private fun mainPageUpdateDialogs(): Int {
        val page = Robolectric.buildActivity(MainPageActivity::class.java).setup().get()
        // A non-null version means the main page's check has answered.
        await { page.otaViewModel.version.value }
        // Counts upgrade dialogs shown anywhere in this test, not only on this page.
        return ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.id_upgrade_info) != null }
    }

    @Test
    fun normalUpdateShowsOnceADay() {
        assertEquals(1, mainPageUpdateDialogs())
        // A second start on the same day adds no dialog, so the total stays 1.
        assertEquals(1, mainPageUpdateDialogs())
    }

    @Test
    fun forcedUpdateShowsEveryTime() {
        // Reads version.json from the working directory and flips isForce. The text must match
        // exactly, or replace changes nothing and the last count fails.
        TestBackend.setData("version.json", File("stubs/server/data/version.json").readText().replace("\"isForce\":false", "\"isForce\":true"))
        assertEquals(1, mainPageUpdateDialogs())
        val dialog = ShadowDialog.getLatestDialog()
        dialog.onBackPressed() // back leaves a forced update showing
        assertTrue(dialog.isShowing)
        // The forced update shows again on the next start, so the total becomes 2.
        assertEquals(2, mainPageUpdateDialogs())
    }
}
