/*
 * A price picker for a product response. setProductData stores the response, resets the selection
 * and binds the first product's name and prices into a leanback grid. When a grid row gains focus,
 * its position is saved in selectedPriceIndex and an order built from the response is reported
 * through priceSelectCallback. A click reports the order and its Price through
 * onPriceOnClickCallback. displayPrice, selectPrice and getOrderReq all read the shared
 * selectedPriceIndex. contentCheck is read at every event, so setContentMsg must run before the
 * events whose orders should carry content details.
 */
package com.renrofen.sinology.ui.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import app.resources.ViewIds
import app.cache.ContentInfo
import app.cache.loadImageFromUrl
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.user.bean.ContentCheckDTOBean
import com.renrofen.sinology.ui.user.bean.OrderReq
import com.renrofen.sinology.ui.user.bean.Price
import com.renrofen.sinology.ui.user.bean.Product
import com.renrofen.sinology.ui.user.bean.ProductEntityResponse
import com.renrofen.sinology.ui.user.presenter.PriceListPresenter
import com.renrofen.tvlog.Log

class ProductListView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Null until setProductData runs. While it is null, every reader returns null or empty text,
     * and no callback fires.
     */
    private var productResponse: ProductEntityResponse? = null
    private var contentCheck: ContentCheckDTOBean? = null
    /**
     * Set through setPriceSelectCallback. It fires for the default row at the first bind and
     * whenever focus moves to a different row.
     */
    private var priceSelectCallback: ((order: OrderReq) -> Unit)? = null
    var onPriceOnClickCallback: ((order: OrderReq, price: Price) -> Unit)? = null
    private val priceListAdapter: ArrayObjectAdapter by lazy {
        ArrayObjectAdapter(PriceListPresenter())
    }
    /**
     * -1 means nothing is selected yet. getOrderReq returns null while the value is negative, and
     * the first onBind replaces it with 0.
     */
    private var selectedPriceIndex = -1
    init {
        LayoutInflater.from(context).inflate(R.layout.view_product_list, this, true)
        findViewById<VerticalGridView>(ViewIds.priceList).run {
            adapter = ItemBridgeAdapter(priceListAdapter).apply {
                setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {//适配arrayObjectAdapter
                    override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder?) {
                        super.onBind(viewHolder)
                        // The first bind after a reset picks row 0 and reports it once, before any
                        // row has focus. This way a caller gets an order even if the user never
                        // moves.
                        if (selectedPriceIndex == -1) { //默认焦点
                            selectedPriceIndex = 0
                            productResponse?.run {
                                priceSelectCallback?.invoke(getOrderMsg(0, selectedPriceIndex, contentCheck))
                            }
                        }
                        viewHolder?.run {
                            // The listener is set again on every bind, so a reused view holder
                            // replaces its old item's listener instead of adding a second one.
                            itemView.setOnFocusChangeListener { _, hasFocus ->
                                val price = item as Price
                                if (hasFocus) {
                                    // Only a move to a different row reports again. Regaining
                                    // focus on the same row reports nothing.
                                    if (layoutPosition != selectedPriceIndex) {
                                        selectedPriceIndex = layoutPosition
                                        productResponse?.run {
                                            priceSelectCallback?.invoke(getOrderMsg(0, selectedPriceIndex, contentCheck))
                                        }
                                    }
                                    // Operation prices swap to image2 when focused and back to
                                    // image1 when not. Other prices set the row background to the
                                    // selector drawable.
                                    if (price.isOperation) {
                                        itemView.findViewById<ImageView>(ViewIds.imgOperation)
                                            .loadImageFromUrl(price.image2)
                                    } else {
                                        itemView.findViewById<ConstraintLayout>(ViewIds.priceItemLayout)
                                            .setBackgroundResource(R.drawable.selector_price_item)
                                    }
                                } else {
                                    if (price.isOperation) {
                                        itemView.findViewById<ImageView>(ViewIds.imgOperation)
                                            .loadImageFromUrl(price.image1)
                                    } else {
                                        itemView.findViewById<ConstraintLayout>(ViewIds.priceItemLayout)
                                            .setBackgroundResource(R.drawable.selector_price_item)
                                    }
                                }
                            }
                            // The click uses layoutPosition at click time, not selectedPriceIndex,
                            // so the clicked row is the one reported.
                            itemView.setOnClickListener {
                                val price = item as Price
                                productResponse?.run {
                                    onPriceOnClickCallback?.invoke(
                                            getOrderMsg(0, layoutPosition, contentCheck),
                                            price
                                    )
                                }
                            }
                        }
                    }
                })
            }
            setItemSpacing(resources.getDimensionPixelOffset(R.dimen.height_4px))
        }
        // Posting defers the focus request until the message queue runs it, after construction has
        // finished.
        post {
            requestGridFocus()
        }
    }

    private fun requestGridFocus() {
        // Focus is requested only when the grid does not already hold it.
        if (!findViewById<VerticalGridView>(ViewIds.priceList).hasFocus()) {
            findViewById<VerticalGridView>(ViewIds.priceList).requestFocus()
        }
    }

    private fun applySelectPrice(index: Int?) {
        // A null index falls back to row 0, both for the grid and for selectedPriceIndex.
        findViewById<VerticalGridView>(ViewIds.priceList)?.setSelectedPosition(index ?: 0)
        findViewById<VerticalGridView>(ViewIds.priceList)?.requestFocus()
        selectedPriceIndex = index ?: 0
        Log.i(TAG, "setSelectPrice:$index")
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // The search is rooted at this layout. If no view lies to the right of the current
                // focus, the RIGHT press is consumed, so focus cannot leave the layout to the
                // right.
                if (FocusFinder.getInstance().findNextFocus(this@ProductListView,
                                findFocus(), View.FOCUS_RIGHT) == null) {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * This hook does nothing here. It is called after each bind with the product that is shown.
     */
    fun onProductChanged(product: Product) {
    }

    fun bindProduct() {
        productResponse?.run {
            this@run.products?.let {
                // Only the first product is shown. A null or empty list leaves the name and prices
                // as they were.
                if (it.isEmpty()) return@let
                val product = it[0]
                findViewById<TextView>(ViewIds.productName).text = product.name
                // Passing a null DiffCallback replaces the whole list, and onBind then runs for
                // the new rows.
                priceListAdapter.setItems(product.prices, null)
                onProductChanged(product)
            }
        }
    }

    /**
     * Reads the same first product and selected index as selectPrice. An index of -1 or one out of
     * range gives an empty string.
     */
    val displayPrice: String get() {
        return productResponse?.products?.getOrNull(0)?.prices?.getOrNull(selectedPriceIndex)?.disPlayCouponPrice()
                ?: ""
    }

    fun getOrderReq(): OrderReq? {
        if (selectedPriceIndex < 0) return null
        return productResponse?.getOrderMsg(0, selectedPriceIndex, contentCheck)
    }

    /**
     * Builds one map per product, not only for the first one. The type is "tx" when isTxVip is
     * true and "newtv" otherwise, and the id is stored as text. The result is null without a
     * response, and an empty product list gives an empty list.
     */
    fun getPollingJobInfo(): List<Map<String, String>>? {
        return productResponse?.products?.let {
            ArrayList<Map<String, String>>().apply {
                it.forEach { product ->
                    add(HashMap<String, String>().apply {
                        put("type", if (product.isTxVip()) "tx" else "newtv")
                        put("id", product.id.toString())
                    })
                }
            }
        }
    }

    val selectPrice: Price? get() {
        return productResponse?.products?.getOrNull(0)?.prices?.getOrNull(selectedPriceIndex)
    }

    fun setContentMsg(contentInfo: ContentInfo?) {
        // A null contentInfo clears contentCheck. Each empty field becomes null, and both id and
        // contentId take contentInfo.contentId.
        contentCheck = contentInfo?.let {
            ContentCheckDTOBean().apply {
                id = if (contentInfo.contentId.isNotEmpty()) contentInfo.contentId else null
                entryPoint = if (contentInfo.entryPoint.isNotEmpty()) contentInfo.entryPoint else null
                name = if (contentInfo.contentName.isNotEmpty()) contentInfo.contentName else null
                contentId = if (contentInfo.contentId.isNotEmpty()) contentInfo.contentId else null
                contentType = if (contentInfo.contentType.isNotEmpty()) contentInfo.contentType else null
                source = if (contentInfo.mamid.isNotEmpty()) contentInfo.mamid else null
                contentLevel = if (contentInfo.contentLevel.isNotEmpty()) contentInfo.contentLevel else null
                // vipFlag takes priority over payStatus. Both are tested with String.contains,
                // which is a substring check, so for example "13" matches "134". The result is the
                // paid or the free label, and contentPay stays null when both fields are empty.
                contentPay = if (contentInfo.vipFlag.isNotEmpty()) {
                    if ("134".contains(contentInfo.vipFlag)) {
                        "付费"
                    } else "免费"
                } else if (contentInfo.payStatus.isNotEmpty()) {
                    if ("4567".contains(contentInfo.payStatus)) {
                        "付费"
                    } else "免费"
                } else null
            }
        }
    }

    fun setPriceSelectCallback(callback: (order: OrderReq) -> Unit) {
        priceSelectCallback = callback
    }

    fun setProductData(productInfo: ProductEntityResponse) {
        // Resetting to -1 before binding lets the next onBind pick row 0 and report it again.
        selectedPriceIndex = -1
        productResponse = productInfo
        bindProduct()
    }

    fun setSelectPrice(index: Int?) {
        // The index is applied 200 ms later on the view's handler, so selectedPriceIndex and focus
        // change only after that delay. This change is not reported through priceSelectCallback.
        postDelayed({ applySelectPrice(index) }, 200)
    }

    companion object {
        private val TAG = ProductListView::class.java.simpleName
    }
}
