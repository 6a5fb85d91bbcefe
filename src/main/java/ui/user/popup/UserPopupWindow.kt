/*
 * Shows a centered popup reporting a successful login. It closes when its button is pressed, or by
 * itself after a five-second countdown shown on that button.
 */
package ui.user.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.cache.ViewUtils
import app.cache.getPixelOffset
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.UserPopupWindowBinding
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserPopupWindow(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupWindow(context, attrs, defStyleAttr) {

    private val binding: UserPopupWindowBinding
    private var countdownJob: Job? = null

    init {
        width = getPixelOffset(R.dimen.width_1095px)
        height = getPixelOffset(R.dimen.height_490px)
        setBackgroundDrawable(ColorDrawable())
        binding = UserPopupWindowBinding.inflate(LayoutInflater.from(context), null, false)
        contentView = binding.root
        isFocusable = true

        binding.btnConfirm.setOnClickListener { view: View? ->
            dismiss()
        }
        binding.tvMsg.text = ViewUtils.getString2(R.string.user_popup_login_success)
    }

    fun show(parent: View) {
        Log.i(TAG, "show ${isShowing}")
        if (!isShowing) {
            showAtLocation(parent, Gravity.CENTER, 0, 0)
            // The countdown runs on the main thread. Because dismiss cancels this job, closing
            // early with the button stops the label updates.
            countdownJob = MainScope().launch {
                var second = 5
                while (true) {
                    // Labels go 5, 4, 3, 2, 1, one second apart. On the sixth pass second is 0, so
                    // the popup is dismissed; that cancels this job, which ends at the next delay.
                    if (second-- == 0) {
                        dismiss()
                    }
                    binding.btnConfirm.text = ViewUtils.getFormattedString(
                        R.string.user_popup_btn_with_countdown, second + 1
                    )
                    delay(1000)
                    if (second < 0) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Cancelling here stops a running countdown whichever way the popup is closed.
     */
    override fun dismiss() {
        countdownJob?.cancel()
        super.dismiss()
    }

    companion object {
        private const val TAG = "UserPopupWindow"
    }

}
