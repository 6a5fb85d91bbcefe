/*
 * Reuses the launch flow of SplashActivity as an entry point driven by the intent's URI. Because
 * isTransferMode returns true, the privacy check and startFlag take the transfer branch.
 * navigateNext dispatches the URI instead of opening MainPageActivity. When other activities are
 * already on the stack, the window is made fully transparent so the splash never shows over them.
 */
package com.renrofen.sinology.code.launch

import android.os.Bundle
import android.view.KeyEvent
import app.activity.ActivityStack
import app.citycode.JumpHandler
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.databinding.LayoutActivitySplashBinding
import com.renrofen.tvlog.Log

@NBSInstrumented
class TransferActivity : SplashActivity<LayoutActivitySplashBinding>() {

    override fun navigateNext() {
        // With no data URI nothing is dispatched, and the activity only finishes.
        intent.data?.let {
            Log.i("BaseActivity", "uri is $it")
            JumpHandler.jumpByUri(it, this)
        }
        finish()
        //不产生切换动画
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs the same trace calls with the same class name, so each one fires
        // twice per creation; the other lifecycle overrides below behave the same way.
        NBSTraceEngine.startTracing(TransferActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        //不在主界面加载启动页
        if (ActivityStack.size() > 1) {
            // A stack size above 1 means this activity joined an existing stack. Setting alpha to
            // 0 hides the splash instead of drawing it over the screen below.
            val attributes = window.attributes
            attributes.alpha = 0.0f
            window.attributes = attributes
            //不产生切换动画
            overridePendingTransition(0, 0)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun isTransferMode(): Boolean = true

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TransferActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TransferActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TransferActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TransferActivity::class.java.getName())
        super.onStop()
    }
}
