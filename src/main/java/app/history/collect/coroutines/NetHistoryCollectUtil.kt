/*
 * Saves and removes playback history and favourites in the local database and, when the user is
 * logged in at call time, mirrors each change to the server through HttpClient.userApi. Every
 * entry point launches on one shared MainScope, so callers never wait for the work to finish.
 * Local and remote steps run as separate coroutines with no ordering between them, and network
 * results are only logged or passed to helpers. Bulk uploads first split their lists into batches
 * of ten with partition.
 */
package app.history.collect.coroutines

import app.cache.UserParameterUtil
import app.cache.collectSafely
import app.net.auth.NetworkClient as HttpClient
import app.storage.dao.HistoryRepository
import app.user.presenter.HistorySavePresenter
import com.renrofen.sinology.code.db.DBProvider
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import com.renrofen.sinology.ui.user.bean.NetHistoryCollectBean
import com.renrofen.tvlog.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

object NetHistoryCollectUtil {
    @JvmField val instance = this
    /**
     * MainScope uses a supervisor job, so one failed launch does not cancel the others sharing
     * this scope.
     */
    private val scope = MainScope()
    /**
     * Lazy, so the presenter and its repository are built on the first insertHistory call.
     */
    private val historyDao by lazy {
        HistorySavePresenter(HistoryRepository())
    }


    /**
     * 增加收藏记录
     * @param collection CollectionBodyBean
     */
    fun insertCollection(collection: CollectionBodyBean) {
        // The local insert always runs, and it runs independently of the remote insert below, so a
        // failure in one does not stop the other.
        scope.launch(InsertCollectExceptionHandler(CoroutineExceptionHandler)) {
            insertCollectJob(collection)
        }
        if (UserParameterUtil.instance.isLoggedIn()) {
            scope.launch {
                insertCollectWorker(collection)
            }
        }
    }

    /**
     * 删除收藏
     * @param contentID String
     */
    fun delCollection(contentID: String, callback: ((Boolean) -> Unit)?) {
        // Any failure in the local delete reaches this handler, which reports false to the caller.
        scope.launch(CoroutineExceptionHandler { _, e ->
            Log.e("NetHistoryCollectUtil", "delCollection Exception: ${e.message}")
            callback?.invoke(false)
        }) {
            flow {
                // A null collectionDao throws here, and the handler above logs it and reports false.
                emit(DBProvider.dataBase.getCollectionDao().deleteCollectionByContent(contentID))
            }.flowOn(Dispatchers.IO).collectSafely {
                Log.i("NetHistoryCollectUtil", "delCollection: del $contentID local finish")
                // True means only that the local delete finished; the server result below never
                // reaches the callback.
                callback?.invoke(true)
            }
        }
        // optString returns an empty string for a missing key, and the empty catch swallows both
        // network and JSON parsing errors, so this branch can only log.
        if (UserParameterUtil.instance.isLoggedIn()) {
            scope.launch {
                HttpClient.userApi.delCollection(contentID)
                    .flowOn(Dispatchers.IO)
                    .onEach { body ->
                        val json = JSONObject(body.string())
                        val code = json.optString("error_code")
                        val msg = json.optString("error_description")
                        Log.i("NetHistoryCollectUtil", "delCollection: net insert code: $code msg:$msg")
                    }
                    .catch { }
                    .collect { }
            }
        }
    }

    /**
     * 同步数据
     * @param contents String
     * @param callback Function1<Boolean?, Unit>
     */
    fun syncCollection(contents: String, callback: ((Boolean) -> Unit)? = null) {
        // When logged out, nothing is launched and the callback is never invoked.
        if (UserParameterUtil.instance.isLoggedIn()) {
            scope.launch {
                delHistoryCoroutine(contents, callback)
            }
        }
    }

    fun queryCollection(contentId: String, callback: ((CollectionBodyBean?) -> Unit)?) {
        scope.launch {
            getCollectionByIdCoroutine(contentId, callback)
        }
    }

    fun syncCollectionData() {
        Log.i("NetHistoryCollectUtil", "syncCollectionData islogin:${UserParameterUtil.instance.isLoggedIn()}")
        if (UserParameterUtil.instance.isLoggedIn()) {
            scope.launch(SyncCollectionExceptionHandler()) {
                syncCollectionWorker()
            }
        }
    }

