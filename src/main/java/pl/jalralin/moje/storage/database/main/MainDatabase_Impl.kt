/*
 * Implements the MainDatabase DAO accessors and setup hooks around one shared RoomSchema at
 * version 4. The schema supplies the open helper, the tables for the invalidation tracker, and the
 * table clearing. The DAOs are created only when first requested.
 */
package pl.jalralin.moje.storage.database.main

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.notification.storage.NotificationDao
import app.notification.storage.NotificationDaoImpl
import dao.HealthCalendarDao
import dao.HealthCalendarDao_Impl
import dao.MessageActionsDao
import dao.MessageActionsDao_Impl
import pl.jalralin.moje.storage.database.RoomSchema

/** What Room would generate for MainDatabase (no annotation processor runs in this build). */
class MainDatabase_Impl : MainDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so each DAO is built once, on first request, and that
     * same instance is returned afterwards.
     */
    private val notificationDao by lazy { NotificationDaoImpl(this) }
    private val messageActionsDao by lazy { MessageActionsDao_Impl(this) }
    private val healthCalendarDao by lazy { HealthCalendarDao_Impl(this) }

    override fun getNotificationDao(): NotificationDao = notificationDao

    override fun getMessageActionsDao(): MessageActionsDao = messageActionsDao

    override fun getHealthCalendarDao(): HealthCalendarDao = healthCalendarDao

    /**
     * The callback stores the opened handle before initialising the invalidation tracker with it.
     * mCallbacks is passed as a function, so it is read only when the schema calls it.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        schema.openHelper(config, { mCallbacks }) { mDatabase = it; internalInitInvalidationTracker(it) }

    override fun createInvalidationTracker() = InvalidationTracker(this, *schema.tables)

    override fun clearAllTables() = schema.clearAllTables(this)

    private companion object {
        val schema = RoomSchema(4, "3f1b2c9d8e7a6b5c4d3e2f1a0b9c8d7e", TABLES)
    }
}
