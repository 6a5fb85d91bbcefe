/*
 * Shows an exit confirmation dialog with OK and cancel buttons, sized in proportion to the screen.
 * The constructor builds everything through setupLayout(). The OK action is supplied later with
 * setOkClickListener(), while cancel dismisses the dialog and reports a click event. The back key
 * is ignored, so only the buttons close it.
 */
package ui.mainpage.nav

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.renrofen.sinology.R
import app.report.SensorLib

class BackDialog(private val mContext: Context) : Dialog(mContext, R.style.back_dialog) {

    private var okButton: Button? = null
    private var cancelButton: Button? = null

    init {
        setupLayout()
    }

    @SuppressLint("InflateParams")
    fun setupLayout() {
        val inflater = LayoutInflater.from(mContext)
        // Inflated without a parent, so the root view's layout params are not applied; the window
        // size set below governs instead.
        val dialogView = inflater.inflate(R.layout.newtv_back_dialog, null)


        val title = dialogView.findViewById<View>(R.id.alter_content) as TextView
        okButton = dialogView.findViewById<View>(R.id.alter_btn_ok) as Button
        cancelButton = dialogView.findViewById<View>(R.id.alter_btn_cancel) as Button
        // Cancel dismisses first, then sends a contentClick event only if SensorLib returns a
        // target.
        cancelButton!!.setOnClickListener {
            dismiss()
            // 神策数据统计
            SensorLib.getSensorTarget2(mContext)?.run {
                setProperty("substancename", "我再看看")
                setProperty("currentPageType", "APK退出")
                setProperty("ClickType", "按钮")
                setProperty("original_substancename", "APK退出")
                setProperty("original_substanceid", "")
                setProperty("substanceid", "")
                setProperty("contentType", "")
                setProperty("firstLevelProgramType", "")
                setProperty("secondLevelProgramType", "")
                setProperty("topicName", "")
                setProperty("topicID", "")
                setProperty("masterplateid", "")
                setProperty("recommendPosition", "")
                setProperty("topicPosition", "")
                setProperty("scene_id", "")
                setProperty("buttonName", "")
                setProperty("exp_id", "")
                setProperty("strategy_id", "")
                setProperty("retrieve_id", "")
                setProperty("log_id", "")
                trackEvent("contentClick")
            }
        }
        // Focus starts on the cancel button.
        cancelButton!!.requestFocus()
        setContentView(dialogView)

        val resources = mContext.resources
        val metrics = resources.displayMetrics

        // 获取手机屏幕大小。
        var width = metrics.widthPixels
        var height = metrics.heightPixels

        // A zero metric falls back to 1080 for the width or 1920 for the height.
        if (width == 0) {
            width = 1080
        }
        if (height == 0) {
            height = 1920
        }
        val dialogWindow = window
        var lp: WindowManager.LayoutParams? = null
        dialogWindow?.let {
            lp = dialogWindow.attributes
        }

        // Scales from a 1920x1080 reference. A 1280x720 screen gives 1280/1920*1095 = 730 by
        // 720/1080*490 ≈ 326.7, which toInt truncates to 326.
        val dialogWidth = (width.toString().toDouble() / 1920.toDouble() * 1095).toDouble()
        val dialogHeight = (height.toString().toDouble() / 1080.toDouble() * 490).toDouble()

        lp?.width = dialogWidth.toInt()
        lp?.height = dialogHeight.toInt()

        window?.attributes = lp

        // The transparent window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }

    override fun onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * okButton is set during init, so this works on any constructed dialog; OK does not dismiss
     * the dialog unless the listener does it.
     */
    fun setOkClickListener(listener: View.OnClickListener) {
        okButton!!.setOnClickListener(listener)
    }

}
