/*
 * The page loads inside the activity's WebView with JavaScript on. A plain WebViewClient keeps
 * followed links in this view instead of handing them to another app.
 */
package com.renrofen.sinology.ui.me

import android.os.Bundle
import android.webkit.WebViewClient
import com.renrofen.sinology.databinding.ActivityH5Binding
import com.renrofen.sinology.ui.base.BaseActivity
import com.renrofen.sinology.ui.mainpage.utils.record.RecordNumberUtils

/**
 * Shows the H5 page named by the extra "htmlPath" (agreements, about us, renewal management ...).
 * With "needRecord" the filing numbers of the about-us location are shown over it.
 */
class H5Activity : BaseActivity<ActivityH5Binding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.idWebView.settings.javaScriptEnabled = true
        binding.idWebView.webViewClient = WebViewClient()
        // Without the extra, an empty URL is loaded.
        binding.idWebView.loadUrl(intent.getStringExtra("htmlPath") ?: "")
        if (intent.getBooleanExtra("needRecord", false)) {
            // Without needRecord, recordNum keeps the text the layout gives it.
            binding.recordNum.text = RecordNumberUtils.getRecordTotalNumber(RecordNumberUtils.LOCATION_ABOUT_US)
        }
    }
}
