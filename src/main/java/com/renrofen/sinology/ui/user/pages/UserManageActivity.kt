/*
 * Shows the signed-in user's profile and membership details, lets the user cycle the gender
 * setting, and supports logout. onCreate wires listeners, subscribes to the shared UserStateHolder
 * LiveData, and then asks LoginViewModel for a forced user-info fetch. Successful results are
 * drawn into the views and cached in userInfo. The gender row's key handler changes that cached
 * object and sends it back through the view model. Focused rows zoom in, and logout clears the
 * stored user data and closes the page.
 */
package com.renrofen.sinology.ui.user.pages

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.code.bean.UserInfo
import com.renrofen.sinology.code.bean.VipExpireInfo
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.user.model.LoginViewModel
import com.renrofen.tvlog.Log
import app.cache.UserParameterUtil
import app.cache.ViewUtils.getFormattedString
import app.cache.hide
import app.cache.loadImageFromUrl
import app.cache.show
import app.cache.zoomIn
import app.cache.zoomOut
import app.user.ui.UserStateHolder
import com.renrofen.sinology.databinding.ActivityUserManageBinding

/**
 * The activity acts as its own click, focus and key listener, so one instance serves all the rows
 * and the logout button registered in initViews.
 */
class UserManageActivity : BaseActivity<ActivityUserManageBinding>(),
    View.OnClickListener,
    View.OnFocusChangeListener,
    View.OnKeyListener {

    /**
     * Used here only to request and update user info; results come back through UserStateHolder,
     * not through this view model's own state.
     */
    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     * 用户信息缓存数据
     */
    private var userInfo: UserInfo? = null

    /**
     * Non-success states are ignored, so the last bound user info stays on screen. Until the first
     * success, userInfo stays null and gender keys do nothing.
     */
    private fun onUserInfoChanged(state: UiState<UserInfo>) {
        if (state is UiState.Success) {
            bindUserInfo(state.data)
        }
    }

    /**
     * Any non-success state is replaced by a default VipExpireInfo, so a failed load overwrites
     * the earlier VIP text and flag rather than keeping them.
     */
    private fun onVipExpireChanged(state: UiState<VipExpireInfo>) {
        val vipExpireInfo = (state as? UiState.Success)?.data ?: VipExpireInfo()
        bindVipInfo(vipExpireInfo)
    }

    /**
     * Only the gender row shows both switch arrows and gets the key listener. All four interactive
     * views share one focus listener for zooming.
     */
    private fun initViews() {
        binding.groupManageId.itemTitle.text = getString(R.string.manage_page_item_title_id)
        binding.groupManagePhone.itemTitle.text = getString(R.string.manage_page_item_title_phone)
        binding.groupManageGender.itemTitle.text = getString(R.string.manage_page_item_title_gender)
        binding.groupManageGender.ivSwitchLeft.visibility = View.VISIBLE
        binding.groupManageGender.ivSwitchRight.visibility = View.VISIBLE

        binding.btnLogout.setOnClickListener(this)
        binding.groupManageGender.root.setOnKeyListener(this)

        binding.groupManageId.root.onFocusChangeListener = this
        binding.groupManagePhone.root.onFocusChangeListener = this
        binding.groupManageGender.root.onFocusChangeListener = this
        binding.btnLogout.setOnFocusChangeListener(this)
    }

    /**
     * 1 shows male and 2 shows female. Any other value, such as 0 or an out-of-range code, shows
     * the unset label.
     */
    private fun setGenderText(gender: Int) {
        val genderText = when(gender) {
            1 -> getString(R.string.gender_male)
            2 -> getString(R.string.gender_female)
            else -> getString(R.string.gender_unset)
        }
        binding.groupManageGender.itemContent.text = genderText
    }

    private fun bindUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo

        binding.tvUserName.text = userInfo.nickName
        binding.ivUserAvatar.loadImageFromUrl(userInfo.avatar, R.drawable.ic_mine_def_avatar, R.drawable.ic_mine_def_avatar)
        // The login-source icon shows only when type equals 11; otherwise it is GONE and takes no
        // layout space.
        binding.ivLoginFrom.visibility = if (userInfo.type == 11) View.VISIBLE else View.GONE

        binding.groupManageId.itemContent.text = userInfo.sensitiveIdCard
        // The phone shows only if it is exactly 11 characters long; an empty or 10-character value
        // leaves the field blank.
        binding.groupManagePhone.itemContent.text = if (userInfo.mobile.length == 11) userInfo.mobile else ""
        setGenderText(userInfo.gender)
    }

    /**
     * A null argument, or a blank newTvVipTime, gives empty text. A blank time also hides the
     * flag. Otherwise the flag follows isVip, and the text is formatted from the VIP name and
     * time.
     */
    private fun bindVipInfo(vipExpireInfo: VipExpireInfo?) {
        Log.d("UserManageActivity", "vipExpireInfo: $vipExpireInfo")
        binding.tvVipInfo.text = vipExpireInfo?.let {
            if (vipExpireInfo.newTvVipTime.isBlank()) {
                binding.tvUserVipFlag.hide()
                ""
            } else {
                if (vipExpireInfo.isVip) {
                    binding.tvUserVipFlag.show()
                } else {
                    binding.tvUserVipFlag.hide()
                }
                getFormattedString(R.string.member_page_vip_info, vipExpireInfo.newTvVipName, vipExpireInfo.newTvVipTime)
            } } ?: ""
        // This icon depends on UserParameterUtil.isVip(), not on vipExpireInfo, so it can disagree
        // with the flag above.
        binding.ivVipIcon.visibility = if (UserParameterUtil.isVip()) View.VISIBLE else View.GONE
    }

    /**
     * Logout clears the stored user data and then closes the page. Clicks with any other id are
     * ignored.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.btn_logout -> {
                UserParameterUtil.clearUserData()
                finish()
            }

            else -> {

            }
        }
    }

    /**
     * Views are wired first, observers are registered second, and only then is the refresh
     * requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeData()
        refreshUser()
    }

    /**
     * Applies to the ID, phone and gender rows and the logout button: gaining focus zooms the view
     * in, losing it zooms out.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            view?.let {
                it.zoomIn()
            }
        } else {
            view?.let {
                it.zoomOut()
            }
        }
    }

    /**
     * Always returns false, so the key is never consumed and default handling, such as focus
     * movement, still runs.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        userInfo?.let { userInfo ->
            when (view?.id) {
                R.id.group_manage_gender -> {
                    // Acts only on key release, so one press changes gender by exactly one step.
                    if (event?.action == KeyEvent.ACTION_UP) {
                        var gender: Int? = null
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                // Right steps forward through 0→1→2→0; for example, 2 becomes
                                // (2+1)%3 = 0.
                                gender = (userInfo.gender + 1) % 3
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                // Adding 3 before subtracting keeps the value non-negative, so
                                // left from 0 gives (0+3-1)%3 = 2 instead of -1.
                                gender = (userInfo.gender + 3 - 1) % 3
                            }
                        }

                        // Gender stays null for any other key, so nothing changes. Otherwise the
                        // cached object, which is the same instance the LiveData delivered, is
                        // changed in place, the label is redrawn, and the update is sent.
                        gender?.let {
                            userInfo.gender = it
                            setGenderText(userInfo.gender)
                            loginViewModel.updateUserInfo(userInfo)
                        }
                    }
                }

                else -> {}
            }
        }

        return false
    }

    private fun refreshUser() {
        // Called only from onCreate, so the data is not re-fetched when the page resumes.
        loginViewModel.getUserInfo(true)
    }

    /**
     * Observes app-wide holder LiveData, so user or VIP updates posted from elsewhere also redraw
     * this page while it is started.
     */
    private fun observeData() {
        UserStateHolder.userInfoLiveData.observe(this@UserManageActivity) { onUserInfoChanged(it) }
        UserStateHolder.vipExpireLiveData.observe(this@UserManageActivity) { onVipExpireChanged(it) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

}
