/*
 * Three separate loads feed the filter page: loadFilterData fills categories, onFilterSelected
 * refills otherMenus for the chosen category, and loadContent builds a paging flow that the page
 * collects for the chosen parameters. Each network call is a Flow whose errors are printed and
 * swallowed, so the LiveData then receives null rather than an exception. Only the menu load is
 * kept in menusJob, so reset and a new selection can stop it before it overwrites otherMenus.
 * Neither of them cancels the category load.
 */
package com.renrofen.sinology.ui.filter.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.net.auth.NetworkClient
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.ui.filter.bean.Category
import com.renrofen.sinology.ui.filter.bean.FilterV3
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Data of the filter page: the category tree (first menu row), the filter keywords of the selected
 * category (the other rows) and the contents matching the chosen parameters, paged from c/search.
 * A failed load gives null, which the page shows as empty.
 */
class FilterViewModel : ViewModel() {

    val categories = MutableLiveData<Category?>()
    val otherMenus = MutableLiveData<List<FilterV3>?>()
    private var menusJob: Job? = null

    fun loadFilterData() {
        viewModelScope.launch {
            val libs = AppLibs.instance
            var category: Category? = null
            // The flow's last emission wins. On an error, catch ends the flow quietly and category
            // stays null.
            NetworkClient.bannerApi.getCategoryTreeAsync(libs.appKey, libs.channelCode)
                .catch { e -> e.printStackTrace() }
                .collect { category = it }
            categories.value = category
        }
    }

    /** Loads the filter rows of this category; a newer selection replaces the load of the previous one. */
    fun onFilterSelected(categoryId: String?) {
        // The cancel comes before the empty check, so clearing the selection also stops a load
        // that would otherwise set old rows afterwards.
        menusJob?.cancel()
        if (categoryId.isNullOrEmpty()) {
            otherMenus.value = null
            return
        }
        menusJob = viewModelScope.launch {
            val libs = AppLibs.instance
            var menus: List<FilterV3>? = null
            NetworkClient.bannerApi.getFilterKeyWordsV3Async(libs.appKey, libs.channelCode, categoryId)
                .catch { e -> e.printStackTrace() }
                .collect { menus = it.data }
            otherMenus.value = menus
        }
    }

    /** The contents for these parameters; entries without a key or value are not sent. */
    fun loadContent(params: HashMap<String?, String?>): Flow<PagingData<SubContent>> {
        val query = HashMap<String, String>()
        // Example: {"area": "1", null: "x", "year": null} becomes {"area": "1"}.
        params.forEach { (key, value) -> if (key != null && value != null) query[key] = value }
        // Every call makes a new Pager and so a new flow that starts at page 1. The factory lambda
        // builds a fresh ContentSource each time paging is invalidated or refreshed.
        return Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) { ContentSource(query) }.flow
    }

    fun reset() {
        menusJob?.cancel()
        categories.value = null
        otherMenus.value = null
    }

    /** Pages of c/search, numbered from 1; a short page is the last. */
    private class ContentSource(private val query: Map<String, String>) : PagingSource<Int, SubContent>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SubContent> {
            // Example with PAGE_SIZE 30: page 1 gets prevKey null. A page of 30 items gives
            // nextKey 2, and a page of 12 gives nextKey null, which ends the list. A full last
            // page is followed by one empty page, which then ends it.
            val page = params.key ?: 1
            return try {
                val libs = AppLibs.instance
                val result = NetworkClient.bannerApi.searchContents(
                    libs.appKey, libs.channelCode, UserParameterUtil.getUuid(), query,
                    page.toString(), PAGE_SIZE.toString()
                ).first()
                val items = result.data.orEmpty()
                LoadResult.Page(items, if (page == 1) null else page - 1, if (items.size < PAGE_SIZE) null else page + 1)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        /**
         * There is no refresh key, so a refresh starts again at page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, SubContent>): Int? = null
    }

    companion object {
        private const val PAGE_SIZE = 30
    }
}
