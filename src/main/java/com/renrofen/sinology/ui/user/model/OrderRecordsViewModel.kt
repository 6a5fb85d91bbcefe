package com.renrofen.sinology.ui.user.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.renrofen.sinology.code.bean.Order
import kotlinx.coroutines.flow.Flow

class OrderRecordsViewModel : ViewModel() {
    /**
     * Each call builds a separate Pager and cache. Every load, the first too, asks for one page of
     * 10, so that page n (the paging key) starts at item (n - 1) * 10.
     */
    fun getOrderRecordsFlow(): Flow<PagingData<Order>> {
        return Pager(
            // 配置分页参数
            config = PagingConfig(
                // 每页加载的数量
                pageSize = 10,
                initialLoadSize = 10,
                // 预取距离，即当列表滚动到距离底部多少项时开始预取下一页数据
                prefetchDistance = 5
            ),
            // 创建分页数据源
            pagingSourceFactory = { OrderRecordsPagingSource() }
        ).flow.cachedIn(viewModelScope)
    }
}
