/*
 * Implements HealthCalendarDao by hand over a RoomDatabase. The insert binds each field to a
 * compiled statement inside a transaction, and both reads share the read helper, which maps every
 * cursor row to a HealthCalendarVisit. findByMobileVisitId runs as a suspending Room call, while
 * observeAll gives a Flow that Room re-runs whenever the health_calendar_visits table changes.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.Flow
import pl.jalralin.moje.storage.database.main.entity.HealthCalendarVisit

/** What Room would generate for HealthCalendarDao (no annotation processor runs in this build). */
class HealthCalendarDao_Impl(private val db: RoomDatabase) : HealthCalendarDao {

    /**
     * With INSERT OR ABORT a clashing id fails the insert instead of replacing the row; a null id
     * is bound as NULL.
     */
    override fun insert(visit: HealthCalendarVisit) = db.runInTransaction {
        db.compileStatement(
            "INSERT OR ABORT INTO `health_calendar_visits` (`id`,`visit_id`,`calendar_event_id`) VALUES (?,?,?)"
        ).use { statement ->
            visit.id?.let { statement.bindLong(1, it) } ?: statement.bindNull(1)
            statement.bindString(2, visit.mobileVisitId)
            statement.bindLong(3, visit.calendarEventId)
            statement.executeInsert()
        }
    }

    override suspend fun findByMobileVisitId(mobileVisitId: String): List<HealthCalendarVisit> =
        CoroutinesRoom.execute(db, false) { read("SELECT * FROM health_calendar_visits WHERE visit_id = ?", mobileVisitId) }

    override fun observeAll(): Flow<List<HealthCalendarVisit>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("health_calendar_visits")) { read("SELECT * FROM health_calendar_visits") }

    private fun read(sql: String, vararg args: Any): List<HealthCalendarVisit> =
        db.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    // The id is set after construction, since the constructor takes only the visit
                    // id and the event id.
                    add(
                        HealthCalendarVisit(
                            cursor.getString(cursor.getColumnIndexOrThrow("visit_id")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("calendar_event_id")),
                        ).apply { id = cursor.getLong(cursor.getColumnIndexOrThrow("id")) }
                    )
                }
            }
        }
}
