/*
 * Runs the member-center screen. It loads the product and price list, turns a chosen price into an
 * order, shows a payment or login QR code, and reflects the user's login and VIP state. onCreate
 * reads productId and forwardInfo from the intent, attaches the observers and requests the list.
 * Each product-list emission is bound into ProductListView, which then either restores the last
 * focused price or re-places the pending order, and finally restarts order polling. Price
 * callbacks and several observers go through placeOrder, which clears the QR code, cancels the
 * view model's jobs, records lastFocusId, and asks for a login QR code or a payment order
 * depending on login state. onPause resets lastFocusId and cancels all jobs, while onResume
 * restarts polling, re-places the pending order and refreshes the user info.
 */
package com.renrofen.sinology.ui.user

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.google.android.material.imageview.ShapeableImageView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.OrderResultBean
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.code.bean.UserInfo
import com.renrofen.sinology.code.bean.VipExpireInfo
import com.renrofen.sinology.databinding.ActivityMemberCenterBinding
import com.renrofen.sinology.pay.IPayCallBack
import com.renrofen.sinology.pay.PaySdkModel
import com.renrofen.sinology.pay.getPayDelegate
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.base.TypeFaceTextView
import com.renrofen.sinology.ui.user.bean.OrderReq
import com.renrofen.sinology.ui.user.bean.Price
import com.renrofen.sinology.ui.user.bean.ProductEntityResponse
import com.renrofen.sinology.ui.user.bean.ProductListReq
import com.renrofen.sinology.ui.user.model.LoginViewModel
import com.renrofen.sinology.ui.user.model.MemberCenterViewModel
import com.renrofen.sinology.ui.user.pages.LoginActivity
import com.renrofen.sinology.ui.user.widget.ProductListView
import com.renrofen.tvlog.Log
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.resources.ViewIds
import app.resources.DefaultFlags
import app.cache.ContentInfo
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.cache.ViewUtils
import app.citycode.ActivityLauncher
import app.citycode.ForwardInfoUtil
import app.mainpage.background.LogHelper
import app.user.ui.UserStateHolder
import app.history.collect.coroutines.TrackReporter
import ui.user.popup.DoubleCheckDialog
import ui.user.popup.VipBuySuccessWindow

/**
 * 会员中心Activity
 */
@NBSInstrumented
class MemberCenterActivity: BaseActivity<ActivityMemberCenterBinding>(),IPayCallBack {

    /**
     * The account is taken from the first product of the latest product list in
     * bindProductCopyright, so it stays empty until a list arrives.
     */
    fun getAccount(): String {
        return account
    }

    /**
     * This holds the price id recorded by the last placeOrder call. It is 0 before any order and
     * after onPause, and the productLiveData observer uses it to re-select that price.
     */
    fun getLastFocusId():Int{
        return lastFocusId
    }

    /**
     * An empty productId gives a request whose prdIds keeps its default value.
     */
    fun buildProductRequest(): ProductListReq {
        return parseProductRequest(if (productId.isNotEmpty()) productId else "")
    }

    /**
     * Splits on commas without trimming, so "12,34" becomes ["12","34"] and "12, 34" becomes
     * ["12"," 34"]. A null or empty string leaves prdIds unset. Splitting a non-empty string never
     * yields an empty list, so any non-empty input sets prdIds.
     */
    fun parseProductRequest(prdIds: String?): ProductListReq {
        val productIds = (prdIds?.takeIf { it.isNotEmpty() })?.split(",")
        return ProductListReq().apply {
            if (productIds != null && productIds.isNotEmpty()) this.prdIds = productIds
        }
    }

