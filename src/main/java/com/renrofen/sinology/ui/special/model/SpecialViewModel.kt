/*
 * loadPage runs the request in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * It keeps the one running job so that a new load or cancelRequest can stop it. Observers read
 * pageState, which moves Loading → Success or Error, or ends at Cancel. Only the request runs on
 * the IO dispatcher; every state change happens in viewModelScope's main-thread context, which is
 * where setting LiveData.value is allowed.
 */
package com.renrofen.sinology.ui.special.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.AppLibs
import app.net.auth.NetworkClient
import com.renrofen.sinology.code.bean.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Loads a special topic's page (PageBean, CMS host) and reports it as Loading, then Success or Error;
 * a cancelled request reports Cancel.
 */
class SpecialViewModel : ViewModel() {

    /**
     * Writable only in here; observers get the read-only pageState.
     */
    private val state = MutableLiveData<UiState<*>>()
    val pageState: LiveData<UiState<*>> = state

    /**
     * The latest launched load, or null before the first one.
     */
    private var job: Job? = null

    /** A new load replaces one still running. */
    fun loadPage(pageId: String) {
        // The previous request is cancelled first, so its answer cannot land after the new load's
        // Loading.
        job?.cancel()
        job = viewModelScope.launch {
            val libs = AppLibs.instance
            // flowOn moves only the upstream request to IO. onStart, catch and collect stay in the
            // launching coroutine. catch sees only upstream failures, and it turns them into
            // Error.
            NetworkClient.specialApi.getPageData(libs.appKey, libs.channelCode, pageId, libs.versionName)
                .flowOn(Dispatchers.IO)
                .onStart { state.value = UiState.Loading }
                .catch { state.value = UiState.Error(it) }
                .collect { state.value = UiState.Success(it) }
        }
    }

    fun cancelRequest() {
        // Only a running job is cancelled and reported. A load that has already finished keeps its
        // Success or Error, and nothing is posted when no load was started.
        if (job?.isActive == true) {
            job?.cancel()
            state.value = UiState.Cancel
        }
    }
}
