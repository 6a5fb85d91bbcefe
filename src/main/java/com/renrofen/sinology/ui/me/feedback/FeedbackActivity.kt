/*
 * Lets the user send diagnostic logs from a feedback screen that shows the device identifier and
 * the app version. One click on the ship button starts two independent uploads. The first,
 * Log.uploadLog, has a callback that drives the on-screen result. The second,
 * BugLogUploader.captureLogcatAndUpload, writes to the log only on success. The first callback
 * moves onto the UI thread before touching views or toasts, and a repeat click during a running
 * upload is recognised by its exact message and kept silent. The remaining overrides surround the
 * base lifecycle calls with NBS timing hooks.
 */
package com.renrofen.sinology.ui.me.feedback

import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.databinding.LayoutFeedbackActivityBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.bugreport.BugLogUploader
import app.cache.AppConfig
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.device.macOrDefaultWithFlag
import app.device.uuid.DeviceUuid
import java.util.Locale

@NBSInstrumented
class FeedbackActivity : BaseActivity<LayoutFeedbackActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)

        // The label says MAC but shows DeviceUuid's value, uppercased with Locale.ROOT so the text
        // does not depend on the device language.
        binding.idUserFeedbackPageMacAddress.text =
            "MAC: ${DeviceUuid.getUuid(this).uppercase(Locale.ROOT)}"
        binding.idFeedbackPageAppVersion.text = "桌面版本: ${AppLibs.instance().versionName}"
        binding.idBtnShipIt.setOnClickListener { view ->

            val channel = AppLibs.instance().channelCode
            val appKey = AppLibs.instance().appKey
            // The same uppercased value is read again on each click and passed through
            // macOrDefaultWithFlag, so what is sent is that function's output, not necessarily the
            // label text.
            val mac = DeviceUuid.getUuid(this).uppercase(Locale.ROOT).macOrDefaultWithFlag()

            // Channel, app key and both identifiers are read at click time, and the server address
            // comes from the BUG_REPORT_SERVER config entry; the trailing lambda receives a
            // success flag and a message.
            Log.uploadLog(
                this,
                "shafaSinology",
                channel,
                appKey,
                UserParameterUtil.getUuid(),
                mac,
                AppConfig.get("BUG_REPORT_SERVER")
            ) { success, msg ->
                if (success) {
                    // The callback may arrive off the main thread, so view and toast work is
                    // posted with runOnUiThread, which runs it at once when already on the main
                    // thread.
                    runOnUiThread {
                        if (success) {
                            // The result is also written to the device-info label so it stays
                            // visible after the long toast has gone.
                            binding.idUserFeedbackPageDeviceInfo.text = "设备信息:日志上传成功"
                            Toast.makeText(this@FeedbackActivity, "日志上传成功", Toast.LENGTH_LONG)
                                .show()
                        } else {
                            binding.idUserFeedbackPageDeviceInfo.text = "设备信息:日志上传失败-${msg}"
                            Toast.makeText(
                                this@FeedbackActivity,
                                "日志上传失败, 请重试",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } else {
                    // An upload already in progress is not reported as a failure
                    if (msg != "日志正在上传中，请稍等!") {

                        // The check is an exact string match, so if the in-progress text changes,
                        // a busy upload would show up here as a failure.
                        runOnUiThread {
                            if (success) {
                                binding.idUserFeedbackPageDeviceInfo.text = "设备信息:日志上传成功"
                                Toast.makeText(
                                    this@FeedbackActivity,
                                    "日志上传成功",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            } else {
                                // The failure text appends msg exactly as the uploader returned
                                // it, so the cause shows on screen.
                                binding.idUserFeedbackPageDeviceInfo.text =
                                    "设备信息:日志上传失败-${msg}"
                                Toast.makeText(
                                    this@FeedbackActivity,
                                    "日志上传失败, 请重试",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
            }

            // This second upload starts right after the first without waiting for its callback; a
            // failure here is neither shown nor logged.
            BugLogUploader.captureLogcatAndUpload(
                this@FeedbackActivity,
                "shafaSinology",
                "YOUR_APP_ID",
                "YOUR_APP_SECRET",
                UserParameterUtil.getUuid(),
                AppConfig.get("BUG_REPORT_SERVER")
            ) { res, msg ->
                if (res) {
                    Log.i("BaseActivity", "quan log success msg = $msg")
                }
            }
            // The click is reported to the analytics helper only after both uploads have been
            // started.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(
        keyCode: Int, event: KeyEvent?
    ): Boolean = super.onKeyDown(keyCode, event)

    /**
     * Timing hooks bracket each super call so the measured span covers the base-class work of that
     * callback.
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
