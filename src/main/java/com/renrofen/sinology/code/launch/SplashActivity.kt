/*
 * Runs the launch screen. Once onPrivacyAgreed receives true, it starts the city-code and
 * corner-mark lookups and the third-party SDKs, derives an openId from the device id, and asks
 * LauncherViewModel to sync time. The view model's result decides how the screen ends: success
 * calls navigateNext, and failure shows a dialog whose only button kills the process.
 * TransferActivity reuses this flow by overriding navigateNext and isTransferMode. Each lifecycle
 * override wraps its super call with NBS instrumentation that uses the runtime class name.
 */
package com.renrofen.sinology.code.launch

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.cache.AppBootstrap
import app.cache.AppConfig
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.citycode.CityCodeManager
import app.citycode.CornerMarkManager
import app.device.OperationResult
import app.device.macOrDefault
import app.device.macOrDefaultWithFlag
import app.device.uuid.DeviceUuid
import app.report.SensorLib
import app.tracking.SensorManager
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.code.launch.viewmodel.LauncherViewModel
import com.renrofen.sinology.databinding.LayoutActivitySplashBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.mainpage.MainPageActivity
import com.renrofen.tvlog.Log
import tv.newtv.ottsdk.NewtvSdk
import kotlin.concurrent.thread
import kotlin.system.exitProcess

@NBSInstrumented
open class SplashActivity<X> : BaseActivity<LayoutActivitySplashBinding>() {
    /**
     * The view model is created on first read, which happens in onPrivacyAgreed, so the provider
     * is built against an activity that is already created.
     */
    val viewModelLazy = lazy { ViewModelProvider(this)[LauncherViewModel::class.java] }
    val viewModel by viewModelLazy

    fun initNewtvSdk() {
        // The stored uuid is used first. When it is empty, a device id such as "aa:bb:cc:dd:ee:ff"
        // becomes "AABBCCDDEEFF" and then goes through macOrDefault.
        var uuid = UserParameterUtil.getUuid()
        if (uuid.isEmpty()) {
            uuid = DeviceUuid.getUuid(AppLibs.instance.appContext).replace(":", "").uppercase()
            uuid = uuid.macOrDefault()
        }
        Log.i("BaseActivity", "initNewtvSdk====mDeviceId==$uuid")
        // The SDK calls run on a new thread, so this method returns, and the caller logs its end,
        // before init has finished. MAC_WLAN is given the lowercased device id with its colons
        // kept, unlike the uuid passed to init.
        thread {
            NewtvSdk.getInstance().initRelink(AppBootstrap.getApplication())
            NewtvSdk.getInstance().setData("MAC_WLAN", DeviceUuid.getUuid(AppLibs.instance.appContext).lowercase().macOrDefaultWithFlag())
            NewtvSdk.getInstance().setDebugLevel(6)
            NewtvSdk.getInstance().setData("EXT_SET_BOOT_SERVER_ADDRESS", AppConfig.configValue("BOOT_GUIDE"))
            AppConfig.load()
            NewtvSdk.getInstance().init(
                AppBootstrap.getApplication(),
                "YOUR_NEWTV_APP_KEY",
                "YOUR_NEWTV_CHANNEL_ID",
                "YOUR_NEWTV_APP_SECRET",
                uuid
            )
        }
    }

    /**
     * 初始化神策数据
     */
    fun initSensorsData() {
        SensorManager.init(application, "YOUR_NEWTV_APP_KEY", "YOUR_NEWTV_CHANNEL_ID")
    }

    /**
     * 接入听云
     *
     */
    fun initTingYun() {
        // Debug and test-mode builds use one license key, and every other build uses the other.
        val mTYKey = if (AppLibs.instance.isDebug || AppLibs.instance.isTestMode)
            "YOUR_TINGYUN_DEBUG_KEY"
        else "YOUR_TINGYUN_RELEASE_KEY" //正式包

        Log.i("BaseActivity", "initTingYun")
        // The agent starts with the channel code and a redirect host from AppConfig. An empty
        // device id then falls back to a fixed identifier. The value of the parenthesised
        // expression is discarded; only the setUserIdentifier call inside also matters.
        NBSAppAgent.setLicenseKey(mTYKey)
            .setRedirectHost(AppConfig.configValue("APM_TINGYUN_PRIVATE"))
            .setDefaultCert(false)
            .encryptionRequired(false)
            .setChannelID(AppLibs.instance.channelCode)
            .enableLogging(true)
            .start(AppLibs.instance.appContext.applicationContext)
        (
                DeviceUuid.getUuid(AppLibs.instance.appContext.applicationContext).ifEmpty {
                    "02:00:00:00:00:00"
                }.also {
                    NBSAppAgent.setUserIdentifier(it)
                }
                )
        NBSAppAgent.setLogging(100)
    }

    open fun navigateNext() {
        startActivity(Intent(this@SplashActivity, MainPageActivity::class.java))
        finish()
    }

