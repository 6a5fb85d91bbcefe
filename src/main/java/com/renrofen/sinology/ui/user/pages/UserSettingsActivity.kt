/*
 * Shows a settings screen of toggles backed by MmkvStore keys, plus two account actions: revoking
 * privacy consent and cancelling the account. On create, initSettings loads the stored toggle
 * values and registers this activity as listener for every item, then observeViewModel subscribes
 * to LogoutViewModel's two LiveData streams. Each resume re-queries logout status. That result
 * sets the cancel-account item's text and the shared cancelPending flag, which later decides
 * whether clicking the item revokes a pending cancellation or opens the logout web page.
 */
package com.renrofen.sinology.ui.user.pages

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.databinding.ActivityUserSettingsBinding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.dialog.PrivacyAgreementDialog
import com.renrofen.sinology.ui.user.bean.AuthorizeResult
import com.renrofen.sinology.ui.user.bean.LogoutQueryResult
import com.renrofen.sinology.ui.user.model.LogoutViewModel
import com.renrofen.sinology.ui.user.widget.UserSettingsItemView
import com.renrofen.tvlog.Log
import app.cache.AppConfig
import app.cache.AppLibs
import app.cache.Terminal
import app.cache.UserParameterUtil
import app.cache.concat
import app.citycode.ActivityLauncher
import app.citycode.MmkvStore
import app.activity.ActivityStack
import app.ui.settings.PlayerTypeHelper
import app.ui.settings.SettingsClickListener
import ui.user.popup.CancelAgreementPopup
import java.net.URLEncoder
import kotlin.system.exitProcess

@NBSInstrumented
class UserSettingsActivity : BaseActivity<ActivityUserSettingsBinding>(), UserSettingsItemView.ItemListener {

    /**
     * Scoped to this activity through viewModels(), so it survives configuration changes and keeps
     * delivering to the observers registered in onCreate.
     */
    private val viewModel: LogoutViewModel by viewModels()

    /**
     * Built lazily on first access, which happens in initSettings when its confirm listener is
     * attached.
     */
    private val authDialog: CancelAgreementPopup by lazy {
        CancelAgreementPopup(this)
    }

