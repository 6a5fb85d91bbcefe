/*
 * Shows a full-width popup anchored to the bottom of a parent view with cancel and confirm
 * actions. It reports the choice as false or true to a single callback set with setCallback.
 */
package ui.user.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.cache.getPixelOffset
import app.resources.ViewIds
import com.renrofen.sinology.R

class DeleteUserActionPopup(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupWindow(context, attrs, defStyleAttr) {

    private val rootView: View
    private val context: Context = context
    /**
     * This is null until setCallback is called, so clicks before that do nothing. Neither click
     * closes the popup, so the callback owner decides when to dismiss.
     */
    private var callback: ((isConfirm: Boolean) -> Unit)? = null

    init {
        width = getPixelOffset(R.dimen.width_1920px)
        height = getPixelOffset(R.dimen.height_460px)
        setBackgroundDrawable(ColorDrawable())
        isFocusable = true

        rootView =
            LayoutInflater.from(context).inflate(R.layout.window_del_user_action, null)
        contentView = rootView
        rootView.findViewById<TextView>(ViewIds.cancelAction).apply {
            requestFocus()
            setOnClickListener { onCancelClick() }
        }
        rootView.findViewById<TextView>(ViewIds.confirmAction).setOnClickListener {
            onConfirmClick()
        }

    }

    fun setCallback(callback: ((isConfirm: Boolean) -> Unit)) {
        this.callback = callback
    }

    fun showAtBottom(parent: View) {
        if (!isShowing) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0)
            // Focus is requested again after showing, so cancel is the focused choice each time
            // the popup appears, not only on first creation.
            if(!rootView.findViewById<TextView>(ViewIds.cancelAction).hasFocus()) {
                rootView.findViewById<TextView>(ViewIds.cancelAction).requestFocus()
            }
        }
    }

    private fun onCancelClick() {
        callback?.invoke(false)
    }

    private fun onConfirmClick() {
        callback?.invoke(true)
    }

}
