/*
 * Runs two separate network calls for account cancellation, one that reads its current status and
 * one that withdraws it, and publishes each result through its own LiveData as a UiState. Each
 * call keeps its own Job, and each launch cancels that call's previous Job first, so only the
 * newest request of each kind can post a result. The upstream request runs on Dispatchers.IO via
 * flowOn. Errors are logged and posted as Error. Both states start as Loading and are never set
 * back to Loading, so observers see Loading only until the first result.
 */
package com.renrofen.sinology.ui.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.UserParameterUtil
import app.net.auth.NetworkClient
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.sinology.ui.user.bean.AuthorizeResult
import com.renrofen.sinology.ui.user.bean.LogoutQueryResult
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class LogoutViewModel : ViewModel() {

    /**
     * 用于查询注销状态的Job
     */
    private var queryJob: Job? = null

    /**
     * 用于取消注销的Job
     */
    private var cancelJob: Job? = null

    /**
     * 查询注销状态
     */
    val logoutQueryState = MutableLiveData<UiState<LogoutQueryResult>>(UiState.Loading)

    /**
     * 取消注销状态
     */
    val cancelLogoutState = MutableLiveData<UiState<AuthorizeResult>>(UiState.Loading)

    /**
     * Stops both requests without clearing the references; a later cancelLogout or queryLogout
     * cancels the finished job again, which has no effect, and then launches a new one.
     */
    fun cancelJobs() {
        queryJob?.cancel()
        cancelJob?.cancel()
    }


    /**
     * 取消注销
     */
    fun cancelLogout() {
        // Cancelling before replacing the reference keeps an older, slower request from posting
        // after a newer one.
        cancelJob?.cancel()
        cancelJob = viewModelScope.launch {
            NetworkClient.instance.recommendApi
                .cancelAccount(UserParameterUtil.instance.getAuthHeader())
                .flowOn(Dispatchers.IO)
                .catch {
                    Log.e("LogoutViewModel", "cancelLogout Failed: ${it.printStackTrace()}")
                    cancelLogoutState.postValue(UiState.Error(it))
                }
                .collect {
                    cancelLogoutState.postValue(UiState.Success(it))
                }
        }
    }


    /**
     * 查询注销状态
     */
    fun queryLogout() {
        // When no user is logged in, nothing is launched and logoutQueryState keeps its previous
        // value, which is Loading before any query.
        if (UserParameterUtil.instance.isLoggedIn()) {
            queryJob?.cancel()
            queryJob = viewModelScope.launch {
                NetworkClient.instance.recommendApi
                    .getCancellationInfo(UserParameterUtil.instance.getAuthHeader())
                    .flowOn(Dispatchers.IO)
                    .catch {
                        Log.e("LogoutViewModel", "queryLogout failed: ${it.printStackTrace()}")
                        logoutQueryState.postValue(UiState.Error(it))
                    }
                    .collect {
                        logoutQueryState.postValue(UiState.Success(it))
                    }
            }
        }
    }
}