    fun clearLocalHistory() {
        // The two clears run in sequence on IO; if clearHistory throws, clearCollections is
        // skipped.
        scope.launch(Dispatchers.IO) {
            HistoryRepository().clearHistory()
            HistoryRepository().clearCollections()
        }

    }

    /**
     * 增加播放记录
     * @param bean HistoryCollectBodyBean
     */
    fun insertHistory(bean: HistoryCollectBodyBean) {
        Log.i("NetHistoryCollectUtil", "insertHistory: insert start")

        // The local save is called before the login check, so it happens even for logged-out
        // users.
        historyDao.saveRecord(bean)
        if (UserParameterUtil.instance.isLoggedIn()) {
            scope.launch {
                insertHistoryWorker(bean)
            }
        }
    }

    fun syncHistoryData(callback: ((Boolean?, List<NetHistoryCollectBean>) -> Unit)? = null) {
        Log.i("NetHistoryCollectUtil", "syncHistoryData islogin:${UserParameterUtil.instance.isLoggedIn()}")
        if (UserParameterUtil.instance.isLoggedIn()) {
            scope.launch(SyncHistoryExceptionHandler()) {
                SyncHistoryLauncher(callback).sync()
            }
        }
    }


    suspend fun insertAllCollectionFor(list: List<CollectionBodyBean>, isLogin: Boolean) {
        // The login state checked here decides whether anything is sent, while isLogin is only
        // copied onto each bean.
        if (!UserParameterUtil.instance.isLoggedIn()) {
            return
        }
        val beanList = list.map {
            val f = HistoryBodyBean.createCollect(it)
            f.isLogin = isLogin
            f
        }
        // collect suspends until each batch's request completes, so batches go one after another;
        // a failed batch is handed to insertAllCollectionError and the loop continues.
        partition(beanList, 10).forEach {
            HttpClient.userApi.addCollection(it).onEach { responseBody ->
                insertAllCollectionResponse(responseBody)
            }.catch { ex ->
                run { insertAllCollectionError(ex) }
            }.collect()
        }
    }

    /**
     * 将列表按 maxSize 分段
     */
    fun <T> partition(list: List<T>?, maxSize: Int): List<List<T>> {
        // A null or empty list, or a maxSize of zero or less, gives an empty result instead of an
        // error.
        if (list.isNullOrEmpty() || maxSize <= 0) {
            return mutableListOf()
        }
        val parts = mutableListOf<List<T>>()
        val size = list.size
        if (size <= maxSize) {
            // The input list itself is added as the single part, not a copy.
            parts.add(list)
        } else {
            // Example: 23 items with maxSize 10 leave a remainder of 3, so divided is 3 and the
            // parts are [0,10), [10,20) and [20,23); 20 items give exactly 2 parts.
            val remaining = size % maxSize
            val divided = if (remaining == 0) {
                size / maxSize
            } else {
                size / maxSize + 1
            }
            var index = 0
            while (index < divided) {
                val subList = if (index < divided - 1) {
                    list.subList(index * maxSize, (index + 1) * maxSize)
                } else {
                    // Only the last part runs to list.size, which absorbs the shorter remainder.
                    list.subList(index * maxSize, list.size)
                }
                // subList returns views backed by the input list, so each part reflects that list.
                parts.add(subList)
                index += 1
            }
        }
        return parts
    }

    suspend fun insertAllHistory(list: List<HistoryCollectBodyBean>, isLogin: Boolean) {
        if (!UserParameterUtil.instance.isLoggedIn()) {
            return
        }
        val beanList = list.map {
            val f = HistoryBodyBean.createHistory(it)
            f.isLogin = isLogin
            f
        }
        // As with collections, one request is sent per batch of at most ten, in order, and errors
        // are passed to insertAllHistoryError without stopping later batches.
        partition(beanList, 10).forEach {
            HttpClient.userApi
                .addHistory(it)
                .onEach { value ->
                    insertAllHistoryResponse(value)
                }
                .catch { exception ->
                    run {
                        insertAllHistoryError(exception)
                    }
                }.collect()
        }
    }


}
