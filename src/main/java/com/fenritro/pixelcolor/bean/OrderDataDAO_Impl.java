/*
 * Stores OrderData objects in the OrderData table of a Room database and reads them back. The
 * constructor builds three adapters, one each for insert, delete and update, and each adapter
 * binds an object's fields to a prepared SQL statement. Reads run a query through DBUtil and copy
 * each cursor row into a new OrderData, one field at a time. groupList passes through
 * GroupConverters in both directions, and booleans are stored as 0 or 1. Methods returning
 * Completable or Single do nothing until subscribed and then run on the subscribing thread, while
 * the Block variants run at once on the caller's thread.
 */
package com.fenritro.pixelcolor.bean;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

public final class OrderDataDAO_Impl implements OrderDataDAO {
  /**
   * Shared by all three adapters and every query. Each write opens and closes its own transaction
   * on it, so no transaction state is held between calls.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderData> __insertionAdapterOfOrderData;

  private final EntityDeletionOrUpdateAdapter<OrderData> __deletionAdapterOfOrderData;

  private final EntityDeletionOrUpdateAdapter<OrderData> __updateAdapterOfOrderData;

  public OrderDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // In the insert statement, nullif(?, 0) binds an id of 0 as NULL, which SQLite turns into a
    // new key for an INTEGER PRIMARY KEY column. For example, id 0 gets the next free id, while id
    // 7 is stored as 7. OR ABORT makes an insert with an id that already exists throw instead of
    // replacing the row.
    this.__insertionAdapterOfOrderData = new EntityInsertionAdapter<OrderData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `OrderData` (`id`,`groupList`,`name`,`showState`,`rank`,`workTime`,`isHome`,`version`,`isFinish`,`internetTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderData value) {
        // Positions 1 to 10 follow the column order written in the INSERT text, so adding or
        // moving a column means changing both the text and these binds.
        stmt.bindLong(1, value.id);
        // groupList is stored as one string built by GroupConverters; a null string binds SQL
        // NULL, and readers pass that NULL back through GroupConverters.fromString.
        final String _tmp = GroupConverters.fromArrayList(value.groupList);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.showState);
        stmt.bindLong(5, value.rank);
        stmt.bindLong(6, value.workTime);
        // Stored as 1 or 0; every reader in this class turns any non-zero value back into true.
        final int _tmp_1 = value.isHome ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.version);
        final int _tmp_2 = value.isFinish ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindLong(10, value.internetTime);
      }
    };
    // Rows are matched on id alone, so the other fields of the passed object play no part, and an
    // id with no row deletes nothing.
    this.__deletionAdapterOfOrderData = new EntityDeletionOrUpdateAdapter<OrderData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OrderData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderData value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The update statement rewrites every column, including id, for the row whose id matches, so
    // the key stays unchanged. An object whose id matches no row changes nothing.
    this.__updateAdapterOfOrderData = new EntityDeletionOrUpdateAdapter<OrderData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `OrderData` SET `id` = ?,`groupList` = ?,`name` = ?,`showState` = ?,`rank` = ?,`workTime` = ?,`isHome` = ?,`version` = ?,`isFinish` = ?,`internetTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderData value) {
        stmt.bindLong(1, value.id);
        final String _tmp = GroupConverters.fromArrayList(value.groupList);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.showState);
        stmt.bindLong(5, value.rank);
        stmt.bindLong(6, value.workTime);
        final int _tmp_1 = value.isHome ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.version);
        final int _tmp_2 = value.isFinish ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        stmt.bindLong(10, value.internetTime);
        // Position 11 is the WHERE id and receives the same value as position 1, so a row can
        // never be moved to a different id through this adapter.
        stmt.bindLong(11, value.id);
      }
    };
  }

  /**
   * Names no converter classes that the database must supply; GroupConverters is called here
   * through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insert(final OrderData data) {
    // The callable runs once per subscription, so subscribing twice inserts twice. An exception
    // inside it reaches the subscriber as an error after endTransaction rolls the insert back.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrderData.insert(data);
          // This runs only when the insert did not throw. If it is skipped, endTransaction in the
          // finally block rolls the transaction back instead of committing it.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void insertBlock(final OrderData data) {
    // Fails fast when called inside one of Room's suspending transactions. The method then blocks
    // the caller until the insert commits or rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable delete(final OrderData data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, and it is dropped here, so deleting a row
          // that is not present still completes normally.
          __deletionAdapterOfOrderData.handle(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final OrderData data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected row count is dropped, so updating an object with no matching row
          // completes without error and adds no row.
          __updateAdapterOfOrderData.handle(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void updateBlock(final OrderData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Like update, this gives the caller no sign of whether a row matched, and a thrown
      // exception rolls the change back.
      __updateAdapterOfOrderData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable delete(final List<OrderData> data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Each object is deleted by its id inside one transaction, so either every delete
          // commits or, if one throws, none do. An empty list commits nothing and completes.
          __deletionAdapterOfOrderData.handleMultiple(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insert(final List<OrderData> data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All objects are inserted in one transaction, so a duplicate id partway through the
          // list throws and rolls back the rows inserted earlier in the same call.
          __insertionAdapterOfOrderData.insert(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single getOrderDataByName(final String name) {
    // LIMIT 1 with no ORDER BY means that when several rows share a name, SQLite decides which one
    // comes back.
    final String _sql = "SELECT * FROM orderdata WHERE name = ? LIMIT 1";
    // The statement comes from Room's pool and is bound once, here, at call time. Every
    // subscription reuses it, which is why it is released in finalize and not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL "name = NULL" is never true, so a null name matches no row and ends in
    // NoSuchElementException.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return Single.fromCallable(new Callable<OrderData>() {
      @Override
      public OrderData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * returns them in the table's own order.
          // A column missing from the table throws IllegalArgumentException before any row is
          // read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupList = CursorUtil.getColumnIndexOrThrow(_cursor, "groupList");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShowState = CursorUtil.getColumnIndexOrThrow(_cursor, "showState");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfWorkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workTime");
          final int _cursorIndexOfIsHome = CursorUtil.getColumnIndexOrThrow(_cursor, "isHome");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
          final int _cursorIndexOfInternetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "internetTime");
          final OrderData _result;
          // Only the first row is mapped; with LIMIT 1 there is at most one.
          if(_cursor.moveToFirst()) {
            _result = new OrderData();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGroupList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGroupList);
            }
            _result.groupList = GroupConverters.fromString(_tmp);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            _result.showState = _cursor.getInt(_cursorIndexOfShowState);
            _result.rank = _cursor.getInt(_cursorIndexOfRank);
            _result.workTime = _cursor.getLong(_cursorIndexOfWorkTime);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHome);
            // Any non-zero stored value gives true; for example, 1 and 2 both read as true.
            _result.isHome = _tmp_1 != 0;
            _result.version = _cursor.getInt(_cursorIndexOfVersion);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFinish);
            _result.isFinish = _tmp_2 != 0;
            _result.internetTime = _cursor.getInt(_cursorIndexOfInternetTime);
          } else {
            _result = null;
          }
          // No match throws NoSuchElementException instead of returning null.
          // getOrderDataByNameBlock returns null for the same case.
          if(_result == null) {
            throw new NoSuchElementException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws. The statement stays open because a
          // later subscription may run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public OrderData getOrderDataByNameBlock(final String name) {
    final String _sql = "SELECT * FROM orderdata WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupList = CursorUtil.getColumnIndexOrThrow(_cursor, "groupList");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfShowState = CursorUtil.getColumnIndexOrThrow(_cursor, "showState");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfWorkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workTime");
      final int _cursorIndexOfIsHome = CursorUtil.getColumnIndexOrThrow(_cursor, "isHome");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
      final int _cursorIndexOfInternetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "internetTime");
      final OrderData _result;
      if(_cursor.moveToFirst()) {
        _result = new OrderData();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGroupList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGroupList);
        }
        _result.groupList = GroupConverters.fromString(_tmp);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.showState = _cursor.getInt(_cursorIndexOfShowState);
        _result.rank = _cursor.getInt(_cursorIndexOfRank);
        _result.workTime = _cursor.getLong(_cursorIndexOfWorkTime);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHome);
        _result.isHome = _tmp_1 != 0;
        _result.version = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFinish);
        _result.isFinish = _tmp_2 != 0;
        _result.internetTime = _cursor.getInt(_cursorIndexOfInternetTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after its single use, because nothing else can rerun it.
      _statement.release();
    }
  }

  @Override
  public Single getAllOrderData() {
    // Naming every column with an alias fixes the result order, which lets the column indexes
    // below be the constants 0 to 9 without a lookup by name.
    final String _sql = "SELECT `orderdata`.`id` AS `id`, `orderdata`.`groupList` AS `groupList`, `orderdata`.`name` AS `name`, `orderdata`.`showState` AS `showState`, `orderdata`.`rank` AS `rank`, `orderdata`.`workTime` AS `workTime`, `orderdata`.`isHome` AS `isHome`, `orderdata`.`version` AS `version`, `orderdata`.`isFinish` AS `isFinish`, `orderdata`.`internetTime` AS `internetTime` FROM orderdata ORDER BY rank DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<OrderData>>() {
      @Override
      public List<OrderData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These indexes must stay in step with the alias order in the SELECT text; for example,
          // index 4 is rank because rank is the fifth alias.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfGroupList = 1;
          final int _cursorIndexOfName = 2;
          final int _cursorIndexOfShowState = 3;
          final int _cursorIndexOfRank = 4;
          final int _cursorIndexOfWorkTime = 5;
          final int _cursorIndexOfIsHome = 6;
          final int _cursorIndexOfVersion = 7;
          final int _cursorIndexOfIsFinish = 8;
          final int _cursorIndexOfInternetTime = 9;
          // The list is sized up front to the cursor's row count, so adding rows never grows it.
          final List<OrderData> _result = new ArrayList<OrderData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrderData _item;
            _item = new OrderData();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGroupList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGroupList);
            }
            _item.groupList = GroupConverters.fromString(_tmp);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            _item.showState = _cursor.getInt(_cursorIndexOfShowState);
            _item.rank = _cursor.getInt(_cursorIndexOfRank);
            _item.workTime = _cursor.getLong(_cursorIndexOfWorkTime);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHome);
            _item.isHome = _tmp_1 != 0;
            _item.version = _cursor.getInt(_cursorIndexOfVersion);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFinish);
            _item.isFinish = _tmp_2 != 0;
            _item.internetTime = _cursor.getInt(_cursorIndexOfInternetTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single getFirstOrderData() {
    final String _sql = "SELECT `orderdata`.`id` AS `id`, `orderdata`.`groupList` AS `groupList`, `orderdata`.`name` AS `name`, `orderdata`.`showState` AS `showState`, `orderdata`.`rank` AS `rank`, `orderdata`.`workTime` AS `workTime`, `orderdata`.`isHome` AS `isHome`, `orderdata`.`version` AS `version`, `orderdata`.`isFinish` AS `isFinish`, `orderdata`.`internetTime` AS `internetTime` FROM orderdata ORDER BY rank DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<OrderData>() {
      @Override
      public OrderData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfGroupList = 1;
          final int _cursorIndexOfName = 2;
          final int _cursorIndexOfShowState = 3;
          final int _cursorIndexOfRank = 4;
          final int _cursorIndexOfWorkTime = 5;
          final int _cursorIndexOfIsHome = 6;
          final int _cursorIndexOfVersion = 7;
          final int _cursorIndexOfIsFinish = 8;
          final int _cursorIndexOfInternetTime = 9;
          final OrderData _result;
          // moveToFirst returns false only when the table has no rows, because LIMIT 1 leaves at
          // most one row.
          if(_cursor.moveToFirst()) {
            _result = new OrderData();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGroupList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGroupList);
            }
            _result.groupList = GroupConverters.fromString(_tmp);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            _result.showState = _cursor.getInt(_cursorIndexOfShowState);
            _result.rank = _cursor.getInt(_cursorIndexOfRank);
            _result.workTime = _cursor.getLong(_cursorIndexOfWorkTime);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHome);
            _result.isHome = _tmp_1 != 0;
            _result.version = _cursor.getInt(_cursorIndexOfVersion);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFinish);
            _result.isFinish = _tmp_2 != 0;
            _result.internetTime = _cursor.getInt(_cursorIndexOfInternetTime);
          } else {
            _result = null;
          }
          // An empty table throws NoSuchElementException rather than returning null.
          if(_result == null) {
            throw new NoSuchElementException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<OrderData> getAllOrderDataBlock() {
    final String _sql = "SELECT `orderdata`.`id` AS `id`, `orderdata`.`groupList` AS `groupList`, `orderdata`.`name` AS `name`, `orderdata`.`showState` AS `showState`, `orderdata`.`rank` AS `rank`, `orderdata`.`workTime` AS `workTime`, `orderdata`.`isHome` AS `isHome`, `orderdata`.`version` AS `version`, `orderdata`.`isFinish` AS `isFinish`, `orderdata`.`internetTime` AS `internetTime` FROM orderdata ORDER BY rank DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The check runs before the query, so a forbidden call fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGroupList = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfShowState = 3;
      final int _cursorIndexOfRank = 4;
      final int _cursorIndexOfWorkTime = 5;
      final int _cursorIndexOfIsHome = 6;
      final int _cursorIndexOfVersion = 7;
      final int _cursorIndexOfIsFinish = 8;
      final int _cursorIndexOfInternetTime = 9;
      final List<OrderData> _result = new ArrayList<OrderData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderData _item;
        _item = new OrderData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGroupList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGroupList);
        }
        _item.groupList = GroupConverters.fromString(_tmp);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.showState = _cursor.getInt(_cursorIndexOfShowState);
        _item.rank = _cursor.getInt(_cursorIndexOfRank);
        _item.workTime = _cursor.getLong(_cursorIndexOfWorkTime);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHome);
        _item.isHome = _tmp_1 != 0;
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFinish);
        _item.isFinish = _tmp_2 != 0;
        _item.internetTime = _cursor.getInt(_cursorIndexOfInternetTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, on both normal return and exception.
      _statement.release();
    }
  }
}
