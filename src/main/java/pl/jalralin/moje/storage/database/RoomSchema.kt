package pl.jalralin.moje.storage.database

import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * What Room's code generator would write for a database: its version, the tables with their
 * CREATE statements and an identity hash. The hand-written `_Impl` classes build their open
 * helper and clear their tables through it, since no annotation processor runs in this build.
 */
class RoomSchema(
    private val version: Int,
    private val identityHash: String,
    private val createSql: Map<String, List<String>>,
) {
    val tables: Array<String> get() = createSql.keys.toTypedArray()

    fun openHelper(
        configuration: DatabaseConfiguration,
        callbacks: () -> List<RoomDatabase.Callback>?,
        onOpened: (SupportSQLiteDatabase) -> Unit,
    ): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(version) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                createSql.values.flatten().forEach(db::execSQL)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", arrayOf(identityHash))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                createSql.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                callbacks()?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                callbacks()?.forEach { it.onCreate(db) }
            }

            /** After a migration every table of the schema must stand in the file. */
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val missing = createSql.keys.filter { TableInfo.read(db, it).columns.isEmpty() }
                return RoomOpenHelper.ValidationResult(missing.isEmpty(), "Tables missing after migration: $missing")
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                onOpened(db)
                callbacks()?.forEach { it.onOpen(db) }
            }
        }
        return configuration.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(RoomOpenHelper(configuration, delegate, identityHash, identityHash))
                .build()
        )
    }

    /** Deletes every row of every table, off the main thread, then compacts the file. */
    fun clearAllTables(database: RoomDatabase) {
        database.assertNotMainThread()
        val db = database.openHelper.writableDatabase
        try {
            database.beginTransaction()
            createSql.keys.forEach { db.execSQL("DELETE FROM `$it`") }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }
}
