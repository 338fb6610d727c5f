/*
 * One client action entry; entryDate orders both newest-first comparators, and the activity and
 * facility ids form the aggregation key.
 */
package pl.jalralin.moje.network.model.sport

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
    val status: String
)