    /**
     * A null info clears the text and hides the icon. Otherwise the text depends only on
     * newTvVipTime and the icon only on isVip, so a VIP with a blank time shows the icon next to
     * empty text.
     */
    fun showVipExpireInfo(info: VipExpireInfo?) {
        if (info == null) {
            findViewById<TextView>(ViewIds.tv_vip_info).text = ""
            ViewUtils.hide(findViewById<ImageView>(ViewIds.iv_vip_icon))
        } else {
            // The result reads as the VIP name, two spaces, then the time, with each part in its
            // own color.
            val infoStr = SpannableStringBuilder()
            // 如果有具体时间才去展示具体时长
            if (!info.newTvVipTime.isBlank()) {
                val time = SpannableStringBuilder()
                val vipName = SpannableStringBuilder(info.newTvVipName)
                // The color span runs from 0 to the full name length, so it covers the whole name.
                vipName.setSpan(
                    ForegroundColorSpan(
                        AppLibs.instance.appContext.resources.getColor(R.color.member_page_vip_info)
                    ),
                    0,
                    vipName.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                infoStr.append(vipName)
                time.append(info.newTvVipTime)
                time.setSpan(
                    ForegroundColorSpan(
                        AppLibs.instance.appContext.resources.getColor(R.color.member_page_vip_info_days)
                    ),
                    0,
                    time.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                infoStr.append("  ")
                infoStr.append(time)
                findViewById<TextView>(ViewIds.tv_vip_info).text = infoStr
            } else {
                // A blank time clears any text left by an earlier call.
                findViewById<TextView>(ViewIds.tv_vip_info).text = ""
            }
            if (info.isVip) {
                ViewUtils.show(findViewById<ImageView>(ViewIds.iv_vip_icon))
            } else {
                ViewUtils.hide(findViewById<ImageView>(ViewIds.iv_vip_icon))
            }
        }
    }

    /**
     * forwardInfo is handed to the list view before the request is sent; the response comes back
     * through productLiveData.
     */
    fun refreshProductList(){
        findViewById<ProductListView>(ViewIds.view_product_list).setContentMsg(forwardInfo)
        memberViewModel.getProductList(buildProductRequest())
    }

    /**
     * Both view models are activity-scoped and use the default factory.
     */
    val memberViewModel: MemberCenterViewModel by viewModels {
        defaultViewModelProviderFactory
    }

    val loginViewModel: LoginViewModel by viewModels {
        defaultViewModelProviderFactory
    }

    // 信息通知窗口
    val infoPopup by lazy {
        // Created lazily, but setupListeners sets its dismiss listener during onCreate, so it
        // exists from then on; dismissing it finishes the activity.
        VipBuySuccessWindow(this)
    }
    // 二维码弹窗
    val qrDialog by lazy {
        // The same dialog is updated by placeOrder and by both QR observers, so it always shows
        // whichever bitmap was set last.
        DoubleCheckDialog(this)
    }
    // 三方支付
    val payDelegate by lazy {
        // The activity is passed for both arguments and also implements IPayCallBack, whose
        // urlFromSdk is handled below.
        getPayDelegate(this, this)
    }

    /**
     * Read from the "forwardInfo" extra, passed to the list view and used to build the login QR
     * forward path.
     */
    private var forwardInfo: ContentInfo? = null
    /**
     * Read from the "productId" extra; it is "" when the extra is missing.
     */
    private var productId: String = ""
    private var account:String = ""
    private var lastFocusId:Int = 0
    /**
     * Reset to false in onPause; the page view is reported only while this is false.
     */
    private var productViewReported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MemberCenterActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // The pay delegate is registered as a lifecycle observer before any order can be placed.
        lifecycle.addObserver(payDelegate)
        productId = intent.getStringExtra("productId") ?:""
        forwardInfo = intent.getParcelableExtra("forwardInfo")
        // Observers are attached once, before the list, polling, order reload and user info
        // refresh start, so their results reach the page.
        observeViewModel()
        refreshProductList()
        setupListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Both the regular jobs and the polling job are cancelled so none of them outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        memberViewModel.cancelAllJobs()
        memberViewModel.cancelPollingJob()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later intent reads see the new extras. The regular jobs are cancelled
        // before refetching, but the polling job is left running here.
        setIntent(intent)
        productId = intent?.getStringExtra("productId") ?:""
        forwardInfo = intent?.getParcelableExtra("forwardInfo")
        memberViewModel.cancelAllJobs()
        refreshProductList()
    }

    override fun onPause() {
        super.onPause()
        // Because lastFocusId is reset to 0, the next list emission normally finds no matching
        // price and takes the reloadPendingOrder path.
        productViewReported = false
        lastFocusId = 0
        memberViewModel.cancelAllJobs()
        memberViewModel.cancelPollingJob()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MemberCenterActivity::class.java.name)
        super.onResume()
        // Polling is restarted for every job the list view still holds before the pending order is
        // re-placed.
        queryPollingJobs()
        reloadPendingOrder()
        // 进入页面就刷新一次用户信息
        loginViewModel.getUserInfo()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    // 重新下个订单
    fun reloadPendingOrder() {
        // Returns without doing anything when the list view has no order request.
        val reqBody = findViewById<ProductListView>(ViewIds.view_product_list).getOrderReq() ?: return
        placeOrder(reqBody, getAccount())
    }

    // 展示提示弹窗
    fun showInfoPopup(expireDate: String) {
        // Cancels running jobs and refetches the list so it reflects the new VIP state, then shows
        // the popup anchored to the root view.
        memberViewModel.cancelAllJobs()
        memberViewModel.getProductList(buildProductRequest())
        infoPopup.setExpireDate(expireDate)
        infoPopup.show(findViewById<ConstraintLayout>(ViewIds.root_view))
    }

    @SuppressLint("SetTextI18n")
    fun bindProductCopyright(data: ProductEntityResponse){
        // All three values come from the first product only. An empty list blanks the views and
        // sets account to "".
        account = data.products.getOrNull(0)?.account?:""
        findViewById<TextView>(ViewIds.tv_copyright).text = data.products.getOrNull(0)?.copyright?:""
        findViewById<TextView>(ViewIds.tv_product_account).text = data.products.getOrNull(0)?.account?:""
        findViewById<TextView>(ViewIds.tv_record_no).text = data.products.getOrNull(0)?.recordNo?:""
    }

    fun queryPollingJobs(){
        // 轮询订单状态接口
        findViewById<ProductListView>(ViewIds.view_product_list).getPollingJobInfo()?.forEach { jobInfo ->
            memberViewModel.pollingVipResult(jobInfo["id"])
        }
    }

    override fun urlFromSdk(
        url: String?,
        newTvOrderResult: OrderResultBean<*>,
        price: Price?
    ) {
        // The condition holds only when price is null and selectPrice is not, and in that case it
        // only logs.
        if(price == null && price != findViewById<ProductListView>(ViewIds.view_product_list).selectPrice){
            Log.i(TAG,"price is change ${findViewById<ProductListView>(ViewIds.view_product_list).selectPrice} ${price}")
        }
        // A null url is turned into "" before the QR code is generated.
        memberViewModel.generatePayQrCode(url?:"")
        // When the flag is set, the QR code is still generated but no refresh job is started.
        if(DefaultFlags.defaultFlag){
            return
        }
        memberViewModel.startPayQrRefreshJob(newTvOrderResult)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // These lifecycle overrides wrap the super call with the tracing agent's begin and end
        // hooks.
        NBSAppInstrumentation.activityRestartBeginIns(MemberCenterActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MemberCenterActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MemberCenterActivity::class.java.name)
        super.onStop()
    }

    @SuppressLint("SetTextI18n")
    fun setupListeners() {
        findViewById<ProductListView>(ViewIds.view_product_list).run {
            //选择类目回调
            setPriceSelectCallback {
                // Choosing a price places an order with the account from the last product list.
                placeOrder(it,getAccount())
            }
            //价格点击回调
            onPriceOnClickCallback = { orderReq, selectPrice ->
                if(payDelegate.getPaySdkModel()== PaySdkModel.PAGE){
                    if(UserParameterUtil.isLoggedIn()){
                        memberViewModel.placeOrder(orderReq, selectPrice,payDelegate)
                    }else{
                        if(selectPrice.ifContinued){
                            startActivity(Intent(this@MemberCenterActivity, LoginActivity::class.java))
                        }
                    }
                }else{
                    //URL版本的SDK，续费资费展示二维码弹窗
                    if(selectPrice.ifContinued){
                        qrDialog.show()
                        TrackReporter.reportPriceClick(this@MemberCenterActivity, selectPrice.id.toString(),selectPrice.name)
                    }
                }
            }
        }
        // 关闭提示窗
        infoPopup.setOnDismissListener {
            // Closing the VIP success popup ends the screen.
            finish()
        }

        // 消费记录
        findViewById<TextView>(ViewIds.tv_consume_record).setOnClickListener { view ->
            TrackReporter.reportMembershipClick(this@MemberCenterActivity, "消费记录")
            // A logged-out user is sent to login instead, and the click is tracked on both paths.
            if(!UserParameterUtil.isLoggedIn()){
                startActivity(Intent(this@MemberCenterActivity, LoginActivity::class.java))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            ActivityLauncher.openOrderRecords(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 订购信息
        findViewById<TextView>(ViewIds.tv_order_info).setOnClickListener { view ->
            TrackReporter.reportMembershipClick(this@MemberCenterActivity, "订购信息")
            // Same login gate as the consume-record entry.
            if(!UserParameterUtil.isLoggedIn()){
                startActivity(Intent(this@MemberCenterActivity, LoginActivity::class.java))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            ActivityLauncher.openOrderInfo(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 未登录状态点击登录按钮
        findViewById<TextView>(ViewIds.tv_login).setOnClickListener { view ->
            TrackReporter.reportMembershipClick(this@MemberCenterActivity, "登录")
            // The login page opens only when the user is logged out, but the click is always
            // tracked.
            if(!UserParameterUtil.isLoggedIn()){
                startActivity(Intent(this@MemberCenterActivity, LoginActivity::class.java))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun observeViewModel() {
        memberViewModel.apply {
            // 价格列表
            productLiveData.observe(this@MemberCenterActivity) {
                // Reports the first product's id and name, and only when the list is non-empty.
                if(!productViewReported){
                    val products = it.products
                    if(products.isNotEmpty()){
                        TrackReporter.reportPageView(this@MemberCenterActivity, oriId = products[0].id.toString(), oriName = products[0].name)
                    }
                }
                bindProductCopyright(it)
                findViewById<ProductListView>(ViewIds.view_product_list).setProductData(it)
                // This finds the position of lastFocusId among the first product's prices. For
                // price ids [11,12] and lastFocusId 12, index is 1. A lastFocusId of 0 gives -1,
                // and a missing product gives null.
                val index = it.products.getOrNull(0)?.prices?.indexOfFirst {
                    getLastFocusId() == it.id
                }
                Log.i(TAG,"view_product_list: index:$index  lastFocusId:${getLastFocusId()}")
                // A null index is not -1, so it takes the setSelectPrice branch.
                if(index == -1){
                    // The previously focused price has disappeared from the list while the QR
                    // dialog is open. That is treated as the user already having signed up, so the
                    // dialog is closed with a notice.
                    if(qrDialog.isShowing){
                        qrDialog.dismiss()
                        Toast.makeText(this@MemberCenterActivity,"您已是该资费的签约用户, 无需重复购买",Toast.LENGTH_SHORT).show()
                    }
                    reloadPendingOrder()
                    // bindPrice runs after the reload so the dialog gets the current selection and
                    // account.
                    qrDialog.bindPrice(findViewById<ProductListView>(ViewIds.view_product_list).selectPrice,getAccount())
                }else{
                    findViewById<ProductListView>(ViewIds.view_product_list).setSelectPrice(index)
                }
                // Polling is restarted after every list update.
                queryPollingJobs()
            }
            // 支付二维码，仅登录后展示
            qrCodeLiveData.observe(this@MemberCenterActivity) {
                // Payment QR codes arriving while logged out are ignored.
                if (UserParameterUtil.isLoggedIn()) {
                    findViewById<ShapeableImageView>(ViewIds.iv_qr_code).setImageBitmap(it)
                    qrDialog.setQrBitmap(it)
                }
            }
            couponHintLiveData.observe(this@MemberCenterActivity) {
                // An empty hint is the reset placeOrder has already applied to the view. "-1" (the
                // coupon expired) drops running jobs and refetches the product list.
                if (it.isNullOrEmpty()) return@observe
                // Any other non-empty value is shown as the coupon hint text.
                if (it != "-1") {
                    findViewById<TextView>(ViewIds.tv_coupon_hint).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tv_coupon_hint).text = it
                } else {
                    memberViewModel.cancelAllJobs()
                    memberViewModel.getProductList(buildProductRequest())
                }
            }
            vipExpireHintLiveData.observe(this@MemberCenterActivity) {
                // The popup is shown only for a pair whose first value is true and whose second
                // value is not blank.
                if(it?.first == true){
                    if(!it.second.isNullOrBlank()){
                        showInfoPopup(it.second as String)
                    }
                }
            }
        }
        // 监听登录状态
        UserStateHolder.userInfoLiveData.observe(this) { state ->
            if (state is UiState.Success<*>) {
                val userInfo = state.data as UserInfo
                ViewUtils.loadImageFromUrl(
                    findViewById<ShapeableImageView>(ViewIds.iv_user_avatar), userInfo.avatar,
                    R.drawable.ic_mine_def_avatar, R.drawable.ic_mine_def_avatar
                )
                findViewById<TextView>(ViewIds.tv_user_name).text = userInfo.nickName
                // The regex matches each run of four characters and "$0 " appends a space to it,
                // so "1234567890" becomes "1234 5678 90".
                findViewById<TextView>(ViewIds.tv_user_id).text = this.getString(
                    R.string.member_page_user_id,
                    userInfo.sensitiveIdCard.replace("....".toRegex(), "$0 ")
                )
                findViewById<TextView>(ViewIds.tv_login).visibility = View.GONE
            } else {
                // Any state other than Success resets the avatar and name to defaults, clears the
                // id and shows the login button.
                ViewUtils.loadImage(findViewById<ShapeableImageView>(ViewIds.iv_user_avatar),R.drawable.ic_mine_def_avatar)
                findViewById<TextView>(ViewIds.tv_user_name).text = this.getString(R.string.user_name_def)
                findViewById<TextView>(ViewIds.tv_user_id).text = ""
                findViewById<TextView>(ViewIds.tv_login).visibility = View.VISIBLE
            }
        }

        // A successful login QR code goes to both the page and the dialog, and any other state
        // clears both. This shares those views with qrCodeLiveData, so the later emission wins.
        loginViewModel.qrCodeState.observe(this) {
            if (it is UiState.Success) {
                LogHelper.logDebug(TAG,"登录二维码成功返回了...设置给确认弹窗")
                findViewById<ShapeableImageView>(ViewIds.iv_qr_code).setImageBitmap(it.data as Bitmap)
                qrDialog.setQrBitmap(it.data as Bitmap)
            } else {
                LogHelper.logDebug(TAG,"登录二维码错误...设置给确认弹窗null")
                findViewById<ShapeableImageView>(ViewIds.iv_qr_code).setImageDrawable(null)
                qrDialog.setQrBitmap(null)
            }
        }

        loginViewModel.loginState.observe(this){
            Log.i(TAG, "Login finished? : $it")
            // The pending order is re-placed on every login-state emission, but the list is
            // refetched only when the emission is true.
            reloadPendingOrder()
            if(it==true){
                memberViewModel.getProductList(buildProductRequest())
            }
        }

        // 获取VIP状态
        UserStateHolder.vipExpireLiveData.observe(this) {
            // Only Success updates the VIP display; other states leave it as it was.
            if (it is UiState.Success<*>) {
                showVipExpireInfo(it.data as VipExpireInfo)
            }
        }

    }

    companion object {
        const val TAG = "MemberCenterActivity"
    }

    // 下单
    fun placeOrder(reqBody: OrderReq, account: String) {
        // When nothing is selected, both prdId and priceId fall back to 0.
        val selectPrice = findViewById<ProductListView>(ViewIds.view_product_list).selectPrice
        //包ID
        val prdId = selectPrice?.prdId?:0
        //资费ID
        val priceId = selectPrice?.id?:0
        LogHelper.logDebug(TAG,"===orderPriceChange====会员中心列表选中======priceId==${priceId}==prdId=${prdId}==${selectPrice?.name}==")
        // The old QR code is cleared from the page and the dialog before a new order starts.
        findViewById<ShapeableImageView>(ViewIds.iv_qr_code).setImageDrawable(null)
        qrDialog.setQrBitmap(null)
        memberViewModel.cancelAllJobs()
        findViewById<TextView>(ViewIds.tv_operation_tip).visibility = View.GONE
        findViewById<Group>(ViewIds.group_display_price).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_coupon_hint).visibility = View.GONE
        // Shows the account argument, which callers take from getAccount.
        findViewById<TextView>(ViewIds.tv_pay_account).text = account

        //记录当前选中的资费id
        lastFocusId = (findViewById<ProductListView>(ViewIds.view_product_list).selectPrice?.id?:0)
        Log.i(TAG,"lastFocusId:${lastFocusId}")
        val isLogin = UserParameterUtil.isLoggedIn()
        if(!isLogin) {
            // For prdId 5 and priceId 9, the forward path ends in
            // "vipPackageProductId=5&priceId=9&".
            loginViewModel.requestQrCode(0,ForwardInfoUtil.buildForwardInfo(forwardInfo,"/newVip?from=user_center&vipPackageProductId=${prdId}&priceId=${priceId}&"))
        }
        // A null priceDTO counts as a non-renewal price.
        val operation = reqBody.priceDTO?.isIfContinued?: false
        if(operation){
            // 续费
            if(payDelegate.getPaySdkModel()== PaySdkModel.PAGE){
                // 页面版本的SDK
                ViewUtils.hide(findViewById<AppCompatImageView>(ViewIds.iv_renew_tip))
                ViewUtils.show(findViewById<AppCompatImageView>(ViewIds.iv_page_pay_tip))
            }else{
                // URL版本的SDK
                findViewById<AppCompatImageView>(ViewIds.iv_renew_tip).post {
                    ViewUtils.show(findViewById<AppCompatImageView>(ViewIds.iv_renew_tip))
                }
                qrDialog.bindPrice(findViewById<ProductListView>(ViewIds.view_product_list).selectPrice,account)
            }
        }else{
            ViewUtils.hide(findViewById<AppCompatImageView>(ViewIds.iv_renew_tip))
            // For non-renewal prices, the page-pay tip appears only with the PAGE model when the
            // user is logged in.
            if(payDelegate.getPaySdkModel()== PaySdkModel.PAGE && isLogin){
                ViewUtils.show(findViewById<AppCompatImageView>(ViewIds.iv_page_pay_tip))
            }else{
                ViewUtils.hide(findViewById<AppCompatImageView>(ViewIds.iv_page_pay_tip))
            }
        }
        // Operation orders show the operation tip instead of the price, and build the payment QR
        // code straight from qrCodeLink only when the user is logged in.
        if(reqBody.isOperation){
            memberViewModel.cancelAllJobs()
            findViewById<TextView>(ViewIds.tv_operation_tip).visibility = View.VISIBLE
            findViewById<Group>(ViewIds.group_display_price).visibility = View.GONE
            // 显示支付码
            if(isLogin){
                memberViewModel.generatePayQrCode(reqBody.qrCodeLink)
            }
        }else{
            // A non-empty display price is set and shown in a posted runnable. An empty one only
            // clears the text, and the group stays hidden from the reset above.
            if (findViewById<ProductListView>(ViewIds.view_product_list).displayPrice.isNotEmpty()) {
                findViewById<TypeFaceTextView>(ViewIds.tv_display_price).post {
                    findViewById<TypeFaceTextView>(ViewIds.tv_display_price).text = findViewById<ProductListView>(ViewIds.view_product_list).displayPrice
                    findViewById<Group>(ViewIds.group_display_price).visibility = View.VISIBLE
                }
            } else {
                findViewById<TypeFaceTextView>(ViewIds.tv_display_price).text = ""
            }
            // The coupon hint job starts only for a positive coupon amount.
            if (reqBody.couponAmount > 0) {
                memberViewModel.startCouponHintJob(reqBody.couponAmount, reqBody.couponExpTime)
            }
            // Only the URL pay model orders from here. The PAGE model orders from
            // onPriceOnClickCallback.
            if(isLogin){
                if(payDelegate.getPaySdkModel()== PaySdkModel.URL){
                    memberViewModel.placeOrder(reqBody, findViewById<ProductListView>(ViewIds.view_product_list).selectPrice,payDelegate)
                }
            }
        }
    }

}