    fun showAuthDialog(tips: String) {
        // The dialog is non-cancelable, so Back cannot dismiss it, and the button's finish plus
        // exitProcess(0) is the only way out.
        val dialog = Dialog(this@SplashActivity, R.style.auth_dialog)
        dialog.setCancelable(false)
        dialog.show()
        //准备要添加的布局
        val inflate = LayoutInflater.from(this@SplashActivity).inflate(R.layout.layout_new_dialog_view, null, false)
        dialog.setContentView(inflate)
        val tipsView = inflate.findViewById<View>(R.id.id_dialog_msg_content) as TextView
        val btnView = inflate.findViewById<View>(R.id.id_dialog_btn)
        val win = dialog.window
        if (win != null) {
            // Size and dim are applied to the window after it is shown. If the window is null, the
            // dialog keeps its default size.
            win.attributes = win.attributes.apply {
                width = resources.getDimensionPixelOffset(R.dimen.width_1095px)
                height = resources.getDimensionPixelOffset(R.dimen.height_580px)
            }
            win.setDimAmount(0.0f)
        }
        val mac = DeviceUuid.getUuid(this@SplashActivity).uppercase()
        val dialogMac = inflate.findViewById<TextView>(R.id.id_dialog_mac)
        dialogMac.text = "MAC地址: " + mac.macOrDefaultWithFlag()
        tipsView.text = tips
        btnView.setOnClickListener {
            finish()
            exitProcess(0)
        }
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super and the end marker follows it, so the base class's setup is
        // measured. isTransferMode() makes the privacy check run with isLogin true only in
        // TransferActivity.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        observePrivacyPolicy(isLogin = isTransferMode())
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 隐私协议确认后，执行初始化逻辑。
     */
    override fun onPrivacyAgreed(agreed: Boolean) {
        // Without agreement nothing is started and no navigation ever happens.
        if (agreed) {
            Log.i("BaseActivity", "begin initCityCode")
            // 请求城市编码
            initCityCode()
            Log.i("BaseActivity", "end initCityCode")

            //角标
            Log.i("BaseActivity", "begin initCornerMark")
            initCornerMark()
            Log.i("BaseActivity", "end initCornerMark")

            //接入的第三方初始化接入
            Log.i("BaseActivity", "begin initTingYun")
            initTingYun()
            Log.i("BaseActivity", "end initTingYun")
            // 初始化神策SDK.
            Log.i("BaseActivity", "begin initSensor")
            initSensorsData()
            Log.i("BaseActivity", "end initSensor")

            // 登录SDK相关
            Log.i("BaseActivity", "begin initNewtvSdk")
            initNewtvSdk()
            Log.i("BaseActivity", "end initNewtvSdk")

            // "否" is recorded for a normal launch and "是" when the launch comes through
            // TransferActivity.
            SensorManager.startFlag = if (isTransferMode().not()) "否" else "是"
            // appOrigin goes through SensorManager, which runs it once the SDK has started.
            SensorManager.execute { notifyAppOrigin(this) }
            // This is derived the same way as the fallback uuid in initNewtvSdk: colons removed,
            // uppercased, then macOrDefault.
            AppLibs.instance.openId = DeviceUuid.getUuid(AppLibs.instance.appContext).replace(":", "").uppercase()
                .macOrDefault()
            Log.i("BaseActivity", "openId: " + AppLibs.instance.openId)
            viewModel.syncTime()
            // Each call of onPrivacyAgreed(true) adds another observer tied to this activity's
            // lifecycle.
            viewModel.result.observe(this) {
                onLaunchResult(it)
            }
        }
    }


    /**
     * 获取城市编码
     */
    fun initCityCode() {
        CityCodeManager.updateCityCode()
    }

    fun initCornerMark() {
        CornerMarkManager.getCornerMark()
    }

    /**
     * A successful result leaves through navigateNext, which subclasses redirect. A failed one
     * shows result.msg in the blocking dialog.
     */
    fun onLaunchResult(result: OperationResult) {
        SensorManager.isSdkStarted()
        if (result.isSuccess) {
            navigateNext()
        } else {
            showAuthDialog(result.msg)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }


    /**
     * TransferActivity overrides this to true, which selects the privacy-check mode and the
     * startFlag value.
     */
    open fun isTransferMode(): Boolean = false

    override fun onRestart() {
        // Begin and end calls wrap super so the instrumentation times the superclass work. When a
        // subclass runs, javaClass.name reports the subclass's name.
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    companion object {
        fun notifyAppOrigin(activity: SplashActivity<*>) {
            // This is run through SensorManager.execute. When getSensorTarget2 returns null, no
            // appOrigin event is sent.
            val target = SensorLib.getSensorTarget2(activity)
            target?.trackEvent("appOrigin")
        }

        /**
         * Does the same as the dialog button: it finishes the activity, then ends the process with
         * status 0.
         */
        @JvmStatic fun exitOnClickBridge(activity: SplashActivity<*>, v: View) { activity.finish(); exitProcess(0) }
    }
}
