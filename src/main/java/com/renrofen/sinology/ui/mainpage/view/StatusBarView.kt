/*
 * Top status bar for the main page that inflates one of two layouts and wires four SelectorView
 * buttons to open search, user or login, member center and the main page, reporting each click.
 * Each button zooms in and out on focus through this view's own focus listener. While attached to
 * a LifecycleOwner context, it observes UserStateHolder.userInfoLiveData and shows either the
 * user's avatar or a default icon on the user button. It also controls how focus enters the bar,
 * so arriving from outside lands on the buy-VIP button.
 */
package com.renrofen.sinology.ui.mainpage.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.resources.StyleableAttrs
import app.cache.UserParameterUtil
import app.cache.ViewUtils
import app.user.ui.UserStateHolder
import app.history.collect.coroutines.TrackReporter
import app.report.SensorLib
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.code.bean.UserInfo
import com.renrofen.sinology.ui.base.SelectorView
import com.renrofen.sinology.ui.mainpage.MainPageActivity
import com.renrofen.sinology.ui.mainpage.utils.record.RecordNumberUtils
import com.renrofen.sinology.ui.search.SearchActivity
import com.renrofen.sinology.ui.user.MemberCenterActivity
import com.renrofen.sinology.ui.user.UserActivity
import com.renrofen.sinology.ui.user.pages.LoginActivity
import com.renrofen.tvlog.Log
import java.util.ArrayList

class StatusBarView : ConstraintLayout, View.OnFocusChangeListener {
    /**
     * Lookups are deferred until first use, after the constructor has inflated the layout; each
     * can be null if the chosen layout lacks that id, which is why every use goes through ?.
     */
    private val searchBtnLazy = lazy { findViewById<SelectorView>(R.id.iv_status_bar_search) }
    private val userBtnLazy = lazy { findViewById<SelectorView>(R.id.iv_status_bar_user) }
    private val buyVipBtnLazy = lazy { findViewById<SelectorView>(R.id.iv_status_bar_bug_vip) }
    private val homeBtnLazy = lazy { findViewById<SelectorView>(R.id.iv_status_bar_home) }

    private val searchBtn get() = searchBtnLazy.value
    private val userBtn get() = userBtnLazy.value
    private val buyVipBtn get() = buyVipBtnLazy.value
    private val homeBtn get() = homeBtnLazy.value

