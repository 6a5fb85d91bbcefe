/*
 * Defines how a page places an order and starts payment, and getPayDelegate always returns the URL
 * delegate. That delegate picks the order path by whether the price is continued, parses the order
 * answer with Gson as OrderResultBean<NewTvData>, and hands the answer's QR code URL to the page
 * callback. It is a DefaultLifecycleObserver, so it must be added to the page's lifecycle for
 * onDestroy to drop the callback.
 */
package com.renrofen.sinology.pay

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.resources.DefaultFlags
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renrofen.sinology.code.bean.NewTvData
import com.renrofen.sinology.code.bean.OrderResultBean
import com.renrofen.sinology.ui.user.bean.OrderReq
import com.renrofen.sinology.ui.user.bean.Price
import okhttp3.ResponseBody

/** How a pay SDK takes the payment: on its own page, or by a URL the page shows as a QR code. */
enum class PaySdkModel { PAGE, URL }

/** Receives the payment URL of a placed order. */
interface IPayCallBack {
    fun urlFromSdk(url: String?, newTvOrderResult: OrderResultBean<*>, price: Price?)
}

/** The pay SDK a page uses: where orders go, how their answer reads and how payment starts. */
interface IPayDelegate : DefaultLifecycleObserver {
    fun getPaySdkModel(): PaySdkModel
    fun getOrderApiUrl(isIfContinued: Boolean): String
    fun getOrderResultBean(body: ResponseBody): OrderResultBean<*>
    fun startPay(orderResult: OrderResultBean<*>, price: Price?, order: OrderReq)
}

/**
 * The URL SDK: an order (a single purchase, or a renewal contract for a continued price) is placed on
 * the PAY host and its answer carries the payment URL, which goes back to the page to be scanned.
 * The page learns of the payment only from the VIP rights it polls.
 */
private class UrlPayDelegate(callBack: IPayCallBack) : IPayDelegate {
    /**
     * Nullable so that onDestroy can drop the page; after that startPay does nothing.
     */
    private var callBack: IPayCallBack? = callBack

    override fun getPaySdkModel() = PaySdkModel.URL

    override fun getOrderApiUrl(isIfContinued: Boolean) =
        if (isIfContinued) "goldenpheasant/service/orders/continued" else "goldenpheasant/service/orders"

    /**
     * string() reads the whole body at once, and an OkHttp body can be read only once, so the body
     * cannot be parsed again after this.
     */
    override fun getOrderResultBean(body: ResponseBody): OrderResultBean<*> =
        Gson().fromJson(body.string(), object : TypeToken<OrderResultBean<NewTvData>>() {}.type)

    override fun startPay(orderResult: OrderResultBean<*>, price: Price?, order: OrderReq) {
        // A null response or qrCodeUrl still reaches the callback, as a null url together with the
        // order.
        callBack?.urlFromSdk(orderResult.response?.qrCodeUrl, orderResult, price)
    }

    // A page gone no longer takes URLs.
    override fun onDestroy(owner: LifecycleOwner) {
        // Keeps the delegate from holding the destroyed page.
        callBack = null
    }
}

/** The page SDK (DefaultFlags.PAY_SDK) is not part of this build, so every page pays by URL. */
fun getPayDelegate(activity: Activity, callBack: IPayCallBack): IPayDelegate = UrlPayDelegate(callBack)

/** Renewals of the URL SDK are managed on the renewal H5 page; the page SDK has no such page. */
fun canRenew(): Boolean = !DefaultFlags.PAY_SDK
