/*
 * Wires SportDatabase to a RoomSchema at version 1 whose only table is liked_activity. It hands
 * out one lazily built LikedActivityDao, and the schema handles opening, invalidation tracking and
 * clearing the tables.
 */
package pl.jalralin.moje.storage.database.sport

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.dao.LikedActivityDao
import app.dao.LikedActivityDaoImpl
import pl.jalralin.moje.storage.database.RoomSchema

/** What Room would generate for SportDatabase (no annotation processor runs in this build). */
class SportDatabase_Impl : SportDatabase() {
    private val sportDao by lazy { LikedActivityDaoImpl(this) }

    override fun getSportDao(): LikedActivityDao = sportDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        schema.openHelper(config, { mCallbacks }) { mDatabase = it; internalInitInvalidationTracker(it) }

    override fun createInvalidationTracker() = InvalidationTracker(this, *schema.tables)

    override fun clearAllTables() = schema.clearAllTables(this)

    private companion object {
        // The map key names the table and the list holds its creation statement. Here id is the
        // autoincrementing primary key and every other column is NOT NULL.
        val schema = RoomSchema(
            1, "5a0c5e0b6c9a4f3f8d1e2b7c4a6d9e01",
            mapOf(
                "liked_activity" to listOf(
                    "CREATE TABLE IF NOT EXISTS `liked_activity` (`activityId` INTEGER NOT NULL, `activityName` TEXT NOT NULL, " +
                        "`facilityId` INTEGER NOT NULL, `facilityName` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )
            )
        )
    }
}
