/*
 * Stores and reads two kinds of video record in a Room database: watch history rows in the
 * watch_history table and saved items in the collect table. The constructor builds two insertion
 * adapters and four reusable DELETE statements, all bound to the one RoomDatabase, and every
 * public method goes through that database. Inserts use INSERT OR REPLACE, so saving a clashing
 * record overwrites the old row. Each insert and delete runs in its own transaction. Reads are not
 * wrapped in one; they return rows newest first by actTime, either capped at 200 or at a
 * caller-given limit, or look up a single row by its content value. Beans are mapped to and from
 * columns by fixed position, and isLogin is stored as 1 or 0.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrofen.sinology.ui.user.bean.CollectionBodyBean;
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method here is blocking and runs on the caller's thread. Each first calls
 * assertNotSuspendingTransaction, which makes Room throw if the thread is inside one of its
 * suspending transactions, so these calls cannot be mixed into such a transaction.
 */
public final class HistoryCollectDaoImpl implements HistoryDao {
  /**
   * Database that every adapter, shared statement, query and transaction in this class runs
   * against; the holders created in the constructor are tied to this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Writer for watch_history rows: it holds the insert SQL and the binder that places a
   * HistoryCollectBodyBean's 18 values onto its placeholders.
   */
  public final EntityInsertionAdapter<HistoryCollectBodyBean> __insertionAdapterOfHistoryCollectBodyBean;

  /**
   * Writer for collect rows, built the same way but with 16 placeholders, because the collect
   * table has no watchDuration or watchProgress columns.
   */
  public final EntityInsertionAdapter<CollectionBodyBean> __insertionAdapterOfCollectionBodyBean;

