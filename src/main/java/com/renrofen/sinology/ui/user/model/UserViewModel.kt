/*
 * Holds the user screen's state as LiveData: recent history and collection lists, the menu rows
 * and the outcome of a cache clear. Each loader cancels its previous job before launching a new
 * one in viewModelScope, so only the newest request of each kind can publish. Repository reads and
 * cache work run on Dispatchers.IO. Results are published only after that block returns. An
 * exception is only logged by the job's handler, and the LiveData keeps its old value.
 */
package com.renrofen.sinology.ui.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.CacheCleaner
import app.cache.ViewUtils
import app.citycode.MmkvStore
import app.user.data.UserHistoryRepository
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.renrofen.sinology.ui.user.bean.MoreItem
import com.renrofen.tvlog.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.player.state.postIfChanged

class UserViewModel : ViewModel() {
    /**
     * Handles kept so that a new request, or clearCache, can cancel the running one.
     */
    private var queryHistoryJob: Job? = null
    private var queryCollectionJob: Job? = null
    private var clearCacheJob: Job? = null

    val moreItems = MutableLiveData<List<MoreItem>>()
    /**
     * The first value tells whether a clear has finished. The second is the size text measured
     * before clearing. It starts as (false, "").
     */
    val cacheState = MutableLiveData<Pair<Boolean, String>>(Pair(false, ""))

    val historyData = MutableLiveData<List<HistoryCollectBodyBean>>()
    val collectionData = MutableLiveData<List<CollectionBodyBean>>()
    private val dataSource = UserHistoryRepository()

    /**
     * This only cancels the three jobs. No cached data is deleted here.
     */
    fun clearCache() {
        clearCacheJob?.cancel()
        queryHistoryJob?.cancel()
        queryCollectionJob?.cancel()
    }

    fun getAndClearCache() {
        // Cancelling first keeps two clears from running at once.
        clearCacheJob?.cancel()
        clearCacheJob = viewModelScope.launch(CoroutineExceptionHandler { context, throwable ->
            Log.e("UserViewModel", "clearCacheJob Exception: ${throwable.message}")
        }) {
            val cacheSize = withContext(Dispatchers.IO) {
                // The size is read before clearing. That earlier size is what gets reported, so
                // "12.34MB" is shown even though the cache is now emptied.
                val oldCacheSize = CacheCleaner.getFormattedCacheSize()
                // Clearing is skipped only when the formatted size is exactly "0.00MB".
                if (oldCacheSize != "0.00MB") {
                    CacheCleaner.clearAllCaches()
                }
                // The stored player type is removed whether or not anything was cleared.
                MmkvStore.remove("PREFS_KEY_PLAYER_TYPE")
                oldCacheSize
            }
            // This runs back on viewModelScope's dispatcher once the IO block returns, so value is
            // set directly.
            cacheState.value = Pair(true, cacheSize)
        }
    }

    fun loadCollectionData() {
        Log.i("UserViewModel", "getCollectionData")
        queryCollectionJob?.cancel()
        queryCollectionJob = viewModelScope.launch(CoroutineExceptionHandler { context, throwable ->
            Log.e("UserViewModel", "queryCollectionJob Exception: ${throwable.message}")
        }) {
            val collectionDatas = withContext(Dispatchers.IO) {
                // The limit is 7 for collections, while history uses 5.
                dataSource.getFirstFewCollectionRecords(7)
            }
            Log.i("UserViewModel", "getCollectionData success: ${collectionDatas.size}")
            collectionData.postIfChanged(collectionDatas)
        }
    }

    fun loadHistoryData() {
        Log.i("UserViewModel", "getHistoryData")
        queryHistoryJob?.cancel()
        queryHistoryJob = viewModelScope.launch(CoroutineExceptionHandler { context, throwable ->
            Log.e("UserViewModel", "queryHistoryJob Exception: ${throwable.message}")
        }) {
            val historyDatas = withContext(Dispatchers.IO) {
                dataSource.getFirstFewHistoryRecords(5)
            }
            Log.i("UserViewModel", "getHistoryData success: ${historyDatas.size}")
            historyData.postIfChanged(historyDatas)
        }
    }

    fun loadMoreItems() {
        // Six rows in fixed order. The type string identifies each row, and the label comes from
        // string resources. Each call replaces the whole list.
        moreItems.value = listOf(
            MoreItem(
                "ITEM_TYPE_SETTINGS",
                ViewUtils.getString2(R.string.user_more_row_settings),
            ),
            MoreItem(
                "ITEM_TYPE_CLEAR_CACHE",
                ViewUtils.getString2(R.string.user_more_row_clear_cache),
            ),
            MoreItem(
                "ITEM_TYPE_UPDATE",
                ViewUtils.getString2(R.string.user_more_row_update),
            ),
            MoreItem(
                "ITEM_TYPE_HELP_FEEDBACK",
                ViewUtils.getString2(R.string.user_more_row_help_feedback),
            ),
            MoreItem(
                "ITEM_TYPE_ABOUT_US",
                ViewUtils.getString2(R.string.user_more_row_about_us),
            ),
            MoreItem(
                "ITEM_TYPE_HELP_USER_AGREEMENT",
                ViewUtils.getString2(R.string.user_more_row_user_agreement),
            )
        )
    }
}
