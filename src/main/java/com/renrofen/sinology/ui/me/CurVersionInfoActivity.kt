/*
 * Shows the running app's version name and a fixed already-latest-version message, with no other
 * logic. AppUpgradeActivity opens it when no newer version is known, and the lifecycle overrides
 * only wrap the base calls with NBS timing hooks.
 */
package com.renrofen.sinology.ui.me

import android.os.Bundle
import android.view.KeyEvent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.LayoutCurVersionInfoActivityBinding
import com.renrofen.sinology.ui.base.BaseActivity
import app.cache.AppLibs

@NBSInstrumented
class CurVersionInfoActivity : BaseActivity<LayoutCurVersionInfoActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base-class setup falls inside the create
        // span that closes on the last line.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        // The version name is read once, at create time, so resuming the activity does not refresh
        // it.
        binding.idCurrentVersionPageVersionTv.text = AppLibs.instance().versionName
        binding.idCurrentVersionDesc.text = resources.getString(R.string.already_last_version)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(
        keyCode: Int, event: KeyEvent?
    ): Boolean = super.onKeyDown(keyCode, event)

    /**
     * Each Begin/End pair brackets the super call so the timing covers that callback's base-class
     * work; onStop only reports the stop and has no end hook.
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
