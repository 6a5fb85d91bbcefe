/*
 * Drives a member-centre purchase screen: it loads purchasable products, places orders through an
 * IPayDelegate, draws and periodically refreshes the pay QR code, polls VIP status after an order,
 * and counts down a coupon's expiry. Results leave only through the LiveData fields, and polling
 * also writes the shared UserStateHolder.vipExpireLiveData. Each operation keeps its coroutine in
 * its own Job field, and starting it again cancels the earlier run of the same kind. All
 * coroutines use viewModelScope, so they stop when the ViewModel is cleared.
 */
package com.renrofen.sinology.ui.user.model

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.AppLibs
import app.cache.Terminal
import app.cache.TimeUtil
import app.cache.UserParameterUtil
import app.cache.ViewUtils
import app.cache.styleSpan
import app.cache.collectSafely
import app.cache.colorSpan
import app.cache.concat
import app.cache.getPixelOffset
import app.citycode.DateUtil
import app.citycode.QrCodeUtil
import app.net.auth.NetworkClient as HttpClient
import app.user.ui.UserStateHolder
import com.google.gson.Gson
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.OrderResultBean
import com.renrofen.sinology.code.bean.ProductSuggestEntity
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.code.bean.VipExpireInfo
import com.renrofen.sinology.pay.IPayDelegate
import com.renrofen.sinology.ui.player.bean.UserVipInfo
import com.renrofen.sinology.ui.user.bean.OrderReq
import com.renrofen.sinology.ui.user.bean.Price
import com.renrofen.sinology.ui.user.bean.ProductEntityResponse
import com.renrofen.sinology.ui.user.bean.ProductListReq
import com.renrofen.tvlog.Log
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class MemberCenterViewModel : ViewModel() {

    private var productListJob: Job? = null
    private var payQrRefreshJob: Job? = null
    private var placeOrderJob: Job? = null
    private var generateQrJob: Job? = null
    private var couponHintJob: Job? = null
    private var pollingJob: Job? = null
    /**
     * Public and never assigned inside this class; cancelAllJobs cancels whatever job is stored
     * here.
     */
    var vipJob: Job? = null

    val productLiveData = MutableLiveData<ProductEntityResponse>()
    val qrCodeLiveData = MutableLiveData<Bitmap?>()
    val couponHintLiveData = MutableLiveData<String?>()
    /**
     * Pair(false, "") means no purchase hint; pollingVipResult sets true plus the new expire-time
     * string once a purchase extends an existing VIP.
     */
    val vipExpireHintLiveData = MutableLiveData<Pair<Boolean, String?>?>(Pair(false, ""))

    /**
     * productListJob and pollingJob are left running here; polling is stopped only through
     * cancelPollingJob.
     */
    fun cancelAllJobs() {
        placeOrderJob?.cancel()
        payQrRefreshJob?.cancel()
        generateQrJob?.cancel()
        couponHintJob?.cancel()
        vipJob?.cancel()
    }

    fun cancelPollingJob() {
        pollingJob?.cancel()
    }

    /**
     * Thresholds use a strict >, so a day is shown only from 24 whole hours. Examples: 45 gives
     * "00:00:45"; 3725 gives "01:02:05"; 90000 gives minutes 1500, hours 25, day 1, so "1天", and
     * the leftover hours are dropped.
     */
    private fun formatDuration(seconds: Long): String {
        val totalSeconds = seconds.toInt()
        val minutes = if (totalSeconds > 60) totalSeconds / 60 else 0
        val hours = if (minutes > 60) minutes / 60 else 0
        val day = if (hours > 23) hours / 24 else 0
        return if (day > 0) {
            "${day}天"
        } else if (seconds < 60) {
            String.format("00:00:%02d", seconds % 60)
        } else if (seconds < 60 * 60) {
            String.format(
                "00:%02d:%02d",
                seconds / 60,
                seconds % 60
            )
        } else {
            // Seconds left after removing whole hours, used to get the minutes field; 3725 leaves
            // 125, which is 2 minutes.
            val minLeft = seconds % 3600
            String.format(
                "%02d:%02d:%02d",
                seconds / 3600,
                minLeft / 60,
                seconds % 60
            )
        }
    }

    fun generatePayQrCode(url: String) {
        // Cancelling first means only the newest URL can post a bitmap, so a slow older render
        // cannot overwrite a newer QR code.
        generateQrJob?.cancel()

        // A failed render is only logged, and qrCodeLiveData keeps its previous bitmap.
        val eh = CoroutineExceptionHandler { _, e ->
            Log.e("MemberCenterViewModel", "generatePayQrCode Exception: ${e.message}")
        }
        generateQrJob = viewModelScope.launch(eh) {
            // Builds the bitmap on Dispatchers.Default, away from the main thread. Its size comes
            // from the 420px dimension resources, and it uses a white colour argument.
            val qrCode = withContext(Dispatchers.Default) {
                QrCodeUtil.createQrBitmap(
                    url,
                    getPixelOffset(R.dimen.width_420px),
                    getPixelOffset(R.dimen.height_420px),
                    Color.WHITE
                )
            }
            qrCodeLiveData.postValue(qrCode)
        }
    }

    fun getProductList(
        req: ProductListReq
    ) {
        productListJob?.cancel()
        productListJob = viewModelScope.launch {
            val orderApi = HttpClient.payApi
            val flow = orderApi.getProductList(req)
                .flowOn(Dispatchers.Default)
                .map { productBean ->
                    if (productBean.statusCode == "1") {
                        // A product gets an extra price only when a terminal entry keyed by its id
                        // has both images and a JSON value.
                        for (product in productBean.response.products) {
                            val bean = Terminal.getTerminalValueBean("PRODUCT_TIP_${product.id}")
                            if (bean != null && bean.image1.isNotEmpty() && bean.image2.isNotEmpty() && bean.value.isNotEmpty()) {

                                // The extra entry copies the ifUpgraded flag of the first real
                                // price, or false when the product has no prices.
                                val ifRecommend = if (product.prices.isNotEmpty()) {
                                    product.prices[0].ifUpgraded
                                } else {
                                    false
                                }
                                val image1OfTip = bean.image1
                                val image2OfTip = bean.image2

                                val suggest = Gson().fromJson(
                                    bean.value,
                                    ProductSuggestEntity::class.java
                                )
                                // The operation entry goes in at index 0, ahead of the real
                                // prices, so prices [A, B] become [tip, A, B]. product.prices is
                                // replaced in place, so the posted response carries it.
                                val prices = mutableListOf(
                                    Price(
                                        ifUpgraded = ifRecommend,
                                        image1 = image1OfTip,
                                        image2 = image2OfTip,
                                        isOperation = true,
                                        qrCodeLink = suggest.qrCodeLink
                                    )
                                )
                                prices.addAll(product.prices)
                                product.prices = prices
                            }

                        }
                    }
                    productBean
                }
            flow.collectSafely(
                onSuccess = { productBean ->
                    if (productBean.statusCode == "1") {
                        productLiveData.postValue(productBean.response)
                    }
                }
            )
        }
    }

    /**
     * 下单
     */
    fun placeOrder(
        order: OrderReq,
        price: Price?,
        payDelegate: IPayDelegate
    ) {
        placeOrderJob?.cancel()
        placeOrderJob = viewModelScope.launch {
            val orderApi = HttpClient.payApi
            val header = UserParameterUtil.instance.getAuthHeader()
            // A null priceDTO counts as not continued. This flag lets the delegate choose the
            // order endpoint URL.
            val isIfConstinued = order.priceDTO?.isIfContinued ?: false

            val flow = orderApi
                .submitOrder(payDelegate.getOrderApiUrl(isIfConstinued), header, order)
                .flowOn(Dispatchers.Default)
            flow.collectSafely(
                onSuccess = { netBean ->
                    val bean = payDelegate.getOrderResultBean(netBean)
                    if (bean.errorCode == 0) {
                        Log.i("MemberCenterViewModel", "OrderResult: success")
                        payDelegate.startPay(bean, price, order)
                    } else {
                        Log.i(
                            "MemberCenterViewModel",
                            "OrderResult: fail errorCode:${bean.errorCode} errorMessage:${bean.errorMessage}"
                        )
                    }
                }
            )
        }
    }

    /**
     * 下单成功后查询结果
     */
    fun pollingVipResult(orderId: String?) {
        // Repeats every 2 seconds with no exit condition, so it runs until cancelPollingJob, a new
        // call, or ViewModel clearing cancels it.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            while (true) {
                val flow = HttpClient.payApi
                    .getVipInfo(
                        UserParameterUtil.instance.getAuthHeader(),
                        AppLibs.instance.appKey,
                        orderId
                    )
                    .flowOn(Dispatchers.Default)
                    .catch { e ->
                        Log.e("MemberCenterViewModel", "pollingVipResult Failed: ${e.message}")
                    }
                flow.collect {

                    if (it.errorCode == "0") {
                        val previous = UserStateHolder.vipExpireLiveData.value
                        // isVipInit is true when the shared state holds no Success yet, for
                        // example Loading or the first load, and then there is nothing to compare
                        // against.
                        val isVipInit = previous !is UiState.Success<*>
                        val vipExpireInfo = if (!isVipInit) {
                            (previous as UiState.Success<*>).data as VipExpireInfo
                        } else {
                            VipExpireInfo()
                        }
                        val isVipNow = it.toVipExpireInfo()
                        Log.i("MemberCenterViewModel", "isVipInit? $isVipInit")
                        // The hint fires only when an earlier Success existed and the new expiry
                        // is later, e.g. previous 1000 ms and new 2000 ms. Because of the
                        // !isVipInit check, the Pair's first value is always true here.
                        if (isVipNow.newTvVipTimeMillis > vipExpireInfo.newTvVipTimeMillis && !isVipInit) {
                            vipExpireHintLiveData.value =
                                Pair(!isVipInit, it.rights?.get(0)?.expireTime)
                        }
                        UserStateHolder.vipExpireLiveData.value = UiState.Success(isVipNow)
                    } else {
                        // A non-"0" code resets the shared VIP state to Loading, so the next
                        // successful round counts as initial and shows no hint.
                        UserStateHolder.vipExpireLiveData.value = UiState.Loading
                    }
                }

                delay(2000)
            }
        }
    }

    fun startCouponHintJob(couponDeduction: Int, couponExpTime: String) {
        couponHintJob?.cancel()
        // Clears any old hint before checking the expiry, so an empty couponExpTime leaves an
        // empty hint and starts no job.
        couponHintLiveData.postValue("")
        if (couponExpTime.isEmpty()) return
        couponHintJob = viewModelScope.launch {
            while (true) {

                val couponHint = kotlin.run {
                    // The expiry is parsed again every second, with the device's default time
                    // zone, and compared against device time.
                    val expireTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(couponExpTime)
                    val durationMillis = expireTime.time - System.currentTimeMillis()
                    if (durationMillis / 1000 > 0) {
                        "券已减${
                            BigDecimal.valueOf(couponDeduction.toLong()).divide(BigDecimal(100))
                        }元 ${formatDuration(durationMillis / 1000)}后失效"
                    } else {
                        "-1"
                    }
                }
                Log.i("MemberCenterViewModel", "couponHintJob: running $couponHint")
                couponHintLiveData.postValue(couponHint)
                // "-1" is posted to observers as an expired marker. The job then cancels itself,
                // and the cancellation takes effect at the following delay.
                if (couponHint == "-1") {
                    couponHintJob?.cancel()
                }
                delay(1000)
            }
        }
    }

    /**
     * 按二维码有效期定时刷新支付二维码
     */
    fun startPayQrRefreshJob(orderResult: OrderResultBean<*>) {
        payQrRefreshJob?.cancel()
        payQrRefreshJob = viewModelScope.launch {
            // 第一次二维码刷新时直接复用下单返回的二维码
            delay(orderResult.response!!.qrExpireTime.toLong() * 60 * 1000)
            while (true) {
                val flow = HttpClient.payApi
                    .refreshOrderQrInfo(
                        UserParameterUtil.instance.getAuthHeader(),
                        orderResult.response?.code ?: ""
                    )
                    .flowOn(Dispatchers.Default)
                    .catch { e ->
                        e.printStackTrace()
                    }
                flow.collectSafely(
                    onSuccess = { netBean ->
                        if (netBean.errorCode == 0) {
                            Log.i("MemberCenterViewModel", "OrderResult: success")
                            // Each successful refresh goes through generatePayQrCode, which
                            // replaces the bitmap in qrCodeLiveData.
                            generatePayQrCode(
                                url = netBean.response?.qrCodeUrl ?: ""
                            )
                        } else {
                            // A refresh error stops the loop. The cancellation takes effect at the
                            // delay below, so no further refresh is made.
                            payQrRefreshJob?.cancel()
                            Log.i(
                                "MemberCenterViewModel",
                                "OrderResult: fail errorCode:${netBean.errorCode} errorMessage:${netBean.errorMessage}"
                            )
                        }
                    }
                )
                delay(orderResult.response!!.qrExpireTime.toLong() * 60 * 1000)
            }
        }
    }

    private fun buildVipValidityText(
        vipExpireTime: Long,
        expireFlag: Boolean
    ): String {
        // Returns "" when there is no expire time (0 or negative). Remaining time is measured
        // against server time, not device time.
        return if (vipExpireTime > 0) {
            val now = TimeUtil.instance.getServerTimeMillis()
            val remainMillis = vipExpireTime - now
            if (expireFlag && remainMillis > 0) {
                // Truncates to whole days, so 36 hours remaining shows 1 day.
                val days = TimeUnit.DAYS.convert(remainMillis, TimeUnit.MILLISECONDS)
                val textSpan = concat(
                    ViewUtils.getString2(
                            R.string.user_vip_validity
                        ).colorSpan(R.color.user_row_buy_vip_validity_text),
                    ViewUtils.getFormattedString(R.string.user_vip_validity_days, days)
                        .colorSpan(R.color.user_row_buy_vip_validity_days_text).styleSpan()
                )
                textSpan.toString()
            } else {
                ViewUtils.getString2(R.string.user_vip_expired)
            }
        } else {
            ""
        }
    }

    /**
     * Reads only the first right. It also sets the global VIP flag as a side effect: false for no
     * rights or a null first right, otherwise the right's expireFlag.
     */
    private fun UserVipInfo.toVipExpireInfo(): VipExpireInfo {
        val vipExpireInfo = VipExpireInfo()
        if (rights.isNullOrEmpty()) {
            UserParameterUtil.instance.setVip(false)
        } else {
            rights?.get(0)?.let {
                val vipExpireTime =
                    DateUtil.parseToMillis(it.expireTime, "yyyy-MM-dd HH:mm:ss")
                vipExpireInfo.successHintVipTime = it.expireTime
                vipExpireInfo.newTvVipName = it.productName
                vipExpireInfo.newTvVipTimeMillis = vipExpireTime
                vipExpireInfo.newTvVipTime = buildVipValidityText(
                    vipExpireTime,
                    it.expireFlag
                )
                // isVip is derived from the text. It is true only when the expire time is
                // positive, expireFlag is set and time remains; for example, an expired right with
                // expireFlag still true gives false here, while setVip below still receives true.
                vipExpireInfo.isVip =
                    vipExpireInfo.newTvVipTime.isNotEmpty() && vipExpireInfo.newTvVipTime != ViewUtils.getString2(
                        R.string.user_vip_expired
                    )
                UserParameterUtil.instance.setVip(it.expireFlag)
            } ?: run {
                UserParameterUtil.instance.setVip(false)
            }
        }

        return vipExpireInfo
    }
}
