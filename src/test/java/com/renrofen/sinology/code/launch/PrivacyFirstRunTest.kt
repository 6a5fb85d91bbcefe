/*
 * Runs with no stored agreement, so each opening of SplashActivity shows the privacy dialog, and
 * privacyButton looks in the latest dialog. One test opens the splash twice: the first opening
 * refuses, the second agrees.
 */
package com.renrofen.sinology.code.launch

import android.view.View
import app.TestBackend
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.mainpage.MainPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The first start asks for the privacy agreement: disagree leaves the app, agree goes on to the main page. */
@RunWith(RobolectricTestRunner::class)
class PrivacyFirstRunTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun privacyButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    @Test
    fun firstRunAsksForPrivacyAgreement() {
        val refused = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        privacyButton(R.id.id_btn_disagree).performClick()
        assertTrue(refused.isFinishing)
        // Refusing starts no other screen.
        assertNull(shadowOf(app).nextStartedActivity)

        // The second splash shows the dialog again, and the lookup on the latest dialog relies on
        // that.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        privacyButton(R.id.id_btn_agree).performClick()
        // Agreeing may go through background work before the main page starts, hence the await.
        val next = AppStartTest.await { shadowOf(app).nextStartedActivity }
        assertEquals(MainPageActivity::class.java.name, next.component?.className)
    }
}
