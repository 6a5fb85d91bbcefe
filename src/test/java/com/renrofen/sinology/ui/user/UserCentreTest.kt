/*
 * Drives the user-centre screens under Robolectric against one test backend started for the whole
 * class, checking both what the UI shows and what reaches the server. Before each test, user data
 * is cleared and setup waits until the backend's config has loaded. After each test, version.json
 * is restored and the app process is ended. Tests that need a user call login(), which runs the QR
 * device-code flow. Outcomes are observed by polling views, logs, toasts, MmkvStore and the
 * backend's recorded requests with await, and decodeQr turns the login image back into the address
 * it encodes.
 */
package com.renrofen.sinology.ui.user

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.AppProcess
import app.TestBackend
import app.cache.AppLibs
import app.cache.Terminal
import app.cache.UserParameterUtil
import app.citycode.MmkvStore
import app.net.auth.NetworkClient
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.renrofen.sinology.R
import com.renrofen.sinology.code.launch.AppStartTest.Companion.await
import com.renrofen.sinology.ui.me.CurVersionInfoActivity
import com.renrofen.sinology.ui.me.H5Activity
import com.renrofen.sinology.ui.me.upgrade.AppUpgradeActivity
import com.renrofen.sinology.ui.user.pages.LoginActivity
import com.renrofen.sinology.ui.user.pages.UserManageActivity
import com.renrofen.sinology.ui.user.pages.UserSettingsActivity
import com.renrofen.sinology.ui.user.widget.UserSettingsItemView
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URLDecoder

