package dao

import kotlinx.coroutines.flow.Flow
import pl.jalralin.moje.storage.database.main.entity.HealthCalendarVisit

/** The health_calendar_visits table of MainDatabase: the calendar event made for each visit. */
interface HealthCalendarDao {
    fun insert(visit: HealthCalendarVisit)

    suspend fun findByMobileVisitId(mobileVisitId: String): List<HealthCalendarVisit>

    fun observeAll(): Flow<List<HealthCalendarVisit>>
}
