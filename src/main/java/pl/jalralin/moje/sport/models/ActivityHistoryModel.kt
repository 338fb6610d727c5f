/*
 * Immutable record of one client action at a facility; entryDate drives both newest-first
 * comparators.
 */
package pl.jalralin.moje.sport.models

import androidx.annotation.Keep
import java.util.Date

@Keep
data class ActivityHistoryModel(
    val subscriptionId: Long,
    val facilityId: Long,
    val facilityName: String,
    val activityId: Long,
    val activityName: String,
    val entryDate: Date,
    val status: String,
)
