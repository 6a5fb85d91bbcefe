/*
 * Pushes local collections to the server, then pulls up to five pages of server collections. If
 * every request succeeded, it replaces the local collection table with them. All work, database
 * access included, runs on the IO dispatcher.
 */
package app.history.collect.coroutines

import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.NetHistoryCollectBean
import com.renrofen.tvlog.Log
import app.net.auth.NetworkClient
import app.storage.dao.HistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private const val TAG = "NetHistoryCollectUtil"

/**
 * 同步本地存储中的收藏数据
 */
suspend fun syncCollectionWorker() {
  withContext(Dispatchers.IO) {
    val store = HistoryRepository()
    val collections = store.getCollections()
    Log.i(TAG, "local date is " + (if (collections.isNotEmpty()) "not" else "") + " empty")
    if (collections.isNotEmpty()) {
      // Local collections are pushed first; the local table is refilled from the server below
      // only when every page has come.
      NetHistoryCollectUtil.instance.insertAllCollectionFor(collections, false)
    }
    val temp = ArrayList<NetHistoryCollectBean>()
    var page = 1
    val pageSize = 20
    var shouldContinue = true
    var success = true
    // Pages 1 to 5 are fetched, so at most 100 records arrive; page++ sends the current number and
    // then advances it.
    while (page < 6 && shouldContinue && success) {
      NetworkClient.instance.userApi
              .getCollections(page++, pageSize)
              .onEach { body ->
                temp.addAll(body.list)
                // A full page of 20 asks for the next one, while a page of 13 or an empty page
                // ends the loop without marking failure.
                shouldContinue = body.list.isNotEmpty() && body.list.size >= pageSize
              }
              .catch {
                // A failed request stops the loop and leaves the local table untouched, so records
                // already fetched are discarded.
                success = false
                it.printStackTrace()
              }
              .collect()
    }
    if (success) {
      // The table is cleared before inserting, so an empty server reply leaves no local
      // collections.
      store.clearCollections()
      val dataList = ArrayList<CollectionBodyBean>()
      temp.forEach { dataList.add(it.toCollectionRecord()) }
      store.insertCollections(dataList)
    }
  }
}
