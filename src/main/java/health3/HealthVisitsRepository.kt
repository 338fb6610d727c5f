/*
 * Loads health visits and marks which ones the calendar already holds, and cancels visits.
 * getVisits pairs each API emission with a calendar emission and tags every visit by matching
 * mobileVisitId. cancelVisit posts a cancel body, then clears the cached visits URL before passing
 * the response on. Both run their upstream on the IO dispatcher.
 */
package health3

import app.api.HealthApi

import app.support.removeUrl

import calendar2.CalendarRepository

import com.google.gson.Gson

import health2.HealthRequestHeaders
import health2.HealthVisitWithCalendarInfo
import health2.HealthVisitsWithCalendarInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

import okhttp3.Cache

import pl.jalralin.moje.health.models.HealthCancelVisitBody
import pl.jalralin.moje.network.model.health.HealthVisit
import pl.jalralin.moje.network.model.health.MedicalServiceType
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse

class HealthVisitsRepository(
    private val healthRepository: HealthApi,
    private val calendarInteractor: CalendarRepository,
    private val gson: Gson,
    private val cache: Cache,
) {

    /**
     * zip pairs the nth API result with the nth calendar emission and stops when either flow
     * completes. Each pair yields exactly one HealthVisitsWithCalendarInfo, and the API's
     * startDate and endDate are always kept.
     */
    fun getVisits(healthSettings: HealthSettingsResponse): Flow<HealthVisitsWithCalendarInfo> =
        healthRepository.getVisits(
            HealthRequestHeaders(healthSettings, gson)
        ).zip(calendarInteractor.observeVisits()) { visitsInfo, visitsInCalendar ->
            visitsInfo to visitsInCalendar
        }.flatMapMerge { (visitsInfo, visitsInCalendar) ->
            return@flatMapMerge if (visitsInfo.visits.isEmpty()) flowOf(
                HealthVisitsWithCalendarInfo(
                    visits = emptyList(),
                    startDate = visitsInfo.startDate,
                    endDate = visitsInfo.endDate,
                )
            )
            else {
                flowOf(
                    HealthVisitsWithCalendarInfo(
                        visits = visitsInfo.visits.map { healthVisit ->
                            if (visitsInCalendar.isNotEmpty()
                                && visitsInCalendar.any { it.mobileVisitId == healthVisit.mobileVisitId }
                            ) HealthVisitWithCalendarInfo(
                                visit = healthVisit,
                                wasAddedToCalendar = true
                            )
                            else HealthVisitWithCalendarInfo(
                                visit = healthVisit,
                                wasAddedToCalendar = false
                            )
                        },
                        startDate = visitsInfo.startDate,
                        endDate = visitsInfo.endDate,
                    )
                )
            }
        }.flowOn(Dispatchers.IO)

    /**
     * isLaboratory is true only for the LABORATORY service type; any other type sends false along
     * with the visit's cancelId.
     */
    fun cancelVisit(healthVisit: HealthVisit) = healthRepository.cancelVisit(
        HealthCancelVisitBody(
            cancelId = healthVisit.cancelId,
            isLaboratory = healthVisit.serviceType == MedicalServiceType.LABORATORY
        )
    ).flatMapMerge {
        // The OkHttp cache entry for "health/visits" is removed before the response is re-emitted
        // unchanged, so a later visits request is not served the list cached before the
        // cancellation.
        cache.removeUrl("health/visits")
        flowOf(it)
    }.flowOn(Dispatchers.IO)

    companion object
}