/** The user centre as a user meets it: QR login, the account page, settings, clear cache, upgrade, about us. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi") // the TV screen: the user centre's rows all show
class UserCentreTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Every test shares this server and its data, which is why end() must put back
            // anything a test rewrites.
            TestBackend.start()
        }
    }

    /**
     * Used for cacheDir and, through shadowOf, to read which activity was started last.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Its baseUrl builds the expected addresses, and its requests list records each call as a
     * "METHOD path" string that the tests match by prefix.
     */
    private val server = TestBackend.server

    @Before
    fun loggedOut() {
        // Without touch mode, views can take focus and D-pad key events reach the focused row,
        // which the gender test needs.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false) // a remote control, no touch screen
        UserParameterUtil.clearUserData()
        // takeIf turns an empty value into null, so await keeps waiting until the config supplies
        // the about-us address.
        await { Terminal.getConfigValue("HTML_PATH_ABOUT_US").takeIf { it.isNotEmpty() } }
    }

    @After
    fun end() {
        // upgradePageSaysTheRunningVersionIsTheLatest rewrites version.json; without this reset,
        // later tests would still see the older version.
        TestBackend.resetData("version.json")
        AppProcess.end()
    }

    /** The QR login as the login page runs it (device code, the phone's approval, token, user). */
    private fun login() = MemberCenterTest.login(server)

    /**
     * Reads the user back through the API with the stored auth header, blocking on the first
     * emission, so a test can confirm the change was saved on the server and not only on screen.
     */
    private fun serverUser() = runBlocking { NetworkClient.userApi.getUserInfo(UserParameterUtil.getAuthHeader()).first() }

    /** What the image view shows, read back as a QR code (with a white margin, as a phone's camera sees it). */
    private fun decodeQr(view: ImageView): String? {
        // A missing or zero-width drawable means no code is shown yet; null lets await try again.
        val drawable = view.drawable ?: return null
        if (drawable.intrinsicWidth <= 0) return null
        // A quiet zone around the code: a 300×300 drawable becomes a 380×380 white bitmap with the
        // code drawn at offset 40,40.
        val margin = 40
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth + 2 * margin, drawable.intrinsicHeight + 2 * margin,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.translate(margin.toFloat(), margin.toFloat())
        // Drawn at its intrinsic size inside the translated canvas, so the margin stays white on
        // all four sides.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        // Row-major ARGB pixels with a stride of one bitmap width, the layout RGBLuminanceSource
        // expects.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val hints = mapOf(com.google.zxing.DecodeHintType.TRY_HARDER to true)
        // A failed decode throws, and the throw becomes null. The reader then falls back to the
        // drawable's own bitmap, if it has one, with PURE_BARCODE, which expects only the code and
        // no margin.
        return runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text }.getOrNull()
            ?: (drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { qr ->
                // the code's own pixels, read as a pure barcode
                val own = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
                runCatching {
                    QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, own))),
                        mapOf(com.google.zxing.DecodeHintType.PURE_BARCODE to true)).text
                }.getOrNull()
            }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist on return.
     */
    private fun userCentre() = Robolectric.buildActivity(UserActivity::class.java).setup().get()

    /**
     * Waits until the id is found instead of failing on a view that has not been added yet.
     */
    private fun <T : View> UserActivity.view(id: Int): T = await { findViewById<T>(id) }

    /** An item of the "More" row: the history and collection rows use the same item ids for their posters. */
    private fun UserActivity.moreItem(id: Int): View = await {
        // A match needs both the id and an item_title child, so a history or collection poster
        // with the same id is skipped. The search is depth-first and returns the first match in
        // child order.
        fun find(v: View): View? = if (v.id == id && v.findViewById<View>(R.id.item_title) != null) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(window.decorView)
    }

    @Test
    fun loginPageShowsTheDeviceCodeQrAndApprovalLogsIn() {
        val page = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = page.get()
        val address = await { decodeQr(login.findViewById(R.id.iv_qr_code)) }
        // The address must be the backend base URL plus the device path and an eight-character
        // word user code.
        assertTrue(address, address.matches(Regex(Regex.escape(server.baseUrl) + "oauth2-ucenter/device\\?user_code=\\w{8}")))
        assertFalse(UserParameterUtil.isLoggedIn())

        // left and opened again, the page still finishes the login once
        page.pause().resume()
        await { decodeQr(login.findViewById(R.id.iv_qr_code))?.takeIf { it != address } }
        // Stands in for the phone approving the code.
        server.approveLogin()
        await { UserParameterUtil.isLoggedIn().takeIf { it } }
        // Waits for at least one "Login finished" log, then requires exactly one, so the earlier
        // code cannot finish a second login.
        await { ShadowLog.getLogsForTag("LoginActivity").count { it.msg.startsWith("Login finished") }.takeIf { it > 0 } }
        assertEquals(1, ShadowLog.getLogsForTag("LoginActivity").count { it.msg.startsWith("Login finished") })
        assertEquals("10001", MmkvStore["USER_ID", ""])

        val centre = userCentre()
        await { centre.view<TextView>(R.id.tv_user_name).text.toString().takeIf { it == "测试用户" } }
        // The expected id text has the middle digits masked and ends with a space.
        assertEquals("ID: 8600 **** 0001 ", centre.view<TextView>(R.id.tv_user_id).text.toString())
    }

    @Test
    fun genderChangeIsSavedOnTheServer() {
        login()
        val page = Robolectric.buildActivity(UserManageActivity::class.java).setup().get()
        val gender = page.findViewById<View>(R.id.group_manage_gender)
        val content = gender.findViewById<TextView>(R.id.item_content)
        await { content.text.toString().takeIf { it == "Not set" } }
        gender.requestFocus()
        // A full key press is a DOWN followed by an UP; one DPAD_LEFT moves the gender from "Not
        // set" to "Female".
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            gender.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DPAD_LEFT))
        }
        assertEquals("Female", content.text.toString())
        // The server keeps the choice as the number 2.
        await { serverUser().gender.takeIf { it == 2 } }
    }

    @Test
    fun logoutClearsTheLogin() {
        login()
        val page = Robolectric.buildActivity(UserManageActivity::class.java).setup().get()
        // Logging out must clear the stored user id and close the page right away, without waiting
        // on the server.
        page.findViewById<View>(R.id.btn_logout).performClick()
        assertFalse(UserParameterUtil.isLoggedIn())
        assertEquals("", MmkvStore["USER_ID", ""])
        assertTrue(page.isFinishing)
    }

    @Test
    fun clearCacheEmptiesTheCacheAndSaysSo() {
        // 3 × 1024 × 1024 = 3,145,728 bytes. The toast pattern accepts 3.00 to 9.99 MB, so the
        // reported size has to include this file.
        val junk = File(app.cacheDir, "junk.bin").apply { writeBytes(ByteArray(3 * 1024 * 1024)) }
        // Clearing the cache also resets this player preference to empty.
        MmkvStore.put("PREFS_KEY_PLAYER_TYPE", "true")
        val centre = userCentre()
        val item = centre.moreItem(R.id.item_1)
        assertEquals("Clear cache", item.findViewById<TextView>(R.id.item_title).text.toString())
        item.performClick()
        val toast = await { ShadowToast.getTextOfLatestToast() }
        assertTrue(toast, toast.matches(Regex("Cleared [3-9]\\.\\d\\dMB of cache")))
        assertFalse(junk.exists())
        assertEquals("", MmkvStore["PREFS_KEY_PLAYER_TYPE", ""])

        item.performClick()
        // Some cache can reappear between clicks, so a report under 1 MB passes as well as the
        // empty message.
        await { ShadowToast.getTextOfLatestToast().takeIf { it == "The cache is already empty" || it.startsWith("Cleared 0.") } }
    }

    private fun UserSettingsActivity.item(id: Int) = findViewById<UserSettingsItemView>(id)

    /**
     * An option counts as selected when its check mark is visible.
     */
    private fun UserSettingsItemView.firstChecked() = findViewById<View>(R.id.item_first_check).visibility == View.VISIBLE

    @Test
    fun settingsSwitchesAreKeptAfterLeaving() {
        val first = Robolectric.buildActivity(UserSettingsActivity::class.java).setup()
        assertFalse(first.get().item(R.id.settings_item_recommend).firstChecked())
        first.get().item(R.id.settings_item_recommend).findViewById<View>(R.id.group_item_first).performClick()
        first.get().item(R.id.settings_item_player_type).findViewById<View>(R.id.group_item_first).performClick()
        assertEquals("为了此设备更好的播放效果，已切换成系统播放器", ShadowToast.getTextOfLatestToast())
        // Destroying the first page makes the second one read the saved state instead of anything
        // held in memory.
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(UserSettingsActivity::class.java).setup().get()
        assertTrue(again.item(R.id.settings_item_recommend).firstChecked())
        assertTrue(again.item(R.id.settings_item_player_type).firstChecked())
        assertFalse(again.item(R.id.settings_item_ad).firstChecked())
        // The player-type choice is stored as the string "true".
        assertEquals("true", MmkvStore["PREFS_KEY_PLAYER_TYPE", ""])
    }

    @Test
    fun cancelAccountNeedsLoginAndAsksTheServer() {
        val cancellationInfo = "GET /oauth2-ucenter/user/cancellation/info"
        val loggedOut = Robolectric.buildActivity(UserSettingsActivity::class.java).setup().get()
        // While logged out, the button only shows a toast. It starts no activity and sends no
        // cancellation-info request.
        loggedOut.item(R.id.settings_item_cancel_account).findViewById<View>(R.id.item_btn).performClick()
        assertEquals("您尚未登录！", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(app).nextStartedActivity == null)
        assertFalse(server.requests.any { it.startsWith(cancellationInfo) })

        login()
        val settings = Robolectric.buildActivity(UserSettingsActivity::class.java).setup().get()
        // Once logged in, opening the page sends the cancellation-info request, and the button
        // text is only checked after that request is seen.
        await { server.requests.firstOrNull { it.startsWith(cancellationInfo) } }
        val button = settings.item(R.id.settings_item_cancel_account).findViewById<TextView>(R.id.item_btn)
        assertEquals("Apply", button.text.toString())
        button.performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(H5Activity::class.java.name, web.component?.className)
        // htmlPath is the HTML_PATH_LOGOUT config value, then "?url=", then a URL-encoded login
        // address that carries the app's client id.
        val path = web.getStringExtra("htmlPath")!!
        assertTrue(path, path.startsWith(Terminal.getConfigValue("HTML_PATH_LOGOUT") + "?url="))
        assertTrue(path, URLDecoder.decode(path.substringAfter("?url="), "UTF-8")
            .contains("oauth2-ucenter/oauth2/loginForNotDevice?client_id=${AppLibs.instance.clientId}"))
    }

    /**
     * ShadowDialog keeps every dialog shown so far, so tests compare the count before and after a
     * click.
     */
    private fun upgradeDialogs() = ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.id_upgrade_info) != null }

    @Test
    fun upgradePageOffersTheNewerVersion() {
        val page = Robolectric.buildActivity(AppUpgradeActivity::class.java).setup().get()
        val newIcon = page.findViewById<View>(R.id.id_new_version_icon)
        // The icon becomes visible once the check finds the newer version in the stub data.
        await { newIcon.takeIf { it.visibility == View.VISIBLE } }
        val shown = upgradeDialogs()
        page.findViewById<View>(R.id.id_item_app_upgrade).performClick()
        assertEquals(shown + 1, upgradeDialogs())
    }

    @Test
    fun upgradePageSaysTheRunningVersionIsTheLatest() {
        // With versionCode "1" instead of "99000", the installed build counts as the latest.
        TestBackend.setData("version.json", File("stubs/server/data/version.json").readText()
            .replace("\"versionCode\":\"99000\"", "\"versionCode\":\"1\""))
        val checks = { server.requests.count { it.startsWith("GET /bradypod/api/apps") } }
        val before = checks()
        val page = Robolectric.buildActivity(AppUpgradeActivity::class.java).setup().get()
        // Waits for a version request that this page sent, not an earlier one.
        await { checks().takeIf { it > before } }
        // The reply arrives on another thread and is posted to the main looper; idle() runs it
        // before the click.
        Thread.sleep(300) // the empty answer reaches the page
        shadowOf(android.os.Looper.getMainLooper()).idle()
        page.findViewById<View>(R.id.id_item_app_upgrade).performClick()
        assertEquals(View.GONE, page.findViewById<View>(R.id.id_new_version_icon).visibility)
        // With no newer version, the click opens the current-version page instead of a dialog.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CurVersionInfoActivity::class.java.name, next.component?.className)
        // Built from the captured intent so that the page gets its extras.
        val latest = Robolectric.buildActivity(CurVersionInfoActivity::class.java, next).setup().get()
        assertEquals("This is the latest version", latest.findViewById<TextView>(R.id.id_current_version_desc).text.toString())
    }

    @Test
    fun aboutUsLoadsTheConfiguredAddressWithTheRecordNumber() {
        val centre = userCentre()
        // item_4 of the "More" row opens about us.
        centre.moreItem(R.id.item_4).performClick()
        val intent = await { shadowOf(app).nextStartedActivity }
        assertEquals(H5Activity::class.java.name, intent.component?.className)
        val about = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        // The WebView loads the about page from the backend's base URL.
        assertEquals(server.baseUrl + "h5/about.html", shadowOf(about.findViewById<WebView>(R.id.id_webView)).lastLoadedUrl)
        assertEquals("ICP备案号：测ICP备0001号       内宣证号：测(2026)0001",
            about.findViewById<TextView>(R.id.record_num).text.toString())
    }
}
