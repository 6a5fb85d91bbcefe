/*
 * Loads pages of successfully paid orders for Paging 3. The Int key is the page number and the
 * load size is the page size, and both go to the pay API. Paging stops at the first empty page.
 * Any failure becomes LoadResult.Error.
 */
package com.renrofen.sinology.ui.user.model

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.cache.AppLibs as Libs
import app.cache.UserParameterUtil
import app.net.auth.NetworkClient
import com.renrofen.sinology.code.bean.Order
import com.renrofen.sinology.code.bean.OrderList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class OrderRecordsPagingSource : PagingSource<Int, Order>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
        return try {
            // 当前页码，默认为 1
            val currentPage = params.key ?: 1
            // 上一页的 key，第一页的前一页为 null
            val prevKey = if (currentPage > 1) currentPage - 1 else null
            // 每页数量
            val pageSize = params.loadSize

            // 调用网络接口，传入分页参数，保留最后一次收到的订单列表
            var orderList: OrderList? = null
            // The flow's catch prints an upstream error and then completes, which leaves orderList
            // null. If the flow emits more than once, collect keeps only the last list.
            NetworkClient.payApi.getPayOrderList(
                UserParameterUtil.getAuthHeader(),
                Libs.getInstance2().appKey,
                Libs.getInstance2().channelCode,
                "",
                "PAY_SUCCESS",
                currentPage.toString(),
                pageSize.toString()
            ).catch { it.printStackTrace() }.collect { orderList = it }
            // When no list arrived, this !! throws. The outer catch turns that into
            // LoadResult.Error.
            val orders = orderList!!.response.orders

            // 返回成功结果，包含当前页数据和上一页、下一页的 key
            LoadResult.Page(
                data = orders,
                prevKey = prevKey,
                nextKey = if (orders.isNotEmpty()) currentPage + 1 else null
            )
        } catch (e: Exception) {
            // 发生异常，返回错误结果
            LoadResult.Error(e)
        }
    }

    /**
     * A null key makes every refresh restart from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Order>): Int? {
        return null
    }
}
