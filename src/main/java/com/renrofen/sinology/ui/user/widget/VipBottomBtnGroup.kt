/*
 * A reusable bar of three buttons: renew, protocol and VIP introduction. Its init inflates the bar
 * and routes each button's click to a companion handler, which reports the button's text and opens
 * an H5 page whose path comes from a config key. dispatchKeyEvent keeps focus from leaving the bar
 * on a right key press, and requestChildFocus sends focus that first enters the group to the VIP
 * introduction button.
 */
package com.renrofen.sinology.ui.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ViewIds
import app.citycode.ActivityLauncher.openH5
import app.cache.Terminal
import app.history.collect.coroutines.TrackReporter
import com.renrofen.sinology.R
import com.renrofen.sinology.pay.canRenew

/**
 * VIP 底部按钮组 3个, 可单独被用作可复用 view 使用
 */
class VipBottomBtnGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_vip_bottom_btn_group, this, true)
        // Each handler receives the clicked view and casts it to TextView to read the label it
        // reports.
        findViewById<TextView>(ViewIds.renewBtn).setOnClickListener{
            onRenewClick(context, it)
        }
        findViewById<TextView>(ViewIds.protocolBtn).setOnClickListener{
            onProtocolClick(context, it)
        }
        findViewById<TextView>(ViewIds.vipIntroBtn).setOnClickListener{
            onVipIntroClick(context, it)
        }
    }

    companion object{

        /**
         * 从右键消费至焦点结束控制
         * @param keyCode
         * @param event
         */
        private fun VipBottomBtnGroup.dispatchFocusMoving(keyCode: Int, event: KeyEvent?): Boolean {
            // It returns true, meaning the event is consumed, only for DPAD_RIGHT when no
            // focusable view lies to the right inside this group; every other key returns false
            // and is dispatched normally.
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // 使该 focus 只能在3个 btn 之间移动
                    FocusFinder.getInstance().findNextFocus(
                            /* root = */
                            this,
                            /* focused = */
                            findFocus(),
                            /* direction = */
                            View.FOCUS_RIGHT
                    ) == null
                }
                else -> {
                    false
                }
            }
        }

        /**
         * 续费按钮点击
         * @param context
         * @param view
         */
        fun onRenewClick(context: Context, view: View?) {
            // 跳续费页面
            //判断是否可续费
            if (canRenew()) {
                //上报
                TrackReporter.reportMembershipClick(context, (view as TextView).text.toString())
                //跳转续费页面
                openH5(context, Terminal.getConfigValue("HTML_PATH_MANAGER_RENEWAL"))
            } else {
                //不可续费，toast提醒用户
                Toast.makeText(context, "暂不支持自动续费！", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * 开通协议点击
         * @param context
         * @param view
         */
        fun onProtocolClick(context: Context, view: View?) {
            // 跳用户协议页面
            //上报
            TrackReporter.reportMembershipClick(context, (view as TextView).text.toString())
            //跳转
            openH5(context, Terminal.getConfigValue("HTML_PATH_PROTOCOL") + "&currentPage=vip")
        }

        /**
         * 开通权益点击
         * @param context
         * @param view
         */
        fun onVipIntroClick(context: Context, view: View?) {
            //去往会员特点权益页
            //上报
            TrackReporter.reportMembershipClick(context, (view as TextView).text.toString())
            //跳转
            openH5(context, Terminal.getConfigValue("HTML_PATH_VIP_INTRODUCE"))
        }

        /**
         * 请求默认焦点
         */
        fun requestVipFocus(viewGroup: VipBottomBtnGroup){
            // The VIP introduction button is the default focus target when the group is entered.
            viewGroup.findViewById<TextView>(ViewIds.vipIntroBtn).requestFocus()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only ACTION_DOWN is checked, so the matching ACTION_UP still goes to the normal dispatch
        // path.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (dispatchFocusMoving(event.keyCode, event)) return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        // When focus first enters the group from outside, the request for the VIP introduction
        // button is posted. It therefore runs after the current focus change finishes and
        // overrides whichever child was about to take focus.
        if (!hasFocus()) {
            this.post {
                requestVipFocus(this)
            }
        }
        super.requestChildFocus(child, focused)
    }
}
