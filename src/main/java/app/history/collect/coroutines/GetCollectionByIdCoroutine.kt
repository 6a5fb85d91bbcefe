/*
 * Reads one collection record by id from the local database off the main thread and passes it to
 * action.
 */
package app.history.collect.coroutines

import com.renrofen.sinology.code.db.DBProvider
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// 根据id获取收藏
suspend fun getCollectionByIdCoroutine(id: String, action: ((collection: CollectionBodyBean?) -> Unit)?) {
    flow<CollectionBodyBean?> {
        val dao = DBProvider.dataBase.getCollectionDao()
        // A null DAO or no matching record emits null, so action then receives null.
        val collection = dao?.getCollectionRecord(id)
        emit(collection)
    }.flowOn(Dispatchers.IO)
        .catch {
            // On a failed query only the trace is printed, and action is not called.
            it.printStackTrace()
        }.collect {
            Log.e("NetHistoryCollectUtil", "getCollectionById=== success title ${it?.title}")
            action?.invoke(it)
        }
}
