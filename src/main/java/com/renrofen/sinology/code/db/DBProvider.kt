/*
 * Builds one app-wide Room database from the application context when this object is first
 * accessed.
 */
package com.renrofen.sinology.code.db

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cache.ViewUtils

object DBProvider {

    /**
     * When Room finds no migration path for an upgrade, it drops and recreates the tables, so
     * their data is lost.
     */
    val dataBase: DataBaseOperator = Room.databaseBuilder(
        ViewUtils.getAppContext(),
        DataBaseOperator::class.java, "newtv_sinology.db"
    ).fallbackToDestructiveMigration().addMigrations(object : Migration(1, 2) {
        // 版本1升级到2：观看历史表增加vipFlag列
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get -1 in the new non-null column, so no backfill step is needed.
            database.execSQL("ALTER TABLE watch_history ADD COLUMN vipFlag TEXT NOT NULL DEFAULT -1")
        }
    }).build()

}
