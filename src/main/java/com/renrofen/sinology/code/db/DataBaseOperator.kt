/*
 * Declares the Room schema, with history and collection tables at version 3; Room generates the
 * implementation.
 */
package com.renrofen.sinology.code.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.storage.dao.HistoryDao
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean

/**
 * A version bump without a matching migration triggers the destructive fallback.
 */
@Database(
        entities = [HistoryCollectBodyBean::class, CollectionBodyBean::class], version = 3
)
abstract class DataBaseOperator : RoomDatabase() {
    abstract fun getCollectionDao(): HistoryDao
}
