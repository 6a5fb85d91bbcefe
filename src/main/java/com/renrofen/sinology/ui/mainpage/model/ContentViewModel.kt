package com.renrofen.sinology.ui.mainpage.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.AppLibs
import app.cache.leadingTwoChars
import app.cache.trailingTwoChars
import app.net.auth.NetworkClient
import com.renrofen.sinology.code.bean.Content
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Loads the content an immersive block plays in the background player (shared per activity, see
 * ContentModelProvider). A series ("PS") also gets its episode list; other contents (such as a CP
 * short video) come alone and the caller wraps them as one episode. Null means nothing to play.
 */
class ContentViewModel : ViewModel() {

    private val content = MutableLiveData<Content?>()
    private var contentJob: Job? = null

    fun contentLiveData(): LiveData<Content?> = content

    fun loadContent(contentId: String, focusId: String, isPS: Boolean) {
        // A newer program, or none, replaces the load of the previous one.
        contentJob?.cancel()
        if (contentId.isEmpty()) {
            content.value = null
            return
        }
        contentJob = viewModelScope.launch {
            val appLibs = AppLibs.instance2
            var cmsContent: Content? = null
            NetworkClient.cmsApi.getContent(appLibs.appKey, appLibs.channelCode,
                    leadingTwoChars(contentId), trailingTwoChars(contentId), contentId, appLibs.versionName)
                    .catch { e -> e.printStackTrace() }
                    .collect { cmsContent = it.data }
            val loaded = cmsContent
            if (loaded != null && isPS) {
                NetworkClient.cmsApi.getDetailSubContents(appLibs.appKey, appLibs.channelCode,
                        contentId, appLibs.versionName)
                        .catch { e -> e.printStackTrace() }
                        .collect { loaded.data = it.data }
                // A series without episodes has nothing to play.
                if (loaded.data.isNullOrEmpty()) {
                    content.value = null
                    return@launch
                }
                loaded.index = max(loaded.data.indexOfFirst { it.contentID == focusId }, 0)
            }
            content.value = loaded
        }
    }
}
