/*
 * Hosts the personal center by placing one UserFragment into frameLayoutContent and handing it the
 * launching intent's extras as its arguments. The other overrides only add instrumentation calls
 * around the superclass lifecycle methods.
 */
package com.renrofen.sinology.ui.user

import android.os.Bundle
import android.view.KeyEvent
import app.typeface.performTransaction
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.ActivityUserBinding
import com.renrofen.sinology.ui.base.BaseActivity

@NBSInstrumented
class UserActivity : BaseActivity<ActivityUserBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start keeps a second UserFragment from being stacked in the same
        // container.
        if (savedInstanceState == null) initFragment()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 初始限个人中心待切换的Fragment
     */
    private fun initFragment() {
        supportFragmentManager.performTransaction {
            val fragment = UserFragment()
            // The intent's extras are passed through unchanged, so whatever options the caller put
            // in the intent reach UserFragment; without extras the arguments are null.
            fragment.arguments = intent.extras
            add(R.id.frameLayoutContent, fragment)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     ******以下为埋点所需******
     */

    override fun onRestart() {
        // Instrumentation only: the begin and end calls sit on either side of the superclass call.
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();

    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