    /**
     * Selects the inflated layout, and only style 1 also updates the user button's text label.
     */
    private var layoutStyle = 1

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr) {
        val styled = ctx.resources.obtainAttributes(attr, StyleableAttrs.StatusBarView)
        styled?.let {
            // Reads index 0 with a default of 1; any value other than 2, such as 3, falls back to
            // view_status_bar.
            layoutStyle = it.getInteger(0, 1)
            val idName = if (layoutStyle == 1) {
                R.layout.view_status_bar
            } else if (layoutStyle == 2) {
                R.layout.view_status_bar_2
            } else {
                R.layout.view_status_bar
            }
            LayoutInflater.from(ctx).inflate(idName, this, true)
            it.recycle()
        }
        var valueStr = RecordNumberUtils.getRecordTotalNumber("HOME_TOP")
        // The record number is shown only when it is not blank; otherwise record_num keeps the
        // visibility set in the layout.
        if (valueStr.trim().isNotEmpty()) {
            kotlin.run {
                findViewById<TextView>(R.id.record_num)?.visibility = View.VISIBLE
            }
            kotlin.run {
                findViewById<TextView>(R.id.record_num)?.text = valueStr
            }
        }
        searchBtn?.setOnClickListener { view: View ->
            TrackReporter.reportPanelClick(ctx, title = "搜索")
            SensorLib.getSensorTarget2(ctx)?.addSensors(SensorLib.TrackParam("searchWay", "panel顶部功能栏"))
            ctx.startActivity(Intent(ctx, SearchActivity::class.java))
        }

        userBtn?.setOnClickListener {
            // Login is checked at click time, so the same button opens UserActivity with a
            // pageType extra or LoginActivity depending on the current state.
            if (UserParameterUtil.instance.isLoggedIn()) {
                TrackReporter.reportPanelClick(ctx, title = "我的")
                ctx.startActivity(Intent(ctx, UserActivity::class.java)
                    .apply { putExtra("pageType", "我的页") })
            } else {
                TrackReporter.reportPanelClick(ctx, title = "登录")
                ctx.startActivity(Intent(ctx, LoginActivity::class.java))
            }
        }

        buyVipBtn?.setOnClickListener {
            TrackReporter.reportPanelClick(ctx, title = "开通会员")
            ctx.startActivity(Intent(ctx, MemberCenterActivity::class.java))
        }

        homeBtn?.setOnClickListener {
            TrackReporter.reportPanelClick(ctx, title = "首页")
            ctx.startActivity(Intent(ctx, MainPageActivity::class.java))
        }

        searchBtn?.onFocusChangeListener = this
        userBtn?.onFocusChangeListener = this
        buyVipBtn?.onFocusChangeListener = this
        homeBtn?.onFocusChangeListener = this
    }


    override fun addFocusables(views: ArrayList<View>?, direction: Int, focusableMode: Int) {
        // Until the bar holds focus, the buy-VIP button is the only candidate offered, so focus
        // moving in from any direction lands on it; once a child is focused, normal traversal
        // among all children applies. If the button is missing, no candidate is added.
        if (!hasFocus()) {
            buyVipBtn?.let { views?.add(it) }
            return
        }
        super.addFocusables(views, direction, focusableMode)
    }

    /**
     * Returns the same instance registered on attach, so a caller that removes it also affects
     * this view's registration.
     */
    fun getObserve(): Observer<UiState<UserInfo>> {
        return userStateObserver
    }

    /**
     * A single stored instance is needed so removeObserver on detach matches exactly the observer
     * registered on attach.
     */
    private val userStateObserver =
        Observer<UiState<UserInfo>> { onUserStateChanged(this, it) }

    private fun onUserStateChanged(statusBar: StatusBarView, it: UiState<UserInfo>) {
        Log.v("StatusBarView", "UserConstants userInfoStatus:$it ")
        when (it) {
            is UiState.Loading -> {
                // Loading and every non-Success state reset to the default icon only when logged
                // out; a logged-in user keeps the avatar already shown.
                if (!UserParameterUtil.instance.isLoggedIn()) {
                    statusBar.setUserImgBg(R.drawable.selector_panel_mine)
                }
            }
            is UiState.Success -> {
                val userInfo = it.data
                statusBar.setAvatarIconUrl(userInfo.avatar)
            }
            else -> {
                if (!UserParameterUtil.instance.isLoggedIn()) {
                    statusBar.setUserImgBg(R.drawable.selector_panel_mine)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.v("StatusBarView", "UserConstants isLogin:${UserParameterUtil.instance.isLoggedIn()}")
        // Observation is tied to the context's lifecycle, so nothing is registered when the
        // context is not a LifecycleOwner.
        if (context is LifecycleOwner) {
            UserStateHolder.userInfoLiveData.observe((context as LifecycleOwner), userStateObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (context is LifecycleOwner) {
            UserStateHolder.userInfoLiveData.removeObserver(userStateObserver)
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        view?.let {
            if (hasFocus) {
                ViewUtils.zoomIn(it)
            } else {
                ViewUtils.zoomOut(it)
            }
        }
    }

    fun setAvatarIconUrl(url: String?) {
        // In style 1 the label follows login state: "我的" with an avatar here, "登录" with the
        // default image in setUserImgBg.
        if (layoutStyle == 1) {
            userBtn?.setText("我的")
        }
        userBtn?.setAvatarIconUrl(url)
    }

    fun setUserImgBg(@DrawableRes resid: Int) {
        if (layoutStyle == 1) {
            userBtn?.setText("登录")
        }
        userBtn?.setImgBg(resid)
    }

}
