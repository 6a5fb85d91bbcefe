/*
 * Requests one page's data from the CMS API and passes the result to a listener. A coroutine in
 * viewModelScope collects the flow, whose upstream runs on the IO dispatcher, and routes a success
 * or an error code and message to the listener. A null pageId does nothing, and a thrown error is
 * only printed, so the listener gets no callback then.
 */
package com.renrofen.sinology.ui.mainpage.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrofen.sinology.code.bean.PageBean
import app.cache.AppLibs
import app.net.auth.NetworkClient
import app.pages.listener.PageListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class PageViewModel : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    fun getPageContent(pageId: String?, listener: PageListener<PageBean>?) {
        if (pageId != null) {
            viewModelScope.launch {
                val appLibs = AppLibs.instance2
                NetworkClient.cmsApi.getPageDataSync(
                    appLibs.getAppKey(), appLibs.getChannelCode(), pageId
                )
                    .flowOn(Dispatchers.IO)
                    .catch { e ->
                        e.printStackTrace()
                    }
                    .collect {
                        // Only an errorCode of exactly "0" counts as success; any other code goes
                        // to onValueChanged along with the server's message.
                        if (it.errorCode == "0") {
                            listener?.onPageBean(it)
                        } else {
                            listener?.onValueChanged(it.errorCode, it.errorMessage)
                        }
                    }
            }
        }

    }

}
