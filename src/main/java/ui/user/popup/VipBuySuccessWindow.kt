/*
 * Shows a centered popup confirming a membership purchase, with the expiry date set by
 * setExpireDate. It closes when the confirm button is pressed, or by itself after a three-second
 * countdown shown on that button.
 */
package ui.user.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import app.cache.getPixelOffset
import app.resources.ViewIds
import com.renrofen.sinology.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VipBuySuccessWindow(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupWindow(context, attrs, defStyleAttr) {

    private val rootView: View
    private val context: Context = context
    private var countdownJob: Job? = null

    init {
        width = getPixelOffset(R.dimen.width_1095px)
        height = getPixelOffset(R.dimen.height_490px)
        setBackgroundDrawable(ColorDrawable())
        isFocusable = true

        rootView = LayoutInflater.from(context).inflate(R.layout.window_buy_success, null)
        contentView = rootView
        rootView.findViewById<Button>(ViewIds.confirmButton).setOnClickListener {
            dismiss()
        }

    }

    /**
     * This may be called before or after show, since the view tree exists from construction.
     */
    fun setExpireDate(expireDate: String) {
        rootView.findViewById<TextView>(ViewIds.expireDateText).text =
            "会员有效期：$expireDate"
    }

    /**
     * Cancels any running countdown however the popup is closed, whether by the button or by the
     * countdown itself.
     */
    override fun dismiss() {
        countdownJob?.cancel()
        super.dismiss()
    }

    fun show(parent: View) {
        if(!isShowing) {
            showAtLocation(parent, Gravity.CENTER , 0, 0)
            // Labels read 确定(3), 确定(2), 确定(1), one second apart on the main thread. On the fourth
            // pass second is 0, so dismiss runs and cancels this job, which ends at the next
            // delay.
            countdownJob = MainScope().launch {
                var second = 3
                while (true) {
                    if (second-- == 0) {
                        dismiss()
                    }
                    rootView.findViewById<Button>(ViewIds.confirmButton).text =
                        "确定(${second + 1})"
                    delay(1000)
                    if (second < 0) {
                        break
                    }
                }
            }
        }
    }

}
