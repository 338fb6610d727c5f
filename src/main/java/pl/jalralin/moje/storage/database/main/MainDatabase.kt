package pl.jalralin.moje.storage.database.main

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dao.HealthCalendarDao
import dao.MessageActionsDao
import app.notification.storage.NotificationDao

/**
 * Abstract class to handle the main database.
 */
abstract class MainDatabase : RoomDatabase() {

    companion object MainDatabaseCompanion {

        /**
         * Nothing here caches the result, so each call runs the builder again; Koin keeps the one
         * instance (app.di9). Older files ("roomdb" version 1 to 3) are brought to version 4 by the
         * migrations below; any other version is rebuilt empty.
         */
        fun getInstance(context: Context): MainDatabase {
            return Room.databaseBuilder(
                context,
                MainDatabase::class.java, "roomdb"
            ).addMigrations(
                migration(1, 2, "notification", "messages_actions"),
                migration(1, 3, "notification", "messages_actions", "health_calendar_visits"),
                migration(2, 3, "health_calendar_visits"),
                migration(1, 4, "notification", "messages_actions", "health_calendar_visits", dropLegacy = true),
                migration(2, 4, "health_calendar_visits", dropLegacy = true),
                migration(3, 4, dropLegacy = true),
            ).fallbackToDestructiveMigration().build()
        }

        /** Version 4: the tables, each with its CREATE statements (the index is messages_actions'). */
        val TABLES: Map<String, List<String>> = mapOf(
            "notification" to listOf(
                "CREATE TABLE 'notification' " +
                    "('id' INTEGER PRIMARY KEY NOT NULL, " +
                    "'gid' TEXT NOT NULL, " +
                    "'title' TEXT NOT NULL, " +
                    "'message' TEXT NOT NULL, " +
                    "'expired' INTEGER, " +
                    "'type' TEXT NOT NULL, " +
                    "'details' TEXT, " +
                    "'status' TEXT NOT NULL, " +
                    "'date' INTEGER NOT NULL)",
            ),
            "messages_actions" to listOf(
                "CREATE TABLE 'messages_actions' " +
                    "('id' INTEGER PRIMARY KEY, " +
                    "'gid' TEXT NOT NULL, " +
                    "'action' TEXT NOT NULL, " +
                    "'action_date' TEXT NOT NULL, " +
                    "'is_send' TEXT NOT NULL)",
                // One row per gid and action pair; inserting a duplicate pair violates this index.
                "CREATE UNIQUE INDEX 'index_messages_actions_gid_action' " +
                    "ON 'messages_actions' ('gid', 'action')",
            ),
            "health_calendar_visits" to listOf(
                "CREATE TABLE 'health_calendar_visits' " +
                    "('id' INTEGER PRIMARY KEY, " +
                    "'visit_id' TEXT NOT NULL, " +
                    "'calendar_event_id' INTEGER NOT NULL)",
            ),
        )

        /**
         * Creates only the tables missing at [from]; CREATE TABLE has no IF NOT EXISTS and fails on
         * an existing table. Version 4 dropped the legacy discount and dictionary tables, and the
         * DROP has no IF EXISTS, so every migration ending at 4 assumes both still exist.
         */
        private fun migration(from: Int, to: Int, vararg tables: String, dropLegacy: Boolean = false) =
            object : Migration(from, to) {
                override fun migrate(db: SupportSQLiteDatabase) {
                    tables.flatMap { TABLES.getValue(it) }.forEach(db::execSQL)
                    if (dropLegacy) {
                        db.execSQL("DROP TABLE 'discount'")
                        db.execSQL("DROP TABLE 'dictionary'")
                    }
                }
            }
    }

    abstract fun getNotificationDao(): NotificationDao

    abstract fun getMessageActionsDao(): MessageActionsDao

    abstract fun getHealthCalendarDao(): HealthCalendarDao

}
