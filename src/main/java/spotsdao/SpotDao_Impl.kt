/*
 * Looks up one spot by id with a bound query argument and maps the first matching row to a Spot,
 * turning SQL NULL columns into null fields; getRequiredConverters reports no type converters.
 */
package spotsdao

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import pl.jalralin.moje.storage.database.spots.entity.Spot

/** What Room would generate for SpotDao (no annotation processor runs in this build). */
class SpotDao_Impl(private val db: RoomDatabase) : SpotDao {

    override fun getSpot(id: String): Spot? {
        db.assertNotSuspendingTransaction()
        // use closes the cursor when the block ends, including on the early null return when no
        // row matches.
        return db.query(SimpleSQLiteQuery("SELECT * FROM sas_for_you_spots WHERE id = ?", arrayOf(id))).use { cursor ->
            if (!cursor.moveToFirst()) return null
            // Gives a column's index, or null when that row's value is NULL, so the matching
            // getter is skipped; a missing column name throws.
            fun column(name: String) = cursor.getColumnIndexOrThrow(name).takeUnless(cursor::isNull)
            Spot(
                cursor.getString(cursor.getColumnIndexOrThrow("id")),
                column("task_id")?.let(cursor::getString),
                column("creative_id")?.let(cursor::getString),
                column("rec_group")?.let(cursor::getString),
                column("load_time")?.let(cursor::getLong),
                column("file_path")?.let(cursor::getString),
            )
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