  /**
   * Reusable delete of watch_history rows matching one content value. Callers must acquire it,
   * bind, execute and release it in that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteHistoryByContent;

  /**
   * Reusable delete with no WHERE clause; it has no placeholders, so nothing is bound before
   * executing.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

  /**
   * Reusable delete of collect rows matching one content value, used the same way as the history
   * version.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteCollectionByContent;

  /**
   * Reusable delete that empties the collect table.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllCollections;

  /**
   * Creates all six statement holders up front. Their createQuery methods run only when a
   * statement is first acquired, so SQL errors in these strings surface on first use, not here.
   */
  public HistoryCollectDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryCollectBodyBean = new EntityInsertionAdapter<HistoryCollectBodyBean>(__db) {
      @Override
      public String createQuery() {
        // When a new row clashes with an existing one on a unique or primary key, INSERT OR
        // REPLACE makes SQLite delete the old row and insert the new one, so saving the same item
        // again updates it instead of failing. The column list fixes placeholder positions:
        // content is ?1, isLogin ?15, actTime ?17, type ?18.
        return "INSERT OR REPLACE INTO `watch_history` (`content`,`contentType`,`vipFlag`,`childContent`,`childContentType`,`hImage`,`recentMsg`,`subTitle`,`title`,`videoClass`,`videoType`,`vImage`,`watchDuration`,`watchProgress`,`isLogin`,`version`,`actTime`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions are 1-based and must follow the column list in createQuery exactly.
      // Swapping two string bindings would compile and run but store each value in the other
      // column.
      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryCollectBodyBean value) {
        // Each nullable string gets bindNull, because Android's bindString rejects a null value; a
        // null field is therefore stored as SQL NULL.
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContentType());
        }
        if (value.getVipFlag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVipFlag());
        }
        if (value.getChildContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChildContent());
        }
        if (value.getChildContentType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChildContentType());
        }
        if (value.getHImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHImage());
        }
        if (value.getRecentMsg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecentMsg());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubTitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getVideoClass() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoClass());
        }
        if (value.getVideoType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVideoType());
        }
        if (value.getVImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVImage());
        }
        // watchDuration and watchProgress are bound directly as integers with no null branch, like
        // the other numeric fields below.
        stmt.bindLong(13, value.getWatchDuration());
        stmt.bindLong(14, value.getWatchProgress());
        // SQLite has no boolean type, so isLogin is written as 1 for true and 0 for false. The
        // readers later in this class turn any nonzero stored value back into true.
        final int _tmp;
        _tmp = value.isLogin() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVersion());
        }
        // The list queries sort on actTime descending, so a row saved with a larger actTime is
        // listed before one with a smaller value.
        stmt.bindLong(17, value.getActTime());
        stmt.bindLong(18, value.getType());
      }
    };
    this.__insertionAdapterOfCollectionBodyBean = new EntityInsertionAdapter<CollectionBodyBean>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-clash insert for the collect table. Without the two watch columns the
        // positions shift: isLogin is ?13, version ?14, actTime ?15, type ?16.
        return "INSERT OR REPLACE INTO `collect` (`content`,`contentType`,`vipFlag`,`childContent`,`childContentType`,`hImage`,`recentMsg`,`subTitle`,`title`,`videoClass`,`videoType`,`vImage`,`isLogin`,`version`,`actTime`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds a CollectionBodyBean by position. The first twelve string columns match the history
      // binder; from isLogin on, each index is two lower than in the history binder.
      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionBodyBean value) {
        // Null strings become SQL NULL here too, since bindString does not take null.
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContentType());
        }
        if (value.getVipFlag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVipFlag());
        }
        if (value.getChildContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChildContent());
        }
        if (value.getChildContentType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChildContentType());
        }
        if (value.getHImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHImage());
        }
        if (value.getRecentMsg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecentMsg());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubTitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getVideoClass() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoClass());
        }
        if (value.getVideoType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVideoType());
        }
        if (value.getVImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVImage());
        }
        // Same 1/0 encoding of isLogin as in the history binder, read back later as nonzero means
        // true.
        final int _tmp;
        _tmp = value.isLogin() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getVersion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVersion());
        }
        // actTime is the sort key used by getCollections and getRecentCollections.
        stmt.bindLong(15, value.getActTime());
        stmt.bindLong(16, value.getType());
      }
    };
    this.__preparedStmtOfDeleteHistoryByContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If null is bound, the condition becomes content=NULL, which SQL never evaluates as true,
        // so a null argument deletes nothing and the caller gets 0.
        final String _query = "DELETE FROM watch_history WHERE content=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every watch history row in one statement.
        final String _query = "DELETE FROM watch_history";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCollectionByContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same null rule as the history delete: binding null matches no collect row.
        final String _query = "DELETE FROM collect WHERE content=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCollections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every collect row; the row count it reports is returned by deleteAllCollections.
        final String _query = "DELETE FROM collect";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one collection row and returns the row id SQLite reports for it.
   * endTransaction commits only if setTransactionSuccessful ran first, so an exception thrown by
   * the insert skips that call and the write is rolled back.
   */
  @Override
  public long insertCollection(CollectionBodyBean collectionBodyBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's cached statement, binds the bean through the
      // binder above, executes the insert and releases the statement.
      long _result = __insertionAdapterOfCollectionBodyBean.insertAndReturnId(collectionBodyBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list inside one transaction, so it is all or nothing: if the third of three
   * beans fails, the first two are rolled back as well. The returned ids follow the order of the
   * input list; an empty list writes nothing and returns an empty list.
   */
  @Override
  public List<Long> insertCollections(List<CollectionBodyBean> collectionBodyBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCollectionBodyBean.insertAndReturnIdsList(collectionBodyBeans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * History counterpart of insertCollection: one row, replaced on a key clash, committed only if
   * the insert completes without throwing.
   */
  @Override
  public long insertHistory(HistoryCollectBodyBean historyCollectBodyBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binding goes through the 18-column history binder, so watchDuration and watchProgress are
      // saved along with the shared fields.
      long _result = __insertionAdapterOfHistoryCollectBodyBean.insertAndReturnId(historyCollectBodyBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * History counterpart of insertCollections; a failure on any bean rolls back every row from the
   * same call.
   */
  @Override
  public List<Long> insertHistories(List<HistoryCollectBodyBean> historyCollectBodyBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfHistoryCollectBodyBean.insertAndReturnIdsList(historyCollectBodyBeans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many collect rows were removed: 0 when nothing matched or content is null. The
   * shared statement is acquired before the transaction begins and released only after it ends, so
   * it stays reserved for this call for the whole write.
   */
  @Override
  public int deleteCollectionByContent(String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollectionByContent.acquire();
    // Index 1 because the DELETE has a single placeholder; the binding replaces any value left
    // from an earlier call.
    int _argIndex = 1;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, for example 1 when exactly one
      // collect row held this content.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release runs in the finally block so that a failed delete still frees the cached
      // statement; if it stayed held, later acquire calls would compile a fresh statement each
      // time instead of reusing this one.
      __preparedStmtOfDeleteCollectionByContent.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute, release order as deleteCollectionByContent, applied to
   * watch_history.
   */
  @Override
  public int deleteHistoryByContent(String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryByContent.acquire();
    int _argIndex = 1;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    __db.beginTransaction();
    try {
      // Counts removed watch history rows; 0 on no match or a null content.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistoryByContent.release(_stmt);
    }
  }

  /**
   * Clears watch history; the affected-row count from executeUpdateDelete is discarded, so callers
   * cannot tell how many rows went.
   */
  @Override
  public void deleteAllHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistory.release(_stmt);
    }
  }

  /**
   * Clears the collect table and returns the number of rows removed, which is 0 when it was
   * already empty.
   */
  @Override
  public int deleteAllCollections() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCollections.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCollections.release(_stmt);
    }
  }

  /**
   * Reads up to 200 watch history rows, newest actTime first; rows with equal actTime come back in
   * no defined order. RoomSQLiteQuery.acquire with 0 arguments borrows a pooled query object,
   * which must be released in the finally block below.
   */
  @Override
  public List<HistoryCollectBodyBean> getHistoryList() {
    final String _sql = "SELECT * FROM watch_history ORDER BY actTime DESC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false makes DBUtil.query hand back the live cursor, not a copied one, and null means
    // no cancellation signal. No transaction is opened, so the read sees whatever is committed
    // when it runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, so the mapping does not rely on
      // the column order that SELECT * returns; a missing column makes getColumnIndexOrThrow throw
      // IllegalArgumentException here.
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfVipFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "vipFlag");
      final int _cursorIndexOfChildContent = CursorUtil.getColumnIndexOrThrow(_cursor, "childContent");
      final int _cursorIndexOfChildContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "childContentType");
      final int _cursorIndexOfHImage = CursorUtil.getColumnIndexOrThrow(_cursor, "hImage");
      final int _cursorIndexOfRecentMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "recentMsg");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoClass = CursorUtil.getColumnIndexOrThrow(_cursor, "videoClass");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vImage");
      final int _cursorIndexOfWatchDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "watchDuration");
      final int _cursorIndexOfWatchProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "watchProgress");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The list is sized to the cursor's row count, at most 200 because of the LIMIT.
      final List<HistoryCollectBodyBean> _result = new ArrayList<HistoryCollectBodyBean>(_cursor.getCount());
      // moveToNext starts from before the first row; on an empty table the loop body never runs
      // and an empty list is returned, not null.
      while(_cursor.moveToNext()) {
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        final String _tmpVipFlag;
        _tmpVipFlag = _cursor.getString(_cursorIndexOfVipFlag);
        final String _tmpChildContent;
        _tmpChildContent = _cursor.getString(_cursorIndexOfChildContent);
        final String _tmpChildContentType;
        _tmpChildContentType = _cursor.getString(_cursorIndexOfChildContentType);
        final String _tmpHImage;
        _tmpHImage = _cursor.getString(_cursorIndexOfHImage);
        final String _tmpRecentMsg;
        _tmpRecentMsg = _cursor.getString(_cursorIndexOfRecentMsg);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpVideoClass;
        _tmpVideoClass = _cursor.getString(_cursorIndexOfVideoClass);
        final String _tmpVideoType;
        _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        final String _tmpVImage;
        _tmpVImage = _cursor.getString(_cursorIndexOfVImage);
        final long _tmpWatchDuration;
        _tmpWatchDuration = _cursor.getLong(_cursorIndexOfWatchDuration);
        final int _tmpWatchProgress;
        _tmpWatchProgress = _cursor.getInt(_cursorIndexOfWatchProgress);
        final boolean _tmpIsLogin;
        // Stored isLogin is read as an int and mapped nonzero to true: 1 gives true, 0 gives
        // false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
        _tmpIsLogin = _tmp != 0;
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpActTime;
        _tmpActTime = _cursor.getLong(_cursorIndexOfActTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // The constructor takes its 18 values by position in column-list order. Since most
        // parameters are Strings, reordering them would still compile but fill the wrong fields.
        _result.add(new HistoryCollectBodyBean(_tmpContent,_tmpContentType,_tmpVipFlag,_tmpChildContent,_tmpChildContentType,_tmpHImage,_tmpRecentMsg,_tmpSubTitle,_tmpTitle,_tmpVideoClass,_tmpVideoType,_tmpVImage,_tmpWatchDuration,_tmpWatchProgress,_tmpIsLogin,_tmpVersion,_tmpActTime,_tmpType));
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool; both happen in finally
      // so a failure while mapping a row leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as getHistoryList, but the caller sets the cap. With 35 stored rows, limit 10 returns the
   * 10 newest; limit 0 returns an empty list; a negative limit is treated by SQLite as no limit,
   * so all 35 rows come back.
   */
  @Override
  public List<HistoryCollectBodyBean> getRecentHistory(int limit) {
    final String _sql = "SELECT * FROM watch_history ORDER BY actTime DESC LIMIT ?";
    // One argument slot is requested because the SQL has one placeholder, the LIMIT.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long for binding, so every int value binds unchanged.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfVipFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "vipFlag");
      final int _cursorIndexOfChildContent = CursorUtil.getColumnIndexOrThrow(_cursor, "childContent");
      final int _cursorIndexOfChildContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "childContentType");
      final int _cursorIndexOfHImage = CursorUtil.getColumnIndexOrThrow(_cursor, "hImage");
      final int _cursorIndexOfRecentMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "recentMsg");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoClass = CursorUtil.getColumnIndexOrThrow(_cursor, "videoClass");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vImage");
      final int _cursorIndexOfWatchDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "watchDuration");
      final int _cursorIndexOfWatchProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "watchProgress");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<HistoryCollectBodyBean> _result = new ArrayList<HistoryCollectBodyBean>(_cursor.getCount());
      // Each row is mapped with the same field order and boolean rule as getHistoryList.
      while(_cursor.moveToNext()) {
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        final String _tmpVipFlag;
        _tmpVipFlag = _cursor.getString(_cursorIndexOfVipFlag);
        final String _tmpChildContent;
        _tmpChildContent = _cursor.getString(_cursorIndexOfChildContent);
        final String _tmpChildContentType;
        _tmpChildContentType = _cursor.getString(_cursorIndexOfChildContentType);
        final String _tmpHImage;
        _tmpHImage = _cursor.getString(_cursorIndexOfHImage);
        final String _tmpRecentMsg;
        _tmpRecentMsg = _cursor.getString(_cursorIndexOfRecentMsg);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpVideoClass;
        _tmpVideoClass = _cursor.getString(_cursorIndexOfVideoClass);
        final String _tmpVideoType;
        _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        final String _tmpVImage;
        _tmpVImage = _cursor.getString(_cursorIndexOfVImage);
        final long _tmpWatchDuration;
        _tmpWatchDuration = _cursor.getLong(_cursorIndexOfWatchDuration);
        final int _tmpWatchProgress;
        _tmpWatchProgress = _cursor.getInt(_cursorIndexOfWatchProgress);
        final boolean _tmpIsLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
        _tmpIsLogin = _tmp != 0;
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpActTime;
        _tmpActTime = _cursor.getLong(_cursorIndexOfActTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // One bean is built per row, in cursor order, so the list keeps the newest-first ordering
        // from the SQL.
        _result.add(new HistoryCollectBodyBean(_tmpContent,_tmpContentType,_tmpVipFlag,_tmpChildContent,_tmpChildContentType,_tmpHImage,_tmpRecentMsg,_tmpSubTitle,_tmpTitle,_tmpVideoClass,_tmpVideoType,_tmpVImage,_tmpWatchDuration,_tmpWatchProgress,_tmpIsLogin,_tmpVersion,_tmpActTime,_tmpType));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads up to 200 collect rows, newest actTime first, using the same pooled query, live cursor
   * and release steps as getHistoryList.
   */
  @Override
  public List<CollectionBodyBean> getCollections() {
    final String _sql = "SELECT * FROM collect ORDER BY actTime DESC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfVipFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "vipFlag");
      final int _cursorIndexOfChildContent = CursorUtil.getColumnIndexOrThrow(_cursor, "childContent");
      final int _cursorIndexOfChildContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "childContentType");
      final int _cursorIndexOfHImage = CursorUtil.getColumnIndexOrThrow(_cursor, "hImage");
      final int _cursorIndexOfRecentMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "recentMsg");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoClass = CursorUtil.getColumnIndexOrThrow(_cursor, "videoClass");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vImage");
      // The collect table has no watch columns, so the lookups skip from vImage straight to
      // isLogin.
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<CollectionBodyBean> _result = new ArrayList<CollectionBodyBean>(_cursor.getCount());
      // An empty collect table leaves the loop unrun and returns an empty list.
      while(_cursor.moveToNext()) {
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        final String _tmpVipFlag;
        _tmpVipFlag = _cursor.getString(_cursorIndexOfVipFlag);
        final String _tmpChildContent;
        _tmpChildContent = _cursor.getString(_cursorIndexOfChildContent);
        final String _tmpChildContentType;
        _tmpChildContentType = _cursor.getString(_cursorIndexOfChildContentType);
        final String _tmpHImage;
        _tmpHImage = _cursor.getString(_cursorIndexOfHImage);
        final String _tmpRecentMsg;
        _tmpRecentMsg = _cursor.getString(_cursorIndexOfRecentMsg);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpVideoClass;
        _tmpVideoClass = _cursor.getString(_cursorIndexOfVideoClass);
        final String _tmpVideoType;
        _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        final String _tmpVImage;
        _tmpVImage = _cursor.getString(_cursorIndexOfVImage);
        final boolean _tmpIsLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
        // isLogin is decoded as nonzero means true, matching the 1/0 written by the collection
        // binder.
        _tmpIsLogin = _tmp != 0;
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpActTime;
        _tmpActTime = _cursor.getLong(_cursorIndexOfActTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // The CollectionBodyBean constructor takes 16 positional values in column-list order;
        // keeping it aligned with this call matters as much as keeping the binder aligned with the
        // insert SQL.
        _result.add(new CollectionBodyBean(_tmpContent,_tmpContentType,_tmpVipFlag,_tmpChildContent,_tmpChildContentType,_tmpHImage,_tmpRecentMsg,_tmpSubTitle,_tmpTitle,_tmpVideoClass,_tmpVideoType,_tmpVImage,_tmpIsLogin,_tmpVersion,_tmpActTime,_tmpType));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Caller-capped version of getCollections: limit 5 with 12 stored rows gives the 5 newest, limit
   * 0 gives an empty list, and a negative limit returns every row.
   */
  @Override
  public List<CollectionBodyBean> getRecentCollections(int limit) {
    final String _sql = "SELECT * FROM collect ORDER BY actTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the single LIMIT placeholder; there is no other argument to bind.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfVipFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "vipFlag");
      final int _cursorIndexOfChildContent = CursorUtil.getColumnIndexOrThrow(_cursor, "childContent");
      final int _cursorIndexOfChildContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "childContentType");
      final int _cursorIndexOfHImage = CursorUtil.getColumnIndexOrThrow(_cursor, "hImage");
      final int _cursorIndexOfRecentMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "recentMsg");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoClass = CursorUtil.getColumnIndexOrThrow(_cursor, "videoClass");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vImage");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Capacity comes from the cursor's count, which is never more than the limit when the limit
      // is zero or positive.
      final List<CollectionBodyBean> _result = new ArrayList<CollectionBodyBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        final String _tmpVipFlag;
        _tmpVipFlag = _cursor.getString(_cursorIndexOfVipFlag);
        final String _tmpChildContent;
        _tmpChildContent = _cursor.getString(_cursorIndexOfChildContent);
        final String _tmpChildContentType;
        _tmpChildContentType = _cursor.getString(_cursorIndexOfChildContentType);
        final String _tmpHImage;
        _tmpHImage = _cursor.getString(_cursorIndexOfHImage);
        final String _tmpRecentMsg;
        _tmpRecentMsg = _cursor.getString(_cursorIndexOfRecentMsg);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpVideoClass;
        _tmpVideoClass = _cursor.getString(_cursorIndexOfVideoClass);
        final String _tmpVideoType;
        _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        final String _tmpVImage;
        _tmpVImage = _cursor.getString(_cursorIndexOfVImage);
        final boolean _tmpIsLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
        _tmpIsLogin = _tmp != 0;
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpActTime;
        _tmpActTime = _cursor.getLong(_cursorIndexOfActTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.add(new CollectionBodyBean(_tmpContent,_tmpContentType,_tmpVipFlag,_tmpChildContent,_tmpChildContentType,_tmpHImage,_tmpRecentMsg,_tmpSubTitle,_tmpTitle,_tmpVideoClass,_tmpVideoType,_tmpVImage,_tmpIsLogin,_tmpVersion,_tmpActTime,_tmpType));
      }
      // Returns the list even when empty; callers never get null from this method.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one collect row by content and returns null when none matches. If several rows matched,
   * only the first one the cursor delivers is returned. A null content binds as NULL, which
   * matches no row, so the result is null.
   */
  @Override
  public CollectionBodyBean getCollectionRecord(String content) {
    final String _sql = "SELECT * FROM collect WHERE content = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    // The assertion comes after binding but before the query runs, so a call from a suspending
    // transaction throws before any database work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfVipFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "vipFlag");
      final int _cursorIndexOfChildContent = CursorUtil.getColumnIndexOrThrow(_cursor, "childContent");
      final int _cursorIndexOfChildContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "childContentType");
      final int _cursorIndexOfHImage = CursorUtil.getColumnIndexOrThrow(_cursor, "hImage");
      final int _cursorIndexOfRecentMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "recentMsg");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoClass = CursorUtil.getColumnIndexOrThrow(_cursor, "videoClass");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vImage");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final CollectionBodyBean _result;
      // moveToFirst returns false on an empty result, which routes to the null branch instead of
      // reading from a missing row.
      if (_cursor.moveToFirst()) {
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        final String _tmpVipFlag;
        _tmpVipFlag = _cursor.getString(_cursorIndexOfVipFlag);
        final String _tmpChildContent;
        _tmpChildContent = _cursor.getString(_cursorIndexOfChildContent);
        final String _tmpChildContentType;
        _tmpChildContentType = _cursor.getString(_cursorIndexOfChildContentType);
        final String _tmpHImage;
        _tmpHImage = _cursor.getString(_cursorIndexOfHImage);
        final String _tmpRecentMsg;
        _tmpRecentMsg = _cursor.getString(_cursorIndexOfRecentMsg);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpVideoClass;
        _tmpVideoClass = _cursor.getString(_cursorIndexOfVideoClass);
        final String _tmpVideoType;
        _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        final String _tmpVImage;
        _tmpVImage = _cursor.getString(_cursorIndexOfVImage);
        final boolean _tmpIsLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
        _tmpIsLogin = _tmp != 0;
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpActTime;
        _tmpActTime = _cursor.getLong(_cursorIndexOfActTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // Only the first row is mapped; any further matching rows are ignored.
        _result = new CollectionBodyBean(_tmpContent,_tmpContentType,_tmpVipFlag,_tmpChildContent,_tmpChildContentType,_tmpHImage,_tmpRecentMsg,_tmpSubTitle,_tmpTitle,_tmpVideoClass,_tmpVideoType,_tmpVImage,_tmpIsLogin,_tmpVersion,_tmpActTime,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and not-found paths and also when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * History version of getCollectionRecord: one watch_history row by content, or null when none
   * matches or content is null; it also reads the two watch columns.
   */
  @Override
  public HistoryCollectBodyBean getHistoryRecord(String content) {
    final String _sql = "SELECT * FROM watch_history WHERE content=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfVipFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "vipFlag");
      final int _cursorIndexOfChildContent = CursorUtil.getColumnIndexOrThrow(_cursor, "childContent");
      final int _cursorIndexOfChildContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "childContentType");
      final int _cursorIndexOfHImage = CursorUtil.getColumnIndexOrThrow(_cursor, "hImage");
      final int _cursorIndexOfRecentMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "recentMsg");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVideoClass = CursorUtil.getColumnIndexOrThrow(_cursor, "videoClass");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVImage = CursorUtil.getColumnIndexOrThrow(_cursor, "vImage");
      final int _cursorIndexOfWatchDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "watchDuration");
      final int _cursorIndexOfWatchProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "watchProgress");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfActTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final HistoryCollectBodyBean _result;
      // No movement past the first row: one bean at most comes back however many rows match.
      if (_cursor.moveToFirst()) {
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        final String _tmpVipFlag;
        _tmpVipFlag = _cursor.getString(_cursorIndexOfVipFlag);
        final String _tmpChildContent;
        _tmpChildContent = _cursor.getString(_cursorIndexOfChildContent);
        final String _tmpChildContentType;
        _tmpChildContentType = _cursor.getString(_cursorIndexOfChildContentType);
        final String _tmpHImage;
        _tmpHImage = _cursor.getString(_cursorIndexOfHImage);
        final String _tmpRecentMsg;
        _tmpRecentMsg = _cursor.getString(_cursorIndexOfRecentMsg);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpVideoClass;
        _tmpVideoClass = _cursor.getString(_cursorIndexOfVideoClass);
        final String _tmpVideoType;
        _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        final String _tmpVImage;
        _tmpVImage = _cursor.getString(_cursorIndexOfVImage);
        final long _tmpWatchDuration;
        _tmpWatchDuration = _cursor.getLong(_cursorIndexOfWatchDuration);
        final int _tmpWatchProgress;
        _tmpWatchProgress = _cursor.getInt(_cursorIndexOfWatchProgress);
        final boolean _tmpIsLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
        // Same nonzero-means-true rule for isLogin as in the list readers.
        _tmpIsLogin = _tmp != 0;
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        final long _tmpActTime;
        _tmpActTime = _cursor.getLong(_cursorIndexOfActTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result = new HistoryCollectBodyBean(_tmpContent,_tmpContentType,_tmpVipFlag,_tmpChildContent,_tmpChildContentType,_tmpHImage,_tmpRecentMsg,_tmpSubTitle,_tmpTitle,_tmpVideoClass,_tmpVideoType,_tmpVImage,_tmpWatchDuration,_tmpWatchProgress,_tmpIsLogin,_tmpVersion,_tmpActTime,_tmpType);
      } else {
        // null tells the caller that no watch history row exists for this content.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor must be closed before release returns the query object to the pool for reuse by
      // later queries.
      _cursor.close();
      _statement.release();
    }
  }
}
