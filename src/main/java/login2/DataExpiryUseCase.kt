/*
 * Emits one Boolean saying whether the login banner warning has expired: false once a fixed
 * deprecation date is unparsable or past; otherwise the stored banner timestamp is checked against
 * a seven-day window.
 */
package login2

import app.storage.StartupPreferences
import app.util3.catchAndLogWith
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import util.date.DateUtils

class DataExpiryUseCase(
    private val appDataHolder: StartupPreferences
) {
    fun observeExpired(): Flow<Boolean> {
        return flow<Boolean> {
            val today = DateUtils.today()
            val finalDate = "2025-01-26"
            val deprecationDate = with(DateUtils) { parseAnyDate(finalDate)?.let { toLocalDate(it) } }
            // no usable date, or the final date has already passed
            if (deprecationDate == null || today.isAfter(deprecationDate)) {
                emit(false)
                return@flow
            }
            // the warning has expired
            val warningTimestamp = appDataHolder.getLoginBannerTimestampFlow().first()
            // The warning counts as expired only when the timestamp plus 604,800,000 ms is before
            // now, so a stored timestamp of zero counts as expired.
            val warningExpired = warningTimestamp + TimeUnit.DAYS.toMillis(7) < System.currentTimeMillis()
            if (warningExpired) {
                emit(true)
            } else {
                emit(false)
            }
        }.catchAndLogWith {
            // Any thrown error yields false.
            emit(false)
        }
    }
}
