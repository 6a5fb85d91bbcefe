/*
 * Loads the current user's order information and exposes it as a UiState. The request is built
 * from the auth header and the app key, channel code and version name. Each fetch cancels the
 * previous one, and onStart posts Loading at the start of every fetch. A response counts as
 * Success only when errorCode is 0, and thrown exceptions become Error.
 */
package com.renrofen.sinology.ui.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.net.auth.NetworkClient
import com.renrofen.sinology.code.bean.OrderInfo
import com.renrofen.sinology.code.bean.OrderInfoRequest
import com.renrofen.sinology.code.bean.UiState
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class OrderInfoViewModel : ViewModel() {


    /**
     * Holds the latest fetch so that a repeat call, or a failing result, can cancel it.
     */
    private var fetchJob: Job? = null

    /**
     * 产品购买信息
     */
    val orderInfoState = MutableLiveData<UiState<OrderInfo>>(UiState.Loading)

    /**
     * 获取产品购买信息
     */
    fun getOderInfoList() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {

            // onStart comes after flowOn, so Loading is posted in the collector's context. The
            // catch after it also covers failures raised while onStart runs.
            NetworkClient.instance.payApi
                .queryOrderInfo(
                    UserParameterUtil.instance.getAuthHeader(),
                    OrderInfoRequest(
                        AppLibs.instance.appKey,
                        AppLibs.instance.channelCode,
                        AppLibs.instance.versionName
                    )
                )
                .flowOn(Dispatchers.IO)
                .onStart { orderInfoState.postValue(UiState.Loading) }
                .catch { orderInfoState.postValue(UiState.Error(it)) }
                .map { it }
                .collect { orderInfoResult ->
                    if (orderInfoResult.errorCode == 0) {
                        Log.i("OrderInfoViewModel", "OrderInfoResult: success")
                        orderInfoState.postValue(UiState.Success(orderInfoResult))
                    } else {
                        // A nonzero errorCode only logs and ends this fetch's coroutine. Nothing
                        // is posted, so observers stay on the Loading that onStart set, for
                        // example while errorCode is 1001.
                        fetchJob?.cancel()
                        Log.i(
                            "OrderInfoViewModel",
                            "OrderInfoResult: fail errorCode:${orderInfoResult.errorCode} errorMessage:${orderInfoResult.errorMessage}"
                        )
                    }
                }
        }
    }
}
