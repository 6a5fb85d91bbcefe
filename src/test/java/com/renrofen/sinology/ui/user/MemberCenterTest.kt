/*
 * Robolectric tests of MemberCenterActivity, OrderInfoActivity and OrderRecordsActivity against
 * TestBackend's server. The cases log in through the same QR calls the login screen uses, and the
 * server is told to approve the login or mark an order paid. Orders are bought directly over HTTP,
 * and QR codes are decoded from the page's image with ZXing. Cases run in name order, and paid
 * orders pile up across them. The plain Application in @Config means AppLibs and MMKV are
 * initialised by the test before each case.
 */
package com.renrofen.sinology.ui.user

import android.app.Activity
import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import app.TestBackend
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.net.auth.NetworkClient
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.Order
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.code.bean.VipExpireInfo
import com.tencent.mmkv.MMKV
import app.user.ui.UserStateHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BackendServer
import java.time.Duration

/**
 * The member centre and the order pages against the back-end stand-in's PAY host. Its one user's orders
 * stay for the whole class, so the page with no orders is looked at first (names run in order).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MemberCenterTest {

    companion object {
        /**
         * Set once in backend() and shared by every case, including its request log and order
         * state.
         */
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun backend() {
            server = TestBackend.start()
        }

        /** Runs the main looper, its clock moving on, until [read] gives a value. */
        fun <T> await(read: () -> T?): T {
            // Unlike the other tests' await, the limit here is a fixed 15 seconds of real time.
            val deadline = System.currentTimeMillis() + 15_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                read()?.let { return it }
                check(System.currentTimeMillis() < deadline) { "timed out" }
                Thread.sleep(20)
            }
        }

        /** A remote's key, through the window as the system hands it in. */
        fun press(page: Activity, code: Int) {
            // Builds a DOWN and an UP event with the same timestamps, flagged as coming from the
            // system on a keyboard source. Sending them through viewRootImpl runs the window's
            // focus search and key dispatch.
            val now = SystemClock.uptimeMillis()
            for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                page.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(now, now, action, code, 0, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_FROM_SYSTEM, InputDevice.SOURCE_KEYBOARD))
                // The looper is drained after each action, so the UP is handled after the DOWN's
                // effects.
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        /** The QR login as the login screen runs it: code, the phone's approval, token, user. */
        fun login(server: BackendServer) = runBlocking {
            val api = NetworkClient.userApi
            val qr = api.getLoginQrCode(appKey = AppLibs.instance.appKey, clientId = AppLibs.instance.clientId,
                channelCode = AppLibs.instance.channelCode).first()
            server.approveLogin()
            val token = api.queryLoginState(deviceCode = qr.deviceCode, appId = AppLibs.instance.clientId,
                appKey = AppLibs.instance.appKey, channelCode = AppLibs.instance.channelCode).first()
            UserParameterUtil.saveLoginInfo(token, api.getUserInfo("Bearer ${token.accessToken}").first().userId)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun initApp() {
        // Runs before every case; clearUserData makes each case start logged out unless it calls
        // login.
        AppLibs.init(app)
        MMKV.initialize(app)
        UserParameterUtil.clearUserData()
    }

    private fun qrText(view: ImageView): String? {
        // Returns null when there is no bitmap yet or the image cannot be decoded, so await keeps
        // polling.
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return try {
            // PURE_BARCODE tells the reader the bitmap is only the code, with no other content
            // around it.
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
                mapOf(com.google.zxing.DecodeHintType.PURE_BARCODE to true)).text
        } catch (e: ReaderException) {
            null
        }
    }

    /**
     * Counts order POSTs in the server's request log across the whole class. The QR check in the c
     * case expects the newest order id to be ORD followed by this count.
     */
    private fun ordersPlaced() = server.requests.count { it.startsWith("POST /goldenpheasant/service/orders") }

    /** Places an order for a price of product 1001 as a phone would after scanning, and has the test pay it. */
    private fun buyAndPay(priceId: Int): String {
        // The body names product 1001 and the given price id, and the request carries the
        // logged-in user's auth header.
        val body = RequestBody.create(MediaType.parse("application/json"), """{"id":"1001","priceDTO":{"id":"$priceId"}}""")
        val answer = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "goldenpheasant/service/orders")
            .header("Authorization", UserParameterUtil.getAuthHeader()).post(body).build()).execute().body()!!.string()
        // Takes the first "code":"ORD<digits>" value from the answer; !! throws if the answer has
        // none.
        val orderId = Regex("\"code\":\"(ORD\\d+)\"").find(answer)!!.groupValues[1]
        server.markOrderPaid(orderId)
        return orderId
    }

    /**
     * Reads the first page, sized "100", of PAY_SUCCESS orders for the logged-in user.
     */
    private fun paidOrders(): List<Order> = runBlocking {
        NetworkClient.payApi.getPayOrderList(UserParameterUtil.getAuthHeader(), AppLibs.instance.appKey,
            AppLibs.instance.channelCode, "", "PAY_SUCCESS", "1", "100").first().response.orders
    }

    @Test
    fun a_loggedOutChoosingAPriceAsksForLogin() {
        val controller = Robolectric.buildActivity(MemberCenterActivity::class.java).setup()
        val page = controller.get()
        val prices = page.findViewById<VerticalGridView>(R.id.rec_prices)
        // Waits for four price cells; focusing the second one chooses its price.
        await { prices.takeIf { it.childCount == 4 } }
        prices.getChildAt(1).requestFocus()

        // Waits for a device-code login request whose URL-encoded parameters carry priceId 2002,
        // and checks that it also carries product 1001.
        val loginCode = await {
            server.requests.lastOrNull { it.startsWith("POST /oauth2-ucenter/oauth/token?response_type=device_code") }
                ?.takeIf { it.contains("priceId%3D2002") }
        }
        assertTrue(loginCode.contains("vipPackageProductId%3D1001"))
        // The QR must point at the device login page, and no order may be placed while logged out.
        assertTrue(await { qrText(page.findViewById(R.id.img_pay_qr)) }.contains("oauth2-ucenter/device?user_code="))
        assertTrue(page.findViewById<View>(R.id.btn_account).isShown)
        assertEquals(0, ordersPlaced())
        // closed, so that its login code, still asked after, takes no later case's approval
        controller.pause().stop().destroy()
    }

    @Test
    fun b_orderInfoWithNoOrdersOffersToBuy() {
        login(server)
        // Runs before any order exists for this user, so the empty hint shows and the buy button
        // holds focus.
        val page = Robolectric.buildActivity(OrderInfoActivity::class.java).setup().get()
        val hint = await { page.findViewById<View>(R.id.view_hint_empty).takeIf { it.isShown } }
        assertEquals("You have no orders yet", hint.findViewById<TextView>(R.id.text_hint).text.toString())
        val buy = page.findViewById<TextView>(R.id.btn_buy)
        assertTrue(buy.isShown && buy.isFocused)
        // Clicking buy starts MemberCenterActivity and finishes this page.
        buy.performClick()
        assertEquals(MemberCenterActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun c_loggedInTheChosenPriceIsPaidByItsQrAndTheServersExpiryMakesTheUserVip() {
        login(server)
        val page = Robolectric.buildActivity(MemberCenterActivity::class.java).setup().get()
        val prices = page.findViewById<VerticalGridView>(R.id.rec_prices)
        await { prices.takeIf { it.childCount == 4 } }
        prices.getChildAt(1).requestFocus()

        // the QR of the order placed last, for the price shown beside it
        val qr = await {
            // Both conditions are checked in one poll: the QR must name the newest placed order,
            // and the price hint must read 25.
            qrText(page.findViewById(R.id.img_pay_qr))?.takeIf { it.endsWith("pay/qr?orderId=ORD${ordersPlaced()}&v=0") }
                ?.takeIf { page.findViewById<TextView>(R.id.qr_price_hint).text.toString() == "25" }
        }
        val orderId = qr.substringAfter("orderId=").substringBefore("&")
        // Half a second of real time plus four seconds of looper time let the page poll an order
        // that is still unpaid; it must show no popup and not make the user VIP.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(page.infoPopup.isShowing)
        assertFalse(UserParameterUtil.isVip())

        // Once the order is paid, the popup shows, the user becomes VIP with a Success expiry
        // state, and the paid order records price 2002.
        server.markOrderPaid(orderId)
        await { page.infoPopup.takeIf { it.isShowing } }
        await { UserParameterUtil.isVip().takeIf { it } }
        assertTrue(((UserStateHolder.vipExpireLiveData.value as UiState.Success<*>).data as VipExpireInfo).isVip)
        assertTrue(page.findViewById<TextView>(R.id.tv_user_vip_info).text.startsWith("影视VIP"))
        assertEquals(2002, paidOrders().single { it.code == orderId }.priceId)
    }

    @Test
    fun d_orderInfoListsTheOrdersWithTheirActions() {
        login(server)
        // Adds a paid order at price 2004 before the page opens.
        buyAndPay(2004)
        val page = Robolectric.buildActivity(OrderInfoActivity::class.java).setup().get()
        val rows = page.findViewById<VerticalGridView>(R.id.rc_orders)
        // Waits for the list to show exactly one row. The empty hint must then be hidden.
        val row = await { rows.takeIf { it.isShown && it.childCount == 1 }?.getChildAt(0) }
        assertFalse(page.findViewById<View>(R.id.view_hint_empty).isShown)
        assertEquals("影视VIP", row.findViewById<TextView>(R.id.tv_resume_content).text.toString())
        assertEquals("生效中", row.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals("续费", row.findViewById<TextView>(R.id.tv_operate).text.toString())
        // Clicking the row opens MemberCenterActivity with productId 1001.
        row.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MemberCenterActivity::class.java.name, next.component?.className)
        assertEquals("1001", next.getStringExtra("productId"))
    }

    @Test
    fun e_recordsPageLoadsTheNextPageAtItsEnd() {
        login(server)
        val paid = paidOrders().size
        // Tops the paid orders up to twelve; if there are already twelve or more, repeat runs zero
        // times.
        repeat(12 - paid) { buyAndPay(2002) }
        // The window is given focus so the list can take focus; the first page request must use
        // offset=1&limit=10.
        val page = Robolectric.buildActivity(OrderRecordsActivity::class.java).setup().windowFocusChanged(true).get()
        val rows = page.findViewById<VerticalGridView>(R.id.rc_orders)
        await { rows.takeIf { it.isShown && it.focusedChild != null } }
        assertTrue(server.requests.any { it.contains("payOrder/list") && it.contains("offset=1&limit=10") })
        // The code of the order under the focused row.
        fun focused() = ((rows.getChildViewHolder(rows.focusedChild) as ItemBridgeAdapter.ViewHolder).item as Order).code
        val seen = mutableListOf(focused())
        // Each DOWN press must move focus to a new order code. Twelve codes need eleven presses,
        // and the last ones are reachable only after the page has loaded more rows.
        while (seen.size < 12) {
            press(page, KeyEvent.KEYCODE_DPAD_DOWN)
            seen += await { focused().takeIf { it != seen.last() } }
        }
        assertEquals(12, seen.distinct().size)
        // The second page must have been requested with offset=2&limit=10, and the adapter must
        // end with twelve rows.
        assertTrue(server.requests.any { it.contains("payOrder/list") && it.contains("offset=2&limit=10") })
        assertEquals(12, rows.adapter!!.itemCount)
    }
}
