/*
 * Shows an upgrade menu with one item for the app upgrade and one for software info. onCreate
 * starts a version check. showUpdateDialog stores the newest known version in upVersion and
 * latestVersionCode and toggles a new-version badge. Clicking the upgrade item compares
 * latestVersionCode with the running versionCode and opens either UpgradeDialog or
 * CurVersionInfoActivity. The result of that click therefore depends on whether showUpdateDialog
 * has already run.
 */
package com.renrofen.sinology.ui.me.upgrade

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.code.bean.UpVersion
import com.renrofen.sinology.databinding.LayoutAppUpgradeActivityBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.me.CurVersionInfoActivity
import com.renrofen.sinology.ui.me.appinfo.SoftwareInfoActivity
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.cache.AppLibs
import app.cache.logException
import app.cache.toIntSafe
import app.update.UpgradeDialog
import app.citycode.MmkvStore

@NBSInstrumented
class AppUpgradeActivity : BaseActivity<LayoutAppUpgradeActivityBinding>() {

    /**
     * Null and 0 until showUpdateDialog runs; while it is 0, a click on the upgrade item opens
     * CurVersionInfoActivity for any non-negative running versionCode.
     */
    private var upVersion: UpVersion? = null
    private var latestVersionCode: Int = 0
    /**
     * MmkvStore key under which the latest version description is saved each time showUpdateDialog
     * runs.
     */
    private val versionDescKey = "key_version_desc"

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        // Both items grow by 10% when they gain focus and return to normal size when they lose it,
        // which marks the focused item during key navigation.
        binding.idItemAppUpgrade.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.animate().scaleX(1.1F).scaleY(1.1F).start()
            } else {
                view.animate().scaleX(1F).scaleY(1F).start()
            }
        }

        binding.idItemSoftwareInfo.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.animate().scaleX(1.1F).scaleY(1.1F).start()
            } else {
                view.animate().scaleX(1F).scaleY(1F).start()
            }
        }

        // Example: latestVersionCode 12 against running versionCode 11 opens UpgradeDialog with
        // the stored upVersion; 11 against 11 opens CurVersionInfoActivity.
        binding.idItemAppUpgrade.setOnClickListener { view ->
            if (latestVersionCode > AppLibs.instance().versionCode) {
                UpgradeDialog(this).show2(this, upVersion, null)
            } else {
                startActivity(Intent(this, CurVersionInfoActivity::class.java))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.idItemSoftwareInfo.setOnClickListener { view ->
            startActivity(Intent(this, SoftwareInfoActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.idCurrentVersionName.text = "当前版本 ${AppLibs.instance().versionName}"
        checkUpdate()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(
        keyCode: Int, event: KeyEvent?
    ): Boolean = super.onKeyDown(keyCode, event)

    /**
     * Overrides a BaseActivity hook but shows no dialog here: it records the version, saves its
     * description and sets the badge. upVersion is assigned first, so if a later step throws,
     * upVersion may hold the new version while latestVersionCode keeps its old value.
     */
    override fun showUpdateDialog(version: UpVersion) {
        try {
            upVersion = version
            latestVersionCode = version.versionCode.toIntSafe()
            val upgradeType = version.upgradeType.toIntSafe()
            MmkvStore.put(versionDescKey, version.versionDescription)
            Log.i(
                "BaseActivity",
                "online version code is $version, current running version is ${AppLibs.instance().versionCode}"
            )
            // The badge uses the same comparison as the click handler: 12 against 11 shows it,
            // while 11 against 11 hides it with GONE so it takes no layout space.
            if (latestVersionCode > AppLibs.instance().versionCode) {

                binding.idNewVersionIcon.visibility = View.VISIBLE
            } else {
                binding.idNewVersionIcon.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.logException()
            Log.i("BaseActivity", "processUpgradeChkResult, version is null")
        }
    }

    /**
     * Timing hooks bracket each super call; onStop reports the stop only.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
