/*
 * Sends the local history list to NetHistoryCollectUtil.insertAllHistory when it is not empty. It
 * then pages through the server's history list and replaces the local history table with the
 * result. The local table is replaced only if no page failed. On IO, sync runs syncPages, which
 * ends by reporting success and the collected items to onComplete.
 */
package app.history.collect.coroutines

import app.net.auth.NetworkClient as HttpClient
import app.storage.dao.HistoryRepository
import com.renrofen.sinology.ui.user.bean.NetHistoryCollectBean
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * 同步控制启动器
 */
class SyncHistoryLauncher(private val onComplete: ((Boolean, List<NetHistoryCollectBean>) -> Unit)?) {
    suspend fun sync() {
        withContext(Dispatchers.IO) {
            syncPages()
        }
    }

    /**
     * A new HistoryRepository is built on each call, so nothing is held between syncs.
     */
    private suspend fun syncPages() {
        val controller = HistoryRepository()
        val local = controller.getHistoryList()
        val isEmpty = local.isEmpty()
        Log.i("NetHistoryCollectUtil", "local date is ${if (isEmpty) "" else "not"} empty")

        // 本地有数据需要同步到用户中心最新接口
        if (!isEmpty) {
            NetHistoryCollectUtil.insertAllHistory(local, false)
        }

        val data = arrayListOf<NetHistoryCollectBean>()

        var toEnd = false
        var hasError = false

        // Pages are 1-based; the loop below asks for at most pages 1 through 5, 20 items each.
        var page = 1

        //按每页20条分页拉取，最多5页
        do {
            HttpClient.userApi
                .getHistories(page, 20)
                .onEach {
                    data.addAll(it.list)
                    // A short page marks the end: with pages of 20, 20 and 7, the loop stops after
                    // page 3 with 47 items.
                    toEnd = it.list.isEmpty() || it.list.size < 20
                }.catch {
                    hasError = true
                    it.printStackTrace()
                }.collect()
            page += 1
        } while (!toEnd && !hasError && page < 6)

        // 有错误不更新数据库
        if (!hasError) {
            // Local rows are replaced only once every page has come, so a failed sync keeps them.
            controller.clearHistory()
            controller.insertHistories(
                data.map {
                    it.toHistoryRecord()
                }
            )
        }
        // On failure the callback still gets the items from pages fetched before the error.
        onComplete?.invoke(!hasError, data)
    }

}
