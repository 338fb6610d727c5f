/*
 * Backs a Room database holding one table of spot records. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens the schema at version 2. getSpotsDao lazily
 * hands out one SpotDao_Impl bound to this database. Opening the file stores the SQLite handle and
 * starts the invalidation tracker, which createInvalidationTracker limits to the spots table.
 * clearAllTables empties that table and then compacts the file, and the last overrides report type
 * converters and the empty set of auto-migrations.
 */
package pl.jalralin.moje.storage.database.spots;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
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

import spotsdao.SpotDao_Impl;
import spotsdao.SpotDao;

public final class SpotsDatabase_Impl extends SpotsDatabase {
    /**
     * Volatile so that a DAO published inside the synchronized block in getSpotsDao is seen fully
     * built by threads that read it on the unlocked fast path.
     */
    private volatile SpotDao spotDao;

    /**
     * Double-checked locking: the first check skips the lock once a DAO exists, and the second
     * check inside the lock stops two racing threads from each building one, so every caller gets
     * the same instance.
     */
    @Override
    public SpotDao getSpotsDao() {
        SpotDao dao;
        if (this.spotDao != null) {
            return this.spotDao;
        }
        synchronized (this) {
            if (this.spotDao == null) {
                this.spotDao = new SpotDao_Impl(this);
            }
            dao = this.spotDao;
        }
        return dao;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Builds the platform open helper from the configured factory, context and file name; the
        // delegate's 2 is the schema version, and the first hash string is written into
        // room_master_table by createAllTables and checked against the stored one when an existing
        // file is opened.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and nullability here must match what onValidateSchema expects: only
                // id is NOT NULL, and it alone forms the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sas_for_you_spots` (`id` TEXT NOT NULL, `task_id` TEXT, `creative_id` TEXT, `rec_group` TEXT, `load_time` INTEGER, `file_path` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single hash row, so running creation
                // again overwrites that row instead of adding one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1104090f2adfb40541a8a91537fcfd9b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the data table is dropped, and callbacks learn of the loss through
                // onDestructiveMigration after it has happened.
                _db.execSQL("DROP TABLE IF EXISTS `sas_for_you_spots`");
                // mCallbacks may be null when none were registered, so this loop and the ones in
                // onCreate and onOpen are guarded.
                if (SpotsDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : SpotsDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (SpotsDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : SpotsDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker set up before the callbacks run.
                SpotsDatabase_Impl.this.mDatabase = _db;
                SpotsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (SpotsDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : SpotsDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs once migrations have finished and removes any FTS sync triggers through
                // DBUtil.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns as (name, type, notNull, primary key position, default,
                // origin): id is the only NOT NULL column and holds key position 1, while the rest
                // are nullable with position 0; for example, a file whose load_time column were
                // TEXT would fail the equals check below.
                HashMap<String, TableInfo.Column> _columnsSasForYouSpots = new HashMap<>(6);
                _columnsSasForYouSpots.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsSasForYouSpots.put("task_id", new TableInfo.Column("task_id", "TEXT", false, 0, null, 1));
                _columnsSasForYouSpots.put("creative_id", new TableInfo.Column("creative_id", "TEXT", false, 0, null, 1));
                _columnsSasForYouSpots.put("rec_group", new TableInfo.Column("rec_group", "TEXT", false, 0, null, 1));
                _columnsSasForYouSpots.put("load_time", new TableInfo.Column("load_time", "INTEGER", false, 0, null, 1));
                _columnsSasForYouSpots.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
                Set _foreignKeysSasForYouSpots = new HashSet<>(0);
                Set _indicesSasForYouSpots = new HashSet<>(0);
                TableInfo _infoSasForYouSpots = new TableInfo("sas_for_you_spots", _columnsSasForYouSpots, _foreignKeysSasForYouSpots, _indicesSasForYouSpots);
                // TableInfo.read inspects the live table; the comparison also covers foreign keys
                // and indices, and both expected sets are empty, so an extra index or foreign key
                // in the file fails validation too.
                TableInfo _existingSasForYouSpots = TableInfo.read(_db, "sas_for_you_spots");
                if (!_infoSasForYouSpots.equals(_existingSasForYouSpots)) {
                    // The false result carries both table descriptions so that the error
                    // RoomOpenHelper raises shows expected and found side by side.
                    return new RoomOpenHelper.ValidationResult(false, "sas_for_you_spots(pl.jalralin.moje.storage.database.spots.entity.Spot).\n Expected:\n" + _infoSasForYouSpots + "\n Found:\n" + _existingSasForYouSpots);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1104090f2adfb40541a8a91537fcfd9b", "4f95ab8d90404dcc07daef4f81e2ff18")).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views, so change notifications cover only the one table
        // named last.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sas_for_you_spots");
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread; the delete, checkpoint and VACUUM below block
        // on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, so if it throws, endTransaction in finally rolls
            // it back instead of committing.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `sas_for_you_spots`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint copies logged pages into the main
            // file, and VACUUM then shrinks it; SQLite refuses VACUUM inside a transaction, so the
            // inTransaction check skips it while an outer transaction is still open.
            Cursor cursor = _db.query("PRAGMA wal_checkpoint(FULL)");
            cursor.close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map getRequiredTypeConverters() {
        // Keys each DAO class to the converter classes its implementation declares, so Room can
        // check that those converters were supplied to the builder.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(SpotDao.class, SpotDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Both this method and getAutoMigrations return fresh empty collections, so Room runs no
     * automatic migration for this database.
     */
    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public List getAutoMigrations(Map map) {
        return new ArrayList();
    }
}