    /**
     * True only after the latest status query returned status 1; every other query outcome, and a
     * revoke that returns error_code 0, sets it back to false.
     */
    private var cancelPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        initSettings()
        observeViewModel()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onPause() {
        super.onPause()
        // Stops in-flight requests when leaving; onResume queries again, so status is refreshed
        // whenever the screen returns.
        viewModel.cancelJobs()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        // Runs on every resume, not just creation, so the cancel-account item reflects anything
        // done in the logout web page opened from this screen.
        requestLogoutStatus()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun initSettings() {
        binding.settingsItemPlayerType.setChecked(PlayerTypeHelper.useSystemMediaPlayer())
        // Each toggle reads false when its key has never been stored; onGroupItemClick writes
        // these same keys.
        binding.settingsItemRecommend.setChecked(MmkvStore.get("PREFS_KEY_RECOMMEND", false) as Boolean)
        binding.settingsItemAd.setChecked(MmkvStore.get("PREFS_KEY_AD", false) as Boolean)
        binding.settingsItemMsg.setChecked(MmkvStore.get("PREFS_KEY_MSG", false) as Boolean)
        binding.settingsItemActivity.setChecked(MmkvStore.get("PREFS_KEY_ACTIVITY", false) as Boolean)

        binding.settingsItemCancelAuth.setOnItemListener(this)
        binding.settingsItemCancelAccount.setOnItemListener(this)
        binding.settingsItemPlayerType.setOnItemListener(this)
        binding.settingsItemRecommend.setOnItemListener(this)
        binding.settingsItemAd.setOnItemListener(this)
        binding.settingsItemMsg.setOnItemListener(this)
        binding.settingsItemActivity.setOnItemListener(this)

        binding.settingsItemPlayerType.requestInitialFocus()
        authDialog.setConfirmClickListener(SettingsClickListener.INSTANCE)
    }

    private fun requestLogoutStatus() {
        viewModel.queryLogout()
    }

    private fun observeViewModel() {
        viewModel.logoutQueryState.observe(this, Observer {
            onLogoutQueryResult(it)
        })
        viewModel.cancelLogoutState.observe(this, Observer {
            onAuthorizeResult(it)
        })
    }

    /**
     * Anything other than Success, including null, takes the failure branch and clears
     * cancelPending.
     */
    private fun onLogoutQueryResult(uiState: UiState<*>?) {
        if (uiState is UiState.Success<*>) {
            Log.i("UserSettingsActivity", "queryLogoutResult Success! ${uiState.data}")
            // The cast expects the success payload to be a LogoutQueryResult; any other type
            // throws ClassCastException.
            val logoutQueryResult = uiState.data as LogoutQueryResult
            // Status 1 shows the combined revoke text and arms cancelPending; status 4 shows the
            // apply text with a failure description; any other status shows the apply text with
            // the item's default description.
            when (logoutQueryResult.status) {
                1 -> {
                    val texts = concat(
                        getString(R.string.settings_page_item_cancel_act_revoke),
                        getString(R.string.settings_page_item_cancel_act_ing)
                    )
                    binding.settingsItemCancelAccount.setTexts(texts)
                    binding.settingsItemCancelAccount.setDesc(getString(R.string.settings_page_item_desc_cancel_act_ing))
                    cancelPending = true
                }
                4 -> {
                    val text = getString(R.string.settings_page_item_cancel_act_apply)
                    binding.settingsItemCancelAccount.setTexts(text)
                    binding.settingsItemCancelAccount.setDesc(getString(R.string.settings_page_item_desc_cancel_act_failed))
                    cancelPending = false
                }
                else -> {
                    val text = getString(R.string.settings_page_item_cancel_act_apply)
                    binding.settingsItemCancelAccount.setTexts(text)
                    binding.settingsItemCancelAccount.setDesc()
                    cancelPending = false
                }
            }
        } else {
            Log.w("UserSettingsActivity", "queryLogoutResult Failed!")
            val text = getString(R.string.settings_page_item_cancel_act_apply)
            binding.settingsItemCancelAccount.setTexts(text)
            binding.settingsItemCancelAccount.setDesc("")
            cancelPending = false
        }
    }

    /**
     * Acts only when a cancellation is pending and the revoke call reports error_code 0; otherwise
     * the item keeps what the last status query set.
     */
    private fun onAuthorizeResult(uiState: UiState<*>?) {
        if (uiState is UiState.Success<*>) {
            if (cancelPending) {
                val authorizeResult = uiState.data as AuthorizeResult
                if (authorizeResult.error_code == 0) {
                    cancelPending = false
                    val text = getString(R.string.settings_page_item_cancel_act_apply)
                    binding.settingsItemCancelAccount.setTexts(text)
                    binding.settingsItemCancelAccount.setDesc()
                }
            }
        }
    }

    /**
     * Cancel-auth opens the consent popup. Cancel-account branches three ways: not logged in shows
     * a toast, a pending cancellation calls cancelLogout, otherwise it builds and opens the logout
     * page URL.
     */
    override fun onItemButtonClick(view: View, selected: Boolean) {
        when (view?.id ?: -1) {
            R.id.settings_item_cancel_auth -> {
                // 取消授权
                Log.w("UserSettingsActivity", "User disagree privacy protocol!")
                authDialog.show(binding.root)
            }
            R.id.settings_item_cancel_account -> {
                // 注销账号
                val userParaUtil = UserParameterUtil
                if (!userParaUtil.isLoggedIn()) {
                    Toast.makeText(this, "您尚未登录！", Toast.LENGTH_SHORT).show()
                } else if (cancelPending) {
                    viewModel.cancelLogout()
                } else {
                    // The forward value carries its own ? and & unencoded inside params; the whole
                    // params string is encoded once below when it is wrapped into the outer URL.
                    var params = "oauth2-ucenter/oauth2/loginForNotDevice?client_id=${
                        AppLibs.getInstance2().clientId
                    }&channel_code=${
                        AppLibs.getInstance2().channelCode
                    }&forward=logoutOthers?AppName=${
                        getString(R.string.app_name)
                    }&qua=${
                        userParaUtil.getDeviceParams()
                    }&uuid=${userParaUtil.getUuid()}"
                    // The USER host is prepended so params becomes an absolute URL before
                    // encoding.
                    val hostUrl = AppConfig.getHost("USER")
                    params = "$hostUrl$params"
                    val gotoUrl = Terminal.getConfigValue("HTML_PATH_LOGOUT")
                    // URLEncoder with UTF-8 escapes ?, & and = so the inner URL travels as the
                    // single url parameter, e.g. "a?b=1&c=2" becomes "a%3Fb%3D1%26c%3D2".
                    val finalUrl = "${gotoUrl}?url=${
                        URLEncoder.encode(params, "UTF-8")
                    }"
                    Log.i("UserSettingsActivity", "final url: $finalUrl")
                    ActivityLauncher.openH5(this, finalUrl)
                }
            }
        }
    }

    /**
     * Only changes with fromUser true are persisted. A state of exactly 100 stores true and any
     * other value stores false.
     */
    override fun onGroupItemClick(view: View, state: Int, fromUser: Boolean) {
        if (fromUser) {
            when (view?.id ?: -1) {
                R.id.settings_item_recommend -> {
                    MmkvStore.put("PREFS_KEY_RECOMMEND", state == 100)
                }
                R.id.settings_item_ad -> {
                    MmkvStore.put("PREFS_KEY_AD", state == 100)
                }
                R.id.settings_item_msg -> {
                    MmkvStore.put("PREFS_KEY_MSG", state == 100)
                }
                R.id.settings_item_activity -> {
                    MmkvStore.put("PREFS_KEY_ACTIVITY", state == 100)
                }
                R.id.settings_item_player_type -> {
                    // Unlike the other toggles, this key stores the boolean as the string "true"
                    // or "false", and the toast appears only when the state is 100.
                    MmkvStore.put("PREFS_KEY_PLAYER_TYPE", (state == 100).toString())
                    if (state == 100) {
                        Toast.makeText(this, "为了此设备更好的播放效果，已切换成系统播放器", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The state monitor is told before super.onStart, mirroring onStop, so the start is
        // recorded even if base handling fails.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun onExitClick(view: View?) {
            MmkvStore.put(PrivacyAgreementDialog.agreePolicyKey, false)
            UserParameterUtil.clearUserData()
            ActivityStack.exit()
            exitProcess(0)
        }
    }

}
