/*
 * Maps PixelData objects to rows of the PixelData table and back, and wraps each database call in
 * an RxJava Completable or Single that does no work until it is subscribed. The constructor builds
 * three statement adapters once, and the insert, delete and update methods share them along with
 * the one RoomDatabase. Each write runs its adapter inside a transaction that commits only when
 * the adapter returns without throwing. Scalar fields are bound and read directly, while the seven
 * list fields pass through GroupConverters or RectConverters and travel as text columns. Both
 * queries bind their arguments when the method is called, but the cursor is opened only on
 * subscription.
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

public final class PixelDataDao_Impl implements PixelDataDao {
    /**
     * Database that every transaction and query here runs against; the three adapters below are
     * also built on it.
     */
    private final RoomDatabase __db;

    /**
     * Adapter for the INSERT OR ABORT statement; the one instance is reused for every insert call.
     */
    private final EntityInsertionAdapter<PixelData> __insertionAdapterOfPixelData;

    /**
     * Adapter for the DELETE statement, which matches rows by id alone.
     */
    private final EntityDeletionOrUpdateAdapter<PixelData> __deletionAdapterOfPixelData;

    /**
     * Adapter for the UPDATE statement, which rewrites all twelve columns of the row with a
     * matching id.
     */
    private final EntityDeletionOrUpdateAdapter<PixelData> __updateAdapterOfPixelData;

    public PixelDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPixelData = new EntityInsertionAdapter<PixelData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so an object whose id is still 0
                // is inserted without an explicit key and the table picks one when id is its
                // integer primary key; any other id is stored as given, and OR ABORT makes a clash
                // with an existing row throw.
                return "INSERT OR ABORT INTO `PixelData` (`id`,`row`,`col`,`name`,`lineStr`,`colorNumList`,`nowColorNumList`,`mainColorList`,`greyColorList`,`allRectList`,`colorCompleteList`,`sequenceList`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PixelData value) {
                // Parameter indexes follow the column order in the statement text: 1 is id, 2 row,
                // 3 col, and so on up to 12 for sequenceList; changing the order on one side
                // without the other puts values in the wrong columns.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.row);
                stmt.bindLong(3, value.col);
                // Nullable text is bound as an explicit NULL because the platform's bindString
                // rejects a null value with IllegalArgumentException.
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.lineStr == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.lineStr);
                }
                final String _tmp;
                // Each list is reduced to one string by its converter, and a null result from the
                // converter is stored as SQL NULL rather than as text.
                _tmp = GroupConverters.fromArrayList(value.colorNumList);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = GroupConverters.fromArrayList(value.nowColorNumList);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = GroupConverters.fromArrayList(value.mainColorList);
                if (_tmp_2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = GroupConverters.fromArrayList(value.greyColorList);
                if (_tmp_3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_3);
                }
                final String _tmp_4;
                // allRectList alone goes through RectConverters, whose Gson serializer writes a
                // null list as the four-letter text null rather than returning null, so for a
                // missing list this column holds that string, not SQL NULL.
                _tmp_4 = RectConverters.fromList(value.allRectList);
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = GroupConverters.fromArrayList(value.colorCompleteList);
                if (_tmp_5 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = GroupConverters.fromArrayList(value.sequenceList);
                if (_tmp_6 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_6);
                }
            }
        };
        this.__deletionAdapterOfPixelData = new EntityDeletionOrUpdateAdapter<PixelData>(__db) {
            @Override
            public String createQuery() {
                // Only id is bound, so the object's other fields play no part; an id with no
                // matching row deletes nothing and raises no error.
                return "DELETE FROM `PixelData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PixelData value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfPixelData = new EntityDeletionOrUpdateAdapter<PixelData>(__db) {
            @Override
            public String createQuery() {
                // Thirteen parameters: 1 to 12 are the new column values in the same order as the
                // insert, and 13 is the key in the WHERE clause.
                return "UPDATE OR ABORT `PixelData` SET `id` = ?,`row` = ?,`col` = ?,`name` = ?,`lineStr` = ?,`colorNumList` = ?,`nowColorNumList` = ?,`mainColorList` = ?,`greyColorList` = ?,`allRectList` = ?,`colorCompleteList` = ?,`sequenceList` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PixelData value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.row);
                stmt.bindLong(3, value.col);
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                if (value.lineStr == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.lineStr);
                }
                final String _tmp;
                _tmp = GroupConverters.fromArrayList(value.colorNumList);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = GroupConverters.fromArrayList(value.nowColorNumList);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = GroupConverters.fromArrayList(value.mainColorList);
                if (_tmp_2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = GroupConverters.fromArrayList(value.greyColorList);
                if (_tmp_3 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = RectConverters.fromList(value.allRectList);
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = GroupConverters.fromArrayList(value.colorCompleteList);
                if (_tmp_5 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = GroupConverters.fromArrayList(value.sequenceList);
                if (_tmp_6 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_6);
                }
                // The WHERE key reuses value.id, the same value bound to SET id, so an update can
                // never move a row to a new id; it only rewrites the row that already holds that
                // id, and if there is none the table is left unchanged.
                stmt.bindLong(13, value.id);
            }
        };
    }

    /**
     * Nothing touches the database until the Completable is subscribed, each subscription repeats
     * the insert, and the work runs on whatever scheduler the subscriber chooses.
     */
    @Override
    public Completable insert(final PixelData pixel) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The transaction ends in finally; if the insert throws, setTransactionSuccessful
                // is skipped, so endTransaction rolls back and the exception reaches the
                // subscriber through onError.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPixelData.insert(pixel);
                    __db.setTransactionSuccessful();
                    // A Void callable has to return null; Completable ignores the value and only
                    // signals completion.
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delete(final PixelData pixel) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the object's id and runs the DELETE, with the same
                    // commit-or-rollback rule as insert.
                    __deletionAdapterOfPixelData.handle(pixel);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final PixelData pixel) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds all thirteen parameters and runs the UPDATE under the same
                    // transaction rule.
                    __updateAdapterOfPixelData.handle(pixel);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single getPixelDataByName(final String name) {
        // The name is bound to this statement now, when the method is called; subscribing runs it
        // later, and subscribing again reuses the same bound statement.
        final String _sql = "SELECT * FROM pixeldata WHERE name = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds SQL NULL, and since name = NULL is never true in SQL, such a call
        // always ends in the NoSuchElementException below.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return Single.fromCallable(new Callable<PixelData>() {
            @Override
            public PixelData call() throws Exception {
                // The cursor opens on the subscriber's thread and is closed in finally whether the
                // mapping succeeds or throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name because SELECT * leaves their order
                    // to the table definition; a missing column throws IllegalArgumentException
                    // before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
                    final int _cursorIndexOfCol = CursorUtil.getColumnIndexOrThrow(_cursor, "col");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfLineStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lineStr");
                    final int _cursorIndexOfColorNumList = CursorUtil.getColumnIndexOrThrow(_cursor, "colorNumList");
                    final int _cursorIndexOfNowColorNumList = CursorUtil.getColumnIndexOrThrow(_cursor, "nowColorNumList");
                    final int _cursorIndexOfMainColorList = CursorUtil.getColumnIndexOrThrow(_cursor, "mainColorList");
                    final int _cursorIndexOfGreyColorList = CursorUtil.getColumnIndexOrThrow(_cursor, "greyColorList");
                    final int _cursorIndexOfAllRectList = CursorUtil.getColumnIndexOrThrow(_cursor, "allRectList");
                    final int _cursorIndexOfColorCompleteList = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCompleteList");
                    final int _cursorIndexOfSequenceList = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceList");
                    final PixelData _result;
                    // LIMIT 1 yields at most one row; when several rows share the name, the query
                    // has no ORDER BY to choose between them.
                    if(_cursor.moveToFirst()) {
                        _result = new PixelData();
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        _result.row = _cursor.getInt(_cursorIndexOfRow);
                        _result.col = _cursor.getInt(_cursorIndexOfCol);
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _result.name = null;
                        } else {
                            _result.name = _cursor.getString(_cursorIndexOfName);
                        }
                        if (_cursor.isNull(_cursorIndexOfLineStr)) {
                            _result.lineStr = null;
                        } else {
                            _result.lineStr = _cursor.getString(_cursorIndexOfLineStr);
                        }
                        // A NULL column is passed to the converter as null, so how a missing list
                        // is rebuilt depends on the converter.
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfColorNumList)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfColorNumList);
                        }
                        _result.colorNumList = GroupConverters.fromString(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfNowColorNumList)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfNowColorNumList);
                        }
                        _result.nowColorNumList = GroupConverters.fromString(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMainColorList)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfMainColorList);
                        }
                        _result.mainColorList = GroupConverters.fromString(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfGreyColorList)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfGreyColorList);
                        }
                        _result.greyColorList = GroupConverters.fromString(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAllRectList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfAllRectList);
                        }
                        // The text null that insert writes for a missing allRectList parses back
                        // through Gson to a null list, and SQL NULL also gives null because Gson
                        // returns null for null input.
                        _result.allRectList = RectConverters.fromString(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfColorCompleteList)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfColorCompleteList);
                        }
                        _result.colorCompleteList = GroupConverters.fromString(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfSequenceList)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfSequenceList);
                        }
                        _result.sequenceList = GroupConverters.fromString(_tmp_6);
                    } else {
                        _result = null;
                    }
                    // An empty result is reported as NoSuchElementException carrying the query
                    // text, never as a null return.
                    if(_result == null) {
                        throw new NoSuchElementException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The acquired statement is held until this callable object is finalized, so it goes
            // back to Room's pool only after garbage collection and not after each run.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every row as a list; an empty table gives an empty list rather than an error, unlike
     * getPixelDataByName.
     */
    @Override
    public Single getAllPixelData() {
        // Columns are named one by one in a fixed order so that the cursor positions below can be
        // constants instead of lookups.
        final String _sql = "SELECT `pixeldata`.`id` AS `id`, `pixeldata`.`row` AS `row`, `pixeldata`.`col` AS `col`, `pixeldata`.`name` AS `name`, `pixeldata`.`lineStr` AS `lineStr`, `pixeldata`.`colorNumList` AS `colorNumList`, `pixeldata`.`nowColorNumList` AS `nowColorNumList`, `pixeldata`.`mainColorList` AS `mainColorList`, `pixeldata`.`greyColorList` AS `greyColorList`, `pixeldata`.`allRectList` AS `allRectList`, `pixeldata`.`colorCompleteList` AS `colorCompleteList`, `pixeldata`.`sequenceList` AS `sequenceList` FROM pixeldata ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<PixelData>>() {
            @Override
            public List<PixelData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Constant indexes 0 to 11 match the order of the SELECT list; adding,
                    // removing or reordering a column in the query means changing these to match.
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfRow = 1;
                    final int _cursorIndexOfCol = 2;
                    final int _cursorIndexOfName = 3;
                    final int _cursorIndexOfLineStr = 4;
                    final int _cursorIndexOfColorNumList = 5;
                    final int _cursorIndexOfNowColorNumList = 6;
                    final int _cursorIndexOfMainColorList = 7;
                    final int _cursorIndexOfGreyColorList = 8;
                    final int _cursorIndexOfAllRectList = 9;
                    final int _cursorIndexOfColorCompleteList = 10;
                    final int _cursorIndexOfSequenceList = 11;
                    // The list is sized to the row count up front; the cursor starts before the
                    // first row, so moveToNext visits each row once.
                    final List<PixelData> _result = new ArrayList<PixelData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PixelData _item;
                        _item = new PixelData();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.row = _cursor.getInt(_cursorIndexOfRow);
                        _item.col = _cursor.getInt(_cursorIndexOfCol);
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _item.name = null;
                        } else {
                            _item.name = _cursor.getString(_cursorIndexOfName);
                        }
                        if (_cursor.isNull(_cursorIndexOfLineStr)) {
                            _item.lineStr = null;
                        } else {
                            _item.lineStr = _cursor.getString(_cursorIndexOfLineStr);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfColorNumList)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfColorNumList);
                        }
                        _item.colorNumList = GroupConverters.fromString(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfNowColorNumList)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfNowColorNumList);
                        }
                        _item.nowColorNumList = GroupConverters.fromString(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMainColorList)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfMainColorList);
                        }
                        _item.mainColorList = GroupConverters.fromString(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfGreyColorList)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfGreyColorList);
                        }
                        _item.greyColorList = GroupConverters.fromString(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfAllRectList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfAllRectList);
                        }
                        _item.allRectList = RectConverters.fromString(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfColorCompleteList)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfColorCompleteList);
                        }
                        _item.colorCompleteList = GroupConverters.fromString(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfSequenceList)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfSequenceList);
                        }
                        _item.sequenceList = GroupConverters.fromString(_tmp_6);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the statement to Room's pool, with the same garbage-collection timing as
                // in getPixelDataByName.
                _statement.release();
            }
        });
    }

    /**
     * Always returns an empty list, so anything that consults it finds no converter classes listed
     * for this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
