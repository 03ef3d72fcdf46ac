/*
 * Opens, creates, checks and clears the SQLite database behind AppDatabase, and hands out its two
 * DAOs. createOpenHelper wraps a RoomOpenHelper delegate whose hooks create or drop both tables,
 * store the identity hash, and compare the live schema column by column with the expected one. The
 * DAO getters each build one implementation per database instance on first use. The invalidation
 * tracker watches both tables so observed queries can rerun after writes, and clearAllTables
 * empties both tables in one transaction.
 */
package com.fenritro.pixelcolor.bean;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase (database "pc.db", tables OrderData and PixelData), written by
 * hand in the shape room-compiler 2.6.1 generates; the column lists follow the DAO implementations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Built on the first call of orderDataDAO() and reused after that; volatile so a thread that
    // skips the lock still sees a fully built instance.
    private volatile OrderDataDAO _orderDataDAO;

    // Same lazy, once-per-database rule as the field above, for pixelDataDao().
    private volatile PixelDataDao _pixelDataDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The delegate is for schema version 1. The two hash strings passed below are the values
        // the identity row may hold: the current one or the older accepted one. Any other value
        // makes Room refuse to open the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Integer columns are NOT NULL and text columns are nullable, the same split that
                // onValidateSchema expects. Backticks make every name, row and col included, a
                // quoted identifier.
                db.execSQL("CREATE TABLE IF NOT EXISTS `OrderData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupList` TEXT, `name` TEXT, `showState` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `workTime` INTEGER NOT NULL, `isHome` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isFinish` INTEGER NOT NULL, `internetTime` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PixelData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `row` INTEGER NOT NULL, `col` INTEGER NOT NULL, `name` TEXT, `lineStr` TEXT, `colorNumList` TEXT, `nowColorNumList` TEXT, `mainColorList` TEXT, `greyColorList` TEXT, `allRectList` TEXT, `colorCompleteList` TEXT, `sequenceList` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in the row Room reads back on each open. It must equal
                // the first hash passed to RoomOpenHelper, or the next open fails the identity
                // check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'pc-identity-1')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Room calls this when it destroys the data instead of migrating. Registered
                // callbacks hear of it only after both tables are gone.
                db.execSQL("DROP TABLE IF EXISTS `OrderData`");
                db.execSQL("DROP TABLE IF EXISTS `PixelData`");
                // mCallbacks stays null when the builder registered no callbacks, hence the null
                // check here and in the two hooks below.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // Runs after createAllTables on a new file, so callbacks can seed rows into tables
                // that already exist.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The database must be stored before the tracker starts, because the tracker and
                // every DAO query go through it. User callbacks come last, so they see a ready
                // database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Removes any Room FTS sync triggers before migrations touch the tables; neither
                // table here is an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Builds the expected shape of OrderData. Each Column gives the name, SQL type,
                // not-null flag and primary-key position (1 for id, 0 for the rest). Map order
                // does not matter, because TableInfo compares whole maps.
                final HashMap<String, TableInfo.Column> _columnsOrderData = new HashMap<>(10);
                _columnsOrderData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderData.put("groupList", new TableInfo.Column("groupList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderData.put("showState", new TableInfo.Column("showState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderData.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderData.put("workTime", new TableInfo.Column("workTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderData.put("isHome", new TableInfo.Column("isHome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderData.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderData.put("isFinish", new TableInfo.Column("isFinish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderData.put("internetTime", new TableInfo.Column("internetTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoOrderData = new TableInfo("OrderData", _columnsOrderData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the table as it exists in the file. If, say, rank were nullable there, the
                // two TableInfo objects would differ and validation would fail.
                final TableInfo _existingOrderData = TableInfo.read(db, "OrderData");
                if (!_infoOrderData.equals(_existingOrderData)) {
                    // The message carries both descriptions, so a failed migration shows exactly
                    // which column differs; Room raises it as an error while opening.
                    return new RoomOpenHelper.ValidationResult(false, "OrderData(com.fenritro.pixelcolor.bean.OrderData).\n Expected:\n" + _infoOrderData + "\n Found:\n" + _existingOrderData);
                }
                // The same check for PixelData, reached only when OrderData matched.
                final HashMap<String, TableInfo.Column> _columnsPixelData = new HashMap<>(12);
                _columnsPixelData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("row", new TableInfo.Column("row", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("col", new TableInfo.Column("col", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("lineStr", new TableInfo.Column("lineStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("colorNumList", new TableInfo.Column("colorNumList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("nowColorNumList", new TableInfo.Column("nowColorNumList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("mainColorList", new TableInfo.Column("mainColorList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("greyColorList", new TableInfo.Column("greyColorList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("allRectList", new TableInfo.Column("allRectList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("colorCompleteList", new TableInfo.Column("colorCompleteList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPixelData.put("sequenceList", new TableInfo.Column("sequenceList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPixelData = new TableInfo("PixelData", _columnsPixelData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPixelData = TableInfo.read(db, "PixelData");
                if (!_infoPixelData.equals(_existingPixelData)) {
                    return new RoomOpenHelper.ValidationResult(false, "PixelData(com.fenritro.pixelcolor.bean.PixelData).\n Expected:\n" + _infoPixelData + "\n Found:\n" + _existingPixelData);
                }
                // Both tables match the expected schema.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "pc-identity-1", "pc-legacy-1");
        // A null config.name gives an in-memory database; otherwise the file of that name is
        // opened with the callback above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views, so only the two
        // real tables are watched.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OrderData", "PixelData");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Both deletes commit together or not at all.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `OrderData`");
            _db.execSQL("DELETE FROM `PixelData`");
            super.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful did not run, ending the transaction here rolls both
            // deletes back.
            super.endTransaction();
            // Forces a full WAL checkpoint so the deleted rows leave the log file too; the
            // returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped while a caller's outer
            // transaction is still open. When it runs, it shrinks the file after the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the converter classes its implementation declares, so Room can check
        // that every required converter was supplied to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(OrderDataDAO.class, OrderDataDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(PixelDataDao.class, PixelDataDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migrations at version 1, so this set and the list below are both
        // empty.
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public OrderDataDAO orderDataDAO() {
        // Fast path without locking once the DAO exists.
        if (_orderDataDAO != null) {
            return _orderDataDAO;
        }
        // Locks on the database so two threads racing here build only one DAO. The second null
        // check then sees the instance the first thread built.
        synchronized (this) {
            if (_orderDataDAO == null) {
                _orderDataDAO = new OrderDataDAO_Impl(this);
            }
            return _orderDataDAO;
        }
    }

    @Override
    public PixelDataDao pixelDataDao() {
        // Same double-checked creation as orderDataDAO().
        if (_pixelDataDao != null) {
            return _pixelDataDao;
        }
        synchronized (this) {
            if (_pixelDataDao == null) {
                _pixelDataDao = new PixelDataDao_Impl(this);
            }
            return _pixelDataDao;
        }
    }
}
