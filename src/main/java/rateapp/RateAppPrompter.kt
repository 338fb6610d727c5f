/*
 * Decides whether to ask for an app rating, using the stored first-start date, the start count and
 * the rated flag.
 */
package rateapp

import app.storage.StartupPreferences
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import logging.AppLogger
import util.date.DateUtils

class RateAppPrompter(private val appDataHolder: StartupPreferences) {

    private fun isRatingDue(): Boolean {
        val startDate = appDataHolder.firstStartDate?.toLocalDate()
        // Without a recorded first start the prompt is never due. The comparison is strict, so day
        // 15 after the first start is the first due day.
        return if (startDate != null) {
            ChronoUnit.DAYS.between(startDate, DateUtils.today()) > 14
        } else {
            false
        }
    }

    fun registerAppStart() {
        // The first start is recorded only once; later starts only increase the counter.
        if (appDataHolder.firstStartDate == null) {
            appDataHolder.firstStartDate = LocalDateTime.now()
        }
        appDataHolder.numberOfStarts++
    }

    fun shouldShowRateApp(): Boolean {
        AppLogger.instance.logInfo("More than 14 days from first start: ${isRatingDue()}\n" +
                "Was app rated:${appDataHolder.isAppRated}\n" +
                "Number of starts: ${appDataHolder.numberOfStarts}")
        // Requires more than ten starts, so the eleventh start is the first that can qualify.
        return appDataHolder.isAppRated.not() && isRatingDue()  && appDataHolder.numberOfStarts > 10
    }

    companion object
}
