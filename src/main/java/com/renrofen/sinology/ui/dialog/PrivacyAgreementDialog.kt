/*
 * Shows a full-screen dialog that asks the user to accept the app's policies, and keeps the answer
 * in a shared, persisted LiveData flag. Pressing agree sends analytics events and sets the flag,
 * whose overridden setters write it to MmkvStore. Pressing disagree exits through ActivityStack.
 * The two policy buttons open H5 pages and set flags that decide which click events are sent on
 * agree. The show call registers a Terminal observer that refreshes the record number text, and
 * the dismiss call removes it, so the two calls are meant to be paired.
 */
package com.renrofen.sinology.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.report.SensorLib
import app.activity.ActivityStack
import app.cache.Terminal
import app.citycode.ActivityLauncher
import app.citycode.MmkvStore
import app.tracking.SensorManager
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.mainpage.utils.record.RecordNumberUtils

class PrivacyAgreementDialog(val context: Context) {
    private var dialog: Dialog? = null

    /**
     * Set by the privacy button. On agree, it causes the privacy-policy click event to be
     * reported.
     */
    private var userPolicyOpened = false

    /**
     * Set by the software-license button. On agree, it causes the software-license click event to
     * be reported.
     */
    private var privacyPolicyOpened = false

    private var recordNumberView: TextView? = null
    /**
     * Observer that rewrites the record number text each time Terminal fires it. Before show finds
     * the view, it does nothing.
     */
    private val recordNumberUpdater = {
        recordNumberView?.text = RecordNumberUtils.getRecordTotalNumber("PRIVACY_POLICY")
    }

    fun dismiss() {
        // The observer is removed first so Terminal no longer calls back into this dialog. Calling
        // dismiss before show is harmless because the dialog is still null.
        Terminal.instance.removeObserver(recordNumberUpdater)
        dialog?.dismiss()
        dialog = null
    }

    fun show(detail: Boolean) {
        // Each call creates a new Dialog and replaces the stored reference. Because it is not
        // cancelable, the back key cannot close it.
        dialog = Dialog(context, R.style.dialog_fullscreen)
        dialog?.setCancelable(false)
        dialog?.show()
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.layout_privacy_protocol_dialog, null, false)
        dialog?.setContentView(v)
        val window = dialog?.window
        val layoutParams = window?.attributes

        // Setting the window to match_parent and clearing the decor padding makes the dialog cover
        // the whole screen.
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = layoutParams
        val privacyDialogBg = v

        val softwareLicense = v?.findViewById<Button>(R.id.id_policy_software_license)
        val privacy = v?.findViewById<Button>(R.id.id_policy_privacy)
        val disagree = v?.findViewById<Button>(R.id.id_btn_disagree)
        val agree = v?.findViewById<Button>(R.id.id_btn_agree)

        recordNumberView = v?.findViewById(R.id.record_num)
        // The detail flag picks the detail background; otherwise the main background is used.
        privacyDialogBg?.setBackgroundResource(
            if (detail) {
                R.drawable.privacy_detail_bg
            } else {
                R.drawable.privacy_main_bg
            }
        )
        // This is registered after recordNumberView has been found, so the first callback has a
        // view to write to.
        Terminal.instance.addObserver(recordNumberUpdater)
        // Analytics run through SensorManager.execute. The reports for any opened policies come
        // before the agree report, and the flag is set last.
        agree?.setOnClickListener {
            if (userPolicyOpened) {
                SensorManager.execute {
                    reportPrivacyPolicyClick()
                }
            }

            if (privacyPolicyOpened) {
                SensorManager.execute {
                    reportSoftwareLicenseClick()
                }
            }

            SensorManager.execute {
                reportAgreeClick()
            }
            // setValue is called from the click listener on the main thread, and the override also
            // writes the value to MmkvStore.
            _isUserAgreePolicy.value = true
        }
        disagree?.setOnClickListener {
            ActivityStack.exit()
        }
        privacy?.setOnClickListener {
            userPolicyOpened = true
            // The protocol path from config gets a currentPage suffix, here "user" and "privacy"
            // for the software-license button.
            ActivityLauncher.openH5(
                context,
                Terminal.instance.getConfigValue("HTML_PATH_PROTOCOL") + "&currentPage=user"
            )
        }
        softwareLicense?.setOnClickListener {
            privacyPolicyOpened = true
            ActivityLauncher.openH5(
                context,
                Terminal.instance.getConfigValue("HTML_PATH_PROTOCOL") + "&currentPage=privacy"
            )
        }
        agree?.requestFocus()
        SensorManager.execute {
            reportAuthorView()
        }
    }

    private fun reportAuthorView() {
        // If no sensor target is returned, the safe call skips the event and nothing is tracked.
        SensorLib.getSensorTarget2(context)?.apply {
            trackEvent("authoreView")
        }
    }

    private fun reportPrivacyPolicyClick() {
        SensorLib.getSensorTarget2(context)?.apply {
            setProperty(
                "ClickType",
                "协议"
            )
            setProperty(
                "substancename",
                context.resources.getString(R.string.text_privacy_policy)
            )
            trackEvent("authoreClick")
        }
    }

    private fun reportSoftwareLicenseClick() {
        SensorLib.getSensorTarget2(context)?.apply {
            setProperty(
                "ClickType",
                "协议"
            )
            setProperty(
                "substancename",
                context.resources.getString(R.string.text_software_license_policy)
            )
            trackEvent("authoreClick")
        }
    }

    private fun reportAgreeClick() {
        SensorLib.getSensorTarget2(context)?.apply {
            setProperty(
                "ClickType",
                "按钮"
            )
            setProperty(
                "substancename",
                context.resources.getString(R.string.text_agree_policy)
            )
            trackEvent("authoreClick")
        }
    }

    companion object {
        val agreePolicyKey = "agree_privacy_policy"

        // Every change of the agreement flag is written back to the store.
        private val _isUserAgreePolicy = object : MutableLiveData<Boolean>(
            MmkvStore.get(agreePolicyKey, false) as Boolean
        ) {
            // Observers are updated first, then the new value is written under agreePolicyKey. The
            // initial value is read from the same key, with false as the default.
            override fun setValue(value: Boolean?) {
                super.setValue(value)
                MmkvStore.put(agreePolicyKey, value)
            }

            // The store write happens at once, even though LiveData delivers the posted value to
            // observers later.
            override fun postValue(value: Boolean?) {
                super.postValue(value)
                MmkvStore.put(agreePolicyKey, value)
            }
        }

        /**
         * Read-only view of the flag, so code outside this class can observe it but not set it.
         */
        val userAgreePolicyData: LiveData<Boolean> = _isUserAgreePolicy
    }
}
