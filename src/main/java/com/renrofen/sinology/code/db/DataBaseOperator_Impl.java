/*
 * Room database implementation backing two tables, watch_history and collect, which share a row
 * layout keyed by content; watch_history adds watchDuration and watchProgress. createOpenHelper
 * builds a RoomOpenHelper delegate that creates, drops and validates these tables and records an
 * identity hash, then asks the configured factory for the SQLite helper. Every statement takes one
 * of two execution paths, chosen by the runtime type of the database object. The invalidation
 * tracker watches both tables, and clearAllTables empties them in one transaction.
 * getCollectionDao lazily creates one HistoryCollectDaoImpl that every caller of this instance
 * shares.
 */
package com.renrofen.sinology.code.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.storage.dao.HistoryCollectDaoImpl;
import app.storage.dao.HistoryDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@NBSInstrumented
public final class DataBaseOperator_Impl extends DataBaseOperator{

  /**
   * Volatile so that a DAO fully built inside the synchronized block of getCollectionDao is
   * visible to threads that read this field without taking the lock.
   */
  public volatile HistoryDao dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version handed to RoomOpenHelper. The two strings after the delegate are
    // the identity hash and a legacy hash, which RoomOpenHelper compares with the value stored in
    // room_master_table. The hash inserted in createAllTables must therefore equal the first of
    // them.
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // platform databases go through the NBS agent so the statements are traced
        boolean isSQLiteDatabase = (Object) _db instanceof SQLiteDatabase;
        // Every CREATE uses IF NOT EXISTS, so running createAllTables on a file that already holds
        // these tables leaves them untouched instead of failing.
        if (!isSQLiteDatabase) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `watch_history` (`content` TEXT NOT NULL, `contentType` TEXT NOT NULL, `vipFlag` TEXT NOT NULL, `childContent` TEXT NOT NULL, `childContentType` TEXT NOT NULL, `hImage` TEXT NOT NULL, `recentMsg` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `videoClass` TEXT NOT NULL, `videoType` TEXT NOT NULL, `vImage` TEXT NOT NULL, `watchDuration` INTEGER NOT NULL, `watchProgress` INTEGER NOT NULL, `isLogin` INTEGER NOT NULL, `version` TEXT NOT NULL, `actTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`content`))");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `watch_history` (`content` TEXT NOT NULL, `contentType` TEXT NOT NULL, `vipFlag` TEXT NOT NULL, `childContent` TEXT NOT NULL, `childContentType` TEXT NOT NULL, `hImage` TEXT NOT NULL, `recentMsg` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `videoClass` TEXT NOT NULL, `videoType` TEXT NOT NULL, `vImage` TEXT NOT NULL, `watchDuration` INTEGER NOT NULL, `watchProgress` INTEGER NOT NULL, `isLogin` INTEGER NOT NULL, `version` TEXT NOT NULL, `actTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`content`))");
        }
        // onValidateSchema expects this exact index name, uniqueness and column. Dropping or
        // renaming the index here makes validation fail the next time the database opens.
        if (!isSQLiteDatabase) {
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_watch_history_content` ON `watch_history` (`content`)");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_watch_history_content` ON `watch_history` (`content`)");
        }
        if (!isSQLiteDatabase) {
          // collect has the same columns as watch_history except watchDuration and watchProgress.
          // Any column change here must be mirrored in the _columnsCollect map in
          // onValidateSchema.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `collect` (`content` TEXT NOT NULL, `contentType` TEXT NOT NULL, `vipFlag` TEXT NOT NULL, `childContent` TEXT NOT NULL, `childContentType` TEXT NOT NULL, `hImage` TEXT NOT NULL, `recentMsg` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `videoClass` TEXT NOT NULL, `videoType` TEXT NOT NULL, `vImage` TEXT NOT NULL, `isLogin` INTEGER NOT NULL, `version` TEXT NOT NULL, `actTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`content`))");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `collect` (`content` TEXT NOT NULL, `contentType` TEXT NOT NULL, `vipFlag` TEXT NOT NULL, `childContent` TEXT NOT NULL, `childContentType` TEXT NOT NULL, `hImage` TEXT NOT NULL, `recentMsg` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `videoClass` TEXT NOT NULL, `videoType` TEXT NOT NULL, `vImage` TEXT NOT NULL, `isLogin` INTEGER NOT NULL, `version` TEXT NOT NULL, `actTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`content`))");
        }
        if (!isSQLiteDatabase) {
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_collect_content` ON `collect` (`content`)");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_collect_content` ON `collect` (`content`)");
        }
        // room_master_table holds a single row with id 42 carrying the identity hash. INSERT OR
        // REPLACE keeps it at one row when createAllTables runs again.
        if (!isSQLiteDatabase) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!isSQLiteDatabase) {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3660825a09780e5f9604a4bb3a47ac11')");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3660825a09780e5f9604a4bb3a47ac11')");
        }
      }

      // Drops only the two entity tables, leaving room_master_table in place. It then reports the
      // destructive migration to each registered callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        boolean isSQLiteDatabase = (Object) _db instanceof SQLiteDatabase;
        if (!isSQLiteDatabase) {
          _db.execSQL("DROP TABLE IF EXISTS `watch_history`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `watch_history`");
        }
        if (!isSQLiteDatabase) {
          _db.execSQL("DROP TABLE IF EXISTS `collect`");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `collect`");
        }
        // mCallbacks is null when no callbacks were registered. Otherwise the indexed loop visits
        // them in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker, so the tracker sees the
        // open database. User callbacks run last, after tracking is set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Rebuilds the expected schema in memory and compares it, table by table, with what
      // TableInfo.read finds in the file. watch_history is checked first, and the first mismatch
      // returns false with an Expected/Found dump, so collect is inspected only once watch_history
      // matches.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 18 equals the column count. Every column is notNull with no default, and
        // primaryKeyPosition is 1 only for content; 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsWatchHistory = new HashMap<String, TableInfo.Column>(18);
        _columnsWatchHistory.put("content", new TableInfo.Column("content", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("vipFlag", new TableInfo.Column("vipFlag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("childContent", new TableInfo.Column("childContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("childContentType", new TableInfo.Column("childContentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("hImage", new TableInfo.Column("hImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("recentMsg", new TableInfo.Column("recentMsg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("subTitle", new TableInfo.Column("subTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("videoClass", new TableInfo.Column("videoClass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("videoType", new TableInfo.Column("videoType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("vImage", new TableInfo.Column("vImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("watchDuration", new TableInfo.Column("watchDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("watchProgress", new TableInfo.Column("watchProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("isLogin", new TableInfo.Column("isLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchHistory = new HashSet<TableInfo.ForeignKey>(0);
        // Foreign keys are an empty set, and the indices hold only the unique content index,
        // mirroring createAllTables. TableInfo.equals compares these sets as well as the columns.
        final HashSet<TableInfo.Index> _indicesWatchHistory = new HashSet<TableInfo.Index>(1);
        _indicesWatchHistory.add(new TableInfo.Index("index_watch_history_content", true, Arrays.asList("content")));
        final TableInfo _infoWatchHistory = new TableInfo("watch_history", _columnsWatchHistory, _foreignKeysWatchHistory, _indicesWatchHistory);
        final TableInfo _existingWatchHistory = TableInfo.read(_db, "watch_history");
        if (! _infoWatchHistory.equals(_existingWatchHistory)) {
          // The message names the entity class behind the table, so a schema error points to the
          // class whose fields no longer match.
          return new RoomOpenHelper.ValidationResult(false, "watch_history(com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean).\n"
                  + " Expected:\n" + _infoWatchHistory + "\n"
                  + " Found:\n" + _existingWatchHistory);
        }
        // Same checks for collect: 16 columns, with content again the sole primary-key column.
        final HashMap<String, TableInfo.Column> _columnsCollect = new HashMap<String, TableInfo.Column>(16);
        _columnsCollect.put("content", new TableInfo.Column("content", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("vipFlag", new TableInfo.Column("vipFlag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("childContent", new TableInfo.Column("childContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("childContentType", new TableInfo.Column("childContentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("hImage", new TableInfo.Column("hImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("recentMsg", new TableInfo.Column("recentMsg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("subTitle", new TableInfo.Column("subTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("videoClass", new TableInfo.Column("videoClass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("videoType", new TableInfo.Column("videoType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("vImage", new TableInfo.Column("vImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("isLogin", new TableInfo.Column("isLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollect.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollect = new HashSet<TableInfo.Index>(1);
        _indicesCollect.add(new TableInfo.Index("index_collect_content", true, Arrays.asList("content")));
        final TableInfo _infoCollect = new TableInfo("collect", _columnsCollect, _foreignKeysCollect, _indicesCollect);
        final TableInfo _existingCollect = TableInfo.read(_db, "collect");
        if (! _infoCollect.equals(_existingCollect)) {
          return new RoomOpenHelper.ValidationResult(false, "collect(com.renrofen.sinology.ui.user.bean.CollectionBodyBean).\n"
                  + " Expected:\n" + _infoCollect + "\n"
                  + " Found:\n" + _existingCollect);
        }
        // Reached only when both tables match; the null message means there is no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3660825a09780e5f9604a4bb3a47ac11", "b1a9295c1ad09568d57bb1872c54daa0");
    // The helper is built from the configuration's context and database name, with the callback
    // above handling create, migrate and open events. The concrete helper comes from the
    // configured factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. Only watch_history and
    // collect are tracked, and a write to either one notifies observers of that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "watch_history","collect");
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread is rejected, because it performs blocking writes, a
    // checkpoint and a VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction. If a statement throws before setTransactionSuccessful,
      // endTransaction rolls back both, so neither table is half cleared.
      super.beginTransaction();
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `watch_history`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `watch_history`");
      }
      if (!((Object) _db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `collect`");
      } else {
        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `collect`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection. Otherwise it rebuilds the file to reclaim freed space.
      if (!_db.inTransaction()) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
        }
      }
    }
  }

  @Override
  public HistoryDao getCollectionDao() {
    // Double-checked locking: once the DAO exists, the unsynchronized read returns it without
    // locking. The second null check under the lock stops two threads that both saw null from
    // building two instances.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new HistoryCollectDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
