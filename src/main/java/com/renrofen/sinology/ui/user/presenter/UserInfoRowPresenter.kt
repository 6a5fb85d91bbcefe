/*
 * Binds the "mine" row of the user centre: avatar, name, grouped id, account button, VIP purchase
 * text and validity, and the purchase-record and order entries. onBindViewHolder takes the given
 * UserInfoItem, or the shared UserStateHolder item if none is given, then runs four bind helpers.
 * Each helper fills its views and attaches click and focus listeners. Login state is worked out
 * again on every call by isLoggedIn. Every click goes to callback with the same action string and
 * is then reported to SensorsData. The presenter itself serves as the focus listener and zooms a
 * view in or out.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.cache.UserParameterUtil
import app.cache.ViewUtils
import app.user.presenter.ContentRow
import app.user.ui.UserStateHolder
import app.user.ui.listener.RowItemClickListener
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.UserInfo
import com.renrofen.sinology.code.bean.VipExpireInfo
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class UserInfoRowPresenter(var callback: RowItemClickListener? = null) : Presenter(), View.OnFocusChangeListener {

    /**
     * Row model with empty defaults; itemCount returns priority, which defaults to 0.
     */
    class UserInfoItem(
        var priority: Int = 0,
        var userInfo: UserInfo = UserInfo(),
        var vipExpireInfo: VipExpireInfo = VipExpireInfo()
    ) : ContentRow() {

        override val itemCount: Int get() {
            return priority
        }
    }

    /**
     * All views are looked up once, when the holder is built. The layout must place name, flag, id
     * and button inside group_mine_info, and the VIP texts inside group_vip_info.
     */
    class UserInfoRowViewHolder(itemView: View) : ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.iv_mine_avatar)
        // info
        private val mineInfoGroup: ViewGroup = itemView.findViewById(R.id.group_mine_info)
        val nameView: TextView = mineInfoGroup.findViewById(R.id.tv_user_name)
        val vipFlagView: ImageView = mineInfoGroup.findViewById(R.id.tv_user_vip_flag)
        var idView: TextView = mineInfoGroup.findViewById(R.id.tv_user_id)
        var accountButton: TextView = mineInfoGroup.findViewById(R.id.btn_account)
        // vip
        val vipInfoGroup: ViewGroup = itemView.findViewById(R.id.group_vip_info)
        val buyVipView: TextView = vipInfoGroup.findViewById(R.id.tv_buy_vip)
        val buyVipTipView: TextView = vipInfoGroup.findViewById(R.id.tv_buy_vip_tip)
        val validityView: TextView = vipInfoGroup.findViewById(R.id.tv_vip_validity_term)
        // order
        val buyRecordGroup: ViewGroup = itemView.findViewById(R.id.group_buy_record)
        val orderInfoGroup: ViewGroup = itemView.findViewById(R.id.group_order_info)
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // A null item or one of another type falls back to the shared item held by
        // UserStateHolder.
        val userInfoItem = item as? UserInfoItem ?: UserStateHolder.userInfoRowItem
        val userInfo = userInfoItem.userInfo
        val vipExpireInfo = userInfoItem.vipExpireInfo
        // This unchecked cast holds only for holders made by onCreateViewHolder here.
        val holder = viewHolder as UserInfoRowViewHolder
        if (isLoggedIn(userInfo)) {
            // When logged in, the avatar URL loads with the default avatar as both placeholder and
            // error image. Otherwise the default is shown directly.
            ViewUtils.loadImageFromUrl(
                holder.avatarView,
                userInfo.avatar,
                R.drawable.ic_mine_def_avatar,
                R.drawable.ic_mine_def_avatar
            )
        } else {
            ViewUtils.loadImage(holder.avatarView, R.drawable.ic_mine_def_avatar)
        }
        bindUserInfo(holder, userInfo)
        bindVipInfo(holder, userInfo, vipExpireInfo)
        bindInfoListeners(holder, userInfo)
        bindOrderListeners(holder, userInfo)
    }

    private fun bindUserInfo(holder: UserInfoRowViewHolder, userInfo: UserInfo) {
        Log.i("UserInfoRowPresenter", "updateMineInfo, name: ${userInfo.nickName}, id: ${userInfo.userId}")
        if (isLoggedIn(userInfo)) {
            holder.nameView.text = userInfo.nickName
            // The regex "...." matches any four characters, and "$0 " puts them back followed by a
            // space. For example, "12345678" becomes "1234 5678 ", with a trailing space, and
            // "123456" becomes "1234 56".
            holder.idView.text = ViewUtils.getFormattedString(
                R.string.user_mine_row_id, userInfo.sensitiveIdCard.replace("....".toRegex(), "$0 ")
            )
            holder.accountButton.text = ViewUtils.getString2(R.string.user_mine_row_btn_account)
            // The tag records which label is showing: 1 for account, 0 for login. The click
            // handler here does not read it and only passes the view on.
            holder.accountButton.tag = 1
        } else {
            holder.nameView.text = ViewUtils.getString2(R.string.user_name_def)
            holder.idView.text = ""
            holder.accountButton.text = ViewUtils.getString2(R.string.user_mine_row_btn_login)
            holder.accountButton.tag = 0
        }
        // Listeners are set again on every bind, which replaces those set on a recycled holder.
        holder.accountButton.setOnClickListener { v -> onLoginClick(this, v) }
        holder.accountButton.onFocusChangeListener = this
    }

    private fun bindVipInfo(holder: UserInfoRowViewHolder, userInfo: UserInfo, vipExpireInfo: VipExpireInfo) {
        // Inside run, this is the VIP name string. At 163, outside run, this is the presenter
        // again.
        vipExpireInfo.newTvVipName.run {
            holder.buyVipView.text = if (isBlank())
                ViewUtils.getString2(R.string.user_mine_row_buy_vip_def) else
                ViewUtils.getFormattedString(R.string.user_mine_row_buy_vip, this)
            // This hide can be undone below: when logged in, the flag's final visibility follows
            // vipExpireInfo.isVip, not the name.
            if (isBlank()) ViewUtils.hide(holder.vipFlagView)
        }
        if (isLoggedIn(userInfo)) {
            holder.buyVipTipView.text = ViewUtils.getString2(R.string.user_mine_row_buy_vip_tip)
            holder.validityView.text = vipExpireInfo.newTvVipTime
            if (vipExpireInfo.isVip) { ViewUtils.show(holder.vipFlagView) } else { ViewUtils.hide(holder.vipFlagView) }
        } else {
            holder.buyVipTipView.text = ""
            holder.validityView.text = ""
            ViewUtils.hide(holder.vipFlagView)
        }
        // The whole VIP group is the click and focus target, not its text views.
        holder.vipInfoGroup.setOnClickListener { v -> onVipClick(this, v) }
        holder.vipInfoGroup.onFocusChangeListener = this
    }

    private fun bindInfoListeners(holder: UserInfoRowViewHolder, userInfo: UserInfo) {
        holder.buyRecordGroup.setOnClickListener { v -> onInfoClick(this, v) }
        holder.buyRecordGroup.onFocusChangeListener = this
    }

    private fun bindOrderListeners(holder: UserInfoRowViewHolder, userInfo: UserInfo) {
        holder.orderInfoGroup.setOnClickListener { v -> onOrderClick(this, v) }
        holder.orderInfoGroup.onFocusChangeListener = this
    }

    /**
     * All four click handlers send the same "ROW_ACTION_USER_INFO" action. The receiver can tell
     * them apart only by the view. If callback is null, only the tracking call runs.
     */
    @SensorsDataInstrumented
    private fun onLoginClick(presenter: UserInfoRowPresenter, v: View) {
        presenter.callback?.onRowItemClick(v, "ROW_ACTION_USER_INFO")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onVipClick(presenter: UserInfoRowPresenter, v: View) {
        presenter.callback?.onRowItemClick(v, "ROW_ACTION_USER_INFO")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onInfoClick(presenter: UserInfoRowPresenter, v: View) {
        presenter.callback?.onRowItemClick(v, "ROW_ACTION_USER_INFO")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onOrderClick(presenter: UserInfoRowPresenter, v: View) {
        presenter.callback?.onRowItemClick(v, "ROW_ACTION_USER_INFO")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Both conditions must hold, so a userId of 0 counts as logged out even when UserParameterUtil
     * reports a login.
     */
    private fun isLoggedIn(userInfo: UserInfo) : Boolean =
        UserParameterUtil.isLoggedIn() && userInfo.userId != 0L

    /**
     * Must return UserInfoRowViewHolder, because onBindViewHolder casts to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_mine_row, parent, false)
        return UserInfoRowViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }

    /**
     * Shared by the account button, VIP group, purchase-record group and order group. A null view
     * is ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            v?.let { ViewUtils.zoomIn(it) }
        } else {
            v?.let { ViewUtils.zoomOut(it) }
        }
    }
}
