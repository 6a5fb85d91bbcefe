/*
 * Builds a full-screen dialog that asks the user to confirm an auto-renew purchase. It shows a
 * payment QR image, the product name, a price hint, and the current and next-period prices parsed
 * from the price's reconfirmMemo. The view tree is inflated at construction, so setQrBitmap and
 * bindPrice may be called before the dialog is shown. onCreate then attaches the tree to the
 * window, wires the close button and fills up to six tip lines.
 */
package ui.user.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.resources.ViewIds
import app.cache.Terminal
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.DoubleCheckDialogBinding
import com.renrofen.sinology.databinding.ViewLayoutQrBinding
import com.renrofen.sinology.ui.user.bean.Price
import com.renrofen.tvlog.Log

class DoubleCheckDialog(context: Context) : Dialog(context) {

    val tipsText =
        "1.开通自动续费后，会员到期前一天扣费;|" +
                "2.扣费前发送短信/微信通知，扣费过程透明;|" +
                "3.可随时取消，取消后不再自动续费;|" +
                "4.取消自动续费方式：我的-开通会员-续费管理。"

    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.double_check_dialog, null , false)

    /**
     * Both bindings wrap the same inflated tree, so the layout holds the QR views alongside the
     * dialog's own views.
     */
    val doubleCheckBinding =
        DoubleCheckDialogBinding.bind(rootView)

    val qrBinding =
        ViewLayoutQrBinding.bind(rootView)

    fun setQrBitmap(bitmap: Bitmap?) {
        qrBinding.imgPayQr.setImageBitmap(bitmap)
    }

    fun bindPrice(price: Price?, account: String) {
        // A null price leaves whatever an earlier call put in the views.
        if(price == null) {
            return
        }

        doubleCheckBinding.productName.text = price.name
        qrBinding.qrPriceHint.text = price.disPlayCouponPrice()
        qrBinding.qrPriceCompany.text = account

        Log.i(TAG, "reconfirmMemo:${price.reconfirmMemo}")

        // Clearing first keeps values from an earlier price from surviving when the new memo lacks
        // a part.
        doubleCheckBinding.realTitle.setText("")
        doubleCheckBinding.realPrice.setText("")
        doubleCheckBinding.realUnit.setText("")
        doubleCheckBinding.nextTitle.setText("")
        doubleCheckBinding.nextPrice.setText("")
        doubleCheckBinding.nextUnit.setText("")
        doubleCheckBinding.oriPrice.setText("")

        doubleCheckBinding.oriPrice.paintFlags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // The text before the first @ is the current-period part and the text after it is the
        // next-period part; any further parts are ignored.
        val memoList = price.reconfirmMemo.split("@")
        memoList.getOrNull(0)?.let {
            // Group 1 is the text before an optional trailing {…} and group 2 is its contents. For
            // example, first[9.9]/mo{25} gives group 1 first[9.9]/mo and group 2 25. The inner
            // regex then splits group 1 into title first, price 9.9 and unit /mo. Without braces
            // group 2 is empty, so the original price stays blank.
            val regex = Regex("^(.*?)(?:\\{(.*?)\\})?$")
            val matchResult = regex.find(it)
            matchResult?.groupValues?.getOrNull(1)?.let {
                val regex1 = Regex("^(.*?)\\[(.*)\\](.*)$")
                regex1.find(it)?.let {
                    // 提取标题
                    doubleCheckBinding.realTitle.text = it.groupValues.getOrNull(1)
                    // 提取价格
                    doubleCheckBinding.realPrice.text = it.groupValues.getOrNull(2)
                    // 提取单位
                    doubleCheckBinding.realUnit.text = it.groupValues.getOrNull(3)
                }
            }
            // 提取原价
            matchResult?.groupValues?.getOrNull(2)?.let {
                doubleCheckBinding.oriPrice.text = it
            }
        }

        memoList.getOrNull(1)?.let {
            // The next-period part carries no original price. If it has no [..] section, the
            // next-period views stay blank.
            Regex("^(.*?)\\[(.*)\\](.*)$").find(it)?.let {
                // 提取标题
                doubleCheckBinding.nextTitle.text = it.groupValues.getOrNull(1)
                // 提取价格
                doubleCheckBinding.nextPrice.text = it.groupValues.getOrNull(2)
                // 提取单位
                doubleCheckBinding.nextUnit.text = it.groupValues.getOrNull(3)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, which is why the content
        // is set after the window setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.background = null
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.setAttributes(attributes)
        setContentView(rootView)

        findViewById<TextView>(ViewIds.closeButton).setOnClickListener {
            dismiss()
        }

        val tips = Terminal.instance.getConfigValue("RENEW_PAY_TIPS")
        // An empty config value falls back to the four built-in tips. Each tip fills one of six
        // views in order, extra tips are dropped, and unused views keep their layout text.
        val tipsArray = tips.takeIf { it.isNotEmpty() }?.split("|") ?: tipsText.split("|")
        for ((i, tip) in tipsArray.withIndex()) {
            when(i) {
                0 -> {
                    doubleCheckBinding.tips1
                }
                1 -> {
                    doubleCheckBinding.tips2
                }
                2 -> {
                    doubleCheckBinding.tips3
                }
                3 -> {
                    doubleCheckBinding.tips4
                }
                4 -> {
                    doubleCheckBinding.tips5
                }
                5 -> {
                    doubleCheckBinding.tips6
                }
                else -> null
            }?.text = tip
        }
    }

    companion object {
        private const val TAG = "DoubleCheckDialog"
    }
}
