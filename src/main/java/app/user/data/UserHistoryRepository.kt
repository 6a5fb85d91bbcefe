/*
 * Reads the newest collection records and play-history records from the local database, after a
 * fixed delay of 400 ms and 300 ms respectively. Both queries go through the collection DAO, and a
 * null DAO gives an empty list instead of an error.
 */
package app.user.data

import com.renrofen.sinology.code.db.DBProvider
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import kotlinx.coroutines.delay

class UserHistoryRepository {

    /**
     * 获取最新的 [count] 条收藏历史记录
     */
    suspend fun getFirstFewCollectionRecords(count: Int): List<CollectionBodyBean> {
        delay(400)
        val historyDao = DBProvider.dataBase.getCollectionDao()
        return historyDao?.getRecentCollections(count) ?: arrayListOf()
    }

    /**
     * 获取最新的 [count] 条播放历史记录
     */
    suspend fun getFirstFewHistoryRecords(count: Int): List<HistoryCollectBodyBean> {
        delay(300)
        val historyDao = DBProvider.dataBase.getCollectionDao()
        return historyDao?.getRecentHistory(count) ?: arrayListOf()
    }

}
