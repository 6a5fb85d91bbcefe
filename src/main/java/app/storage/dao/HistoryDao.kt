/*
 * Room DAO over the watch_history and collect tables, each with matching replace-on-conflict
 * inserts, bulk and per-content deletes, lookup by the content column, and newest-first listing by
 * actTime. Listing queries return at most 200 rows unless a count is passed.
 */
package app.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean

/**
 * 播放历史与收藏表
 */
@Dao
interface HistoryDao {

    /**
     * 插入历史记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(bean: HistoryCollectBodyBean?): Long
    /**
     * REPLACE makes an incoming row overwrite any existing row that clashes on a key, and the
     * returned row ids follow the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistories(bean: List<HistoryCollectBodyBean>): List<Long>

    /**
     * Clears only watch_history; the collect table is left as it is.
     */
    @Query("DELETE FROM watch_history")
    fun deleteAllHistory()

    /**
     * Newest first by actTime, with a fixed cap of 200 rows.
     */
    @Query("SELECT * FROM watch_history ORDER BY actTime DESC LIMIT 200")
    fun getHistoryList(): List<HistoryCollectBodyBean>
    /**
     * This is the same ordering; count caps the rows: 20 returns the 20 most recent entries, and
     * without count the cap is 200.
     */
    @Query("SELECT * FROM watch_history ORDER BY actTime DESC LIMIT :count")
    fun getRecentHistory(count: Int = 200): List<HistoryCollectBodyBean>

    /**
     * Looks up by the content column, the same key that deleteHistoryByContent uses.
     */
    @Query("SELECT * FROM watch_history WHERE content=:content")
    fun getHistoryRecord(content: String): HistoryCollectBodyBean

    /**
     * Returns the number of deleted rows, which is 0 when no row has that content.
     */
    @Query("DELETE FROM watch_history WHERE content=:content")
    fun deleteHistoryByContent(content:String): Int


    /**
     * 插入收藏记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCollection(bean: CollectionBodyBean): Long
    /**
     * Uses the same REPLACE rule as insertHistories, applied to the collect table.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCollections(beans: List<CollectionBodyBean>): List<Long>

    /**
     * Returns how many collection rows were removed.
     */
    @Query("DELETE FROM collect")
    fun deleteAllCollections():Int

    /**
     * @desc 获取最近的收藏列表
     */
    @Query("SELECT * FROM collect ORDER BY actTime DESC LIMIT 200")
    fun getCollections(): List<CollectionBodyBean>

    /**
     * 按时间倒序获取最近的收藏记录，数量由 count 限定
     * */
    @Query("SELECT * FROM collect ORDER BY actTime DESC LIMIT :count")
    fun getRecentCollections(count: Int): List<CollectionBodyBean>

    /**
     * 按内容id查询收藏记录
     * @param contentId 内容唯一标识
     */
    @Query("SELECT * FROM collect WHERE content = :contentId")
    fun getCollectionRecord(contentId: String): CollectionBodyBean

    /**
     * Returns the deleted-row count, which is 0 when nothing matched contentId.
     */
    @Query("DELETE FROM collect WHERE content=:contentId")
    fun deleteCollectionByContent(contentId: String):Int

    companion object DaoHolder {

    }
}
