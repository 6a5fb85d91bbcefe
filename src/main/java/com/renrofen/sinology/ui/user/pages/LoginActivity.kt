/*
 * Shows a login QR code and a promotional image, then closes once login completes and the user
 * dismisses the follow-up popup. Each onResume asks the view model for a QR code, and onPause
 * cancels that work, so the request runs only while the page is in the foreground. Two LiveData
 * observers feed the page: the QR state sets the QR image, and a true login flag shows the popup.
 * The popup's dismiss listener finishes the activity. Pressing D-pad down while not logged in
 * opens the agreement page.
 */
package com.renrofen.sinology.ui.user.pages

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.user.model.LoginViewModel
import com.renrofen.tvlog.Log
import app.cache.AppLibs
import app.cache.Terminal
import app.cache.loadImage
import app.cache.loadImageFromUrl
import app.citycode.ForwardInfoUtil
import app.citycode.ActivityLauncher.openH5
import app.ids.loadDrawable
import ui.user.popup.UserPopupWindow
import com.renrofen.sinology.databinding.ActivityLoginBinding

/**
 * 登录页面
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * Activity-scoped view model that supplies the QR-code state and the login flag, and whose
     * jobs are cancelled in onPause.
     */
    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     * Created lazily, but setupViews attaches its dismiss listener during onCreate, so it exists
     * from then on.
     */
    private val loginPopup: UserPopupWindow by lazy { UserPopupWindow(this@LoginActivity) }

    /**
     * Loading, error or any other non-success state falls back to the bundled default QR image. On
     * success, state.data goes to loadDrawable, with the same default drawable for both fallback
     * arguments.
     */
    private fun bindQrState(state: UiState<*>) {
        if (state is UiState.Success) {
            loadDrawable(binding.ivQrCode, AppLibs.instance.appContext, state.data, R.drawable.user_qr_default, R.drawable.user_qr_default)
        } else {
            binding.ivQrCode.loadImage(R.drawable.user_qr_default)
        }
    }

    /**
     * Only a true value shows the popup, anchored to the root view. A false value does nothing.
     */
    private fun onLoginFinished(loginFinished: Boolean) {
        // 登录完成
        if (loginFinished) {
            Log.v("LoginActivity", "Login finished, back to main page!")
            loginPopup.show(binding.root)
        }
    }

    /**
     * Dismissing the popup is the only path here that closes the login page.
     */
    private fun onPopupDismissed() {
        finish()
    }

    private fun onAgreementClicked(view: View) {
        Log.w("LoginActivity", "check agreement")
        // The appended suffix starts with "&", so it extends a query string already present in the
        // configured protocol path.
        openH5(this, Terminal.getConfigValue("HTML_PATH_PROTOCOL") + "&currentPage=user")
    }

    /**
     * Both observers are bound to this activity's lifecycle, so updates reach the views only while
     * it is started.
     */
    private fun observeViewModel() {
        loginViewModel.qrCodeState.observe(this) { bindQrState(it) }
        loginViewModel.loginState.observe(this) { onLoginFinished(it) }
    }

    private fun setupViews() {
        // A blank or empty config value uses the bundled tips image instead of a URL.
        val adUrl = Terminal.getConfigValue("LOGIN_AD")
        if (adUrl.isNotBlank()) {
            binding.ivLoginTips.loadImageFromUrl(adUrl, R.drawable.img_def_login_tips, R.drawable.img_def_login_tips)
        } else {
            binding.ivLoginTips.loadImage(R.drawable.img_def_login_tips)
        }
        loginPopup.setOnDismissListener { onPopupDismissed() }
        binding.btnCheckAgreement.setOnClickListener { onAgreementClicked(it) }
        // Initial focus goes to the agreement button, which the D-pad handler also clicks.
        binding.btnCheckAgreement.requestFocus()
    }

    /**
     * Acts only on the release of DPAD_DOWN, so one press gives one click. It also acts only when
     * loginState is exactly false, so a null value (nothing posted yet) or true is ignored. The
     * event is always passed to super, so normal focus movement still happens.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.action == KeyEvent.ACTION_UP && loginViewModel.loginState.value == false) {
                binding.btnCheckAgreement.performClick()
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with loadVipData in onResume, so every return to the foreground issues a fresh QR
        // request.
        loginViewModel.cancelJobs()
    }

    override fun onResume() {
        super.onResume()
        loadVipData()
    }

    /**
     * Runs on every resume, including after returning from the agreement web page.
     */
    private fun loadVipData() {
        Log.i("LoginActivity", "initData")
        loginViewModel.requestQrCode(forward = ForwardInfoUtil.buildForwardInfo(contentInfo = null, "/newVip?from=login&"))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

}
