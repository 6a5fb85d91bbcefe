/*
 * Base activity that inflates the subclass's ViewBinding by reflection and registers itself with
 * ActivityStack and SensorLib until onDestroy. It also shows shared overlays: a tagged loading
 * spinner, an upgrade dialog limited to once a day and fed by otaViewModel.version, and a privacy
 * dialog driven by observePrivacyPolicy. binding and the source name are set only in onCreate, and
 * onDestroy dismisses any dialog still held.
 */
package com.renrofen.sinology.ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.activity.ActivityStack
import app.citycode.MmkvStore
import app.cache.TimeUtil
import app.update.UpgradeDialog
import app.report.NamedSource
import app.report.SensorLib
import com.renrofen.sinology.code.bean.UpVersion
import com.renrofen.sinology.code.ota.OTAViewModel
import com.renrofen.sinology.ui.dialog.PrivacyAgreementDialog
import com.renrofen.tvlog.Log
import java.lang.reflect.ParameterizedType
import java.text.SimpleDateFormat
import java.util.Date

open class BaseActivity<T : ViewBinding> : AppCompatActivity(),
    NamedSource {
    /**
     * Holds the creation time in milliseconds, set in onCreate; until then getSourceName returns
     * the text "null".
     */
    private var timestamp: String? = null

    lateinit var binding: T

    private var privacyDialog: PrivacyAgreementDialog? = null

    override fun getSourceName(): String {
        return timestamp.toString()
    }

    val otaViewModel: OTAViewModel by viewModels()

    fun checkUpdate() {
        otaViewModel.checkVersion(this)
    }

    /**
     * Subclasses return false to skip reflective inflation; binding then stays unset, and reading
     * it throws UninitializedPropertyAccessException.
     */
    open fun usesViewBinding() = true

    fun removeLoadingView() {
        val parent = findViewById<ViewGroup>(android.R.id.content)
        val view = parent.findViewWithTag<View>("LoadingView")
        // Returns quietly when no view tagged LoadingView is present, so extra calls are harmless.
        view ?: return

        parent.removeView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (usesViewBinding()) {
            // 使用反射从泛型中推导出来，通过泛型类型获取对应类型的类对象
            val bindIng =
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
            val method = bindIng.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )

            // The generated static inflate is invoked with a null receiver and attachToParent
            // false, so the root is added only by setContentView.
            binding = method.invoke(null, layoutInflater,
                findViewById<View>(android.R.id.content), false) as T
            // 获取类型中的方法inflate()方法对象
            // 执行该方法，加载Layout布局
            setContentView(binding.root)
        }

        timestamp = System.currentTimeMillis().toString()

        SensorLib.beginSensorTrack(this)

        ActivityStack.push(this)

        otaViewModel.version.observe(this, { version ->
            if (version == null) {
                Log.d("BaseActivity", "不需要更新")
            } else {
                showUpdateDialog(version)
            }
        })
    }

    private var currentDate: String? = null
    open fun showUpdateDialog(upVersion: UpVersion) {
        Log.d("BaseActivity", "onVerComplete: upVersion = $upVersion")

        // 更新弹窗每天只弹一次，强制更新除外
        val lastPopUpDialogDate =
            MmkvStore["last_pop_up_update_dialog_date", ""] as String
        currentDate =
            SimpleDateFormat("yyyy-MM-dd").format(Date(TimeUtil.instance.getServerTimeMillis()))

        Log.d(
            "BaseActivity",
            "onVerComplete: currentDate = $currentDate, lastPopUpDialogDate = $lastPopUpDialogDate"
        )

        // The dialog shows when the stored date differs from today's server date or the update is
        // forced; the empty default makes the first check show. Saving the date before showing
        // suppresses it until the next day even if the user declines.
        if (currentDate != lastPopUpDialogDate || upVersion.isForce) {
            Log.d("BaseActivity", "onVerComplete: dialog is show ")

            MmkvStore.put("last_pop_up_update_dialog_date",
                currentDate)

            val updateDialog = UpgradeDialog(this)
            updateDialog.show2(
                this,
                upVersion
            ) { isDoUpgrade: Boolean ->
                Log.d("BaseActivity", "on UpdateDialog click, is do upgrade = $isDoUpgrade")
            }
            // Kept so that onDestroy can dismiss the dialog along with the activity.
            this.updateDialog = updateDialog
        }
    }

    fun showLoadingView() {
        val parent = findViewById<ViewGroup>(android.R.id.content)
        var view = parent.findViewWithTag<View>("LoadingView")
        // Stops early when a spinner is already attached, so repeated calls add at most one.
        if (view != null) {
            return
        }
        view = LoadingView(this)
        // These centred wrap-content params replace the match-parent params that LoadingView sets
        // on itself in initView.
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER
        view.setLayoutParams(lp)
        view.tag = "LoadingView"
        parent.addView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.remove(this)

        SensorLib.endSensorTrack(this)

        privacyDialog?.dismiss()
        privacyDialog = null

        updateDialog?.dismiss()
        updateDialog = null
    }

    private var updateDialog: UpgradeDialog? = null

    fun observePrivacyPolicy(isLogin: Boolean) {
        // On false, the dialog is created at most once per activity; on true, an existing dialog
        // is dismissed. onPrivacyAgreed receives every value.
        PrivacyAgreementDialog.userAgreePolicyData.observe(this, {
            Log.i("BaseActivity", "showPrivacyPolicyDialogIfNecessary, agree = $it")
            if (!it) {
                if (privacyDialog == null) {
                    privacyDialog = PrivacyAgreementDialog(this)
                    privacyDialog?.show(isLogin)
                }
            } else {
                privacyDialog?.dismiss()
            }

            onPrivacyAgreed(it)
        })
    }

    open fun onPrivacyAgreed(agreed: Boolean){

    }

}
