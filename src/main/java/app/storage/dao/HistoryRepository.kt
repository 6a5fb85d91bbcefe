/*
 * Wraps HistoryDao calls, reached through DBProvider, as RxJava Observables or as plain
 * synchronous calls. The Observable variants do their database work only on subscription, on
 * whatever scheduler the caller sets up, and each one emits one value and then completes. Methods
 * that use !! throw when the DAO getter returns null. The clear and remove methods instead skip
 * the work through ?. and still report true.
 */
package app.storage.dao

import com.renrofen.sinology.code.db.DBProvider
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.util.concurrent.TimeUnit

class HistoryRepository {

    /**
     * 观看历史异步插入
     */
    fun insertHistoryAsync(bean: HistoryCollectBodyBean?): Observable<Long> {
        // Emits the row id from the REPLACE insert and then completes; a database exception thrown
        // inside create reaches the subscriber as onError.
        return Observable.create<Long> { emitter: ObservableEmitter<Long> ->
            val pmDB: Long = DBProvider.dataBase.getCollectionDao()!!.insertHistory(bean)
            emitter.onNext(pmDB)
            emitter.onComplete()
        }
    }
    /**
     * 观看历史增加
     * @param histories 实体类列表
     */
    fun insertHistories(histories: List<HistoryCollectBodyBean>) =
            DBProvider.dataBase.getCollectionDao()!!.insertHistories(histories)

    /**
     * 延迟200毫秒后获取最近历史
     */
    fun getRecentHistoryAsync(): Observable<List<HistoryCollectBodyBean>> {
        // timer emits once after 200 ms on RxJava's computation scheduler by default, so the query
        // in map runs there unless the caller changes schedulers.
        return Observable
                .timer(200, TimeUnit.MILLISECONDS)
                .map{
            // Relies on the DAO's default count, so at most 200 rows come back.
            DBProvider.dataBase.getCollectionDao()!!.getRecentHistory()
        }
    }

    /**
     * 清理观看历史
     */
    fun clearHistoryAsync(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            val pmDB: HistoryDao? = DBProvider.dataBase.getCollectionDao()
            pmDB?.deleteAllHistory()
            // true is emitted even when the DAO was null and nothing was deleted.
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * 同步清理观看历史
     */
    fun clearHistory(): Boolean {
        DBProvider.dataBase.getCollectionDao()?.deleteAllHistory()
        // The result does not depend on whether the DAO existed or any row was removed.
        return true
    }

    /**
     * 删除播放历史记录
     * @param contentId 内容id
     */
    fun removeHistoryAsync(contentId: String): Observable<Boolean> {
        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            val pmDB: HistoryDao? = DBProvider.dataBase.getCollectionDao()
            // The deleted-row count is discarded, so true is emitted whether or not a row matched
            // contentId.
            pmDB?.deleteHistoryByContent(contentId)
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * 批量插入收藏记录
     */
    fun insertCollections(collections:List<CollectionBodyBean>) =
            DBProvider.dataBase.getCollectionDao()!!.insertCollections(collections)
    /**
     * 根据内容id获取观看历史记录
     * @param contentId 内容id
     */
    fun getHistoryRecord2(contentId: String): Observable<HistoryCollectBodyBean>{
        // The item emitted by just only triggers the lookup, which runs inside map at subscription
        // time.
        return Observable.just("").map {
            DBProvider.dataBase.getCollectionDao()!!.getHistoryRecord(contentId)
        }.onErrorReturn {
            throwable: Throwable? ->
            if(throwable is NullPointerException) {
                return@onErrorReturn null
            }
            throw (throwable as Exception?)!!
        }
    }

    /**
     * 获取播放表记录
     */
    fun getHistoryList() = DBProvider.dataBase.getCollectionDao()!!.getRecentHistory()

    /**
     * 删除所有收藏记录
     */
    fun clearCollections(): Boolean {
        // Returns true whatever the DAO lookup or the number of deleted rows.
        DBProvider.dataBase.getCollectionDao()?.deleteAllCollections()
        return true
    }

    /**
     * 获取收藏列表，最多200
     */
    fun getCollections() = DBProvider.dataBase.getCollectionDao()!!.getCollections()
}
