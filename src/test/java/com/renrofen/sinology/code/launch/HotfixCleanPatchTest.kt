/*
 * Runs the process start with the back end's hot-fix data replaced by a state-2 answer. The data
 * is set before any test, so the start sees it, and restored after the class, so later classes get
 * the default. The test waits for Tinker's delete-patch listener in the log, then checks the patch
 * preferences.
 */
package com.renrofen.sinology.code.launch

import android.content.Context
import app.AppProcess
import app.TestBackend
import com.renrofen.sinology.code.launch.AppStartTest.Companion.await
import com.renrofen.sinology.code.launch.AppStartTest.Companion.tinkerLog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start's hot-fix check when the stand-in answers "clean the patch" (state 2). */
@RunWith(RobolectricTestRunner::class)
class HotfixCleanPatchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.start()
            TestBackend.setData("hotfix.json", """{"code":1,"message":"clean","result":{"state":2}}""")
        }

        @AfterClass
        @JvmStatic
        fun restore() {
            TestBackend.resetData("hotfix.json")
        }
    }

    @After
    fun endProcess() = AppProcess.end()

    @Test
    fun cleanPatchAnswerCleansTheInstalledPatch() {
        await { tinkerLog("Listener，onDeletePath").takeIf { it } }
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tinker_patch_info", Context.MODE_PRIVATE)
        // The default is true, so only a stored false passes.
        assertFalse(prefs.getBoolean("need_init_tinker", true))
        // The default is null, so a missing key fails; the clean must have stored an empty string.
        assertEquals("", prefs.getString("tinker_path_url", null))
    }
}
