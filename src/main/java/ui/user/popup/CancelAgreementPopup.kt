/*
 * Shows a fixed-size, centered confirmation popup whose message comes from a string resource. The
 * cancel button closes it, and the confirm button runs an action the caller supplies through
 * setConfirmClickListener before calling show.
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
import com.renrofen.sinology.databinding.CancelAgreementPopupBinding
import com.renrofen.tvlog.Log

class CancelAgreementPopup(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupWindow(context, attrs, defStyleAttr) {

    private val binding: CancelAgreementPopupBinding

    init {
        width = getPixelOffset(R.dimen.width_1095px)
        height = getPixelOffset(R.dimen.height_490px)
        // A ColorDrawable created without a color is transparent, so only the inflated layout is
        // visible.
        setBackgroundDrawable(ColorDrawable())
        binding = CancelAgreementPopupBinding.inflate(LayoutInflater.from(context), null, false)
        contentView = binding.root
        isFocusable = true

        binding.btnCancel.setOnClickListener { view: View? ->
            dismiss()
        }
        binding.tvMsg.text = ViewUtils.getString2(R.string.user_popup_cancel_agreement)
        // Cancel starts focused, so confirming takes a deliberate move to the other button.
        binding.btnCancel.requestFocus()
    }

    /**
     * The popup is not dismissed here; the given listener must call dismiss itself if the popup
     * should close.
     */
    fun setConfirmClickListener(listener: View.OnClickListener) {
        binding.btnConfirm.setOnClickListener(listener)
    }

    fun show(parent: View) {
        Log.i(TAG, "show ${isShowing}")
        if (!isShowing) {
            showAtLocation(parent, Gravity.CENTER, 0, 0)
        }
    }

    companion object {
        private const val TAG = "CancelAgreementPopup"
    }

}
