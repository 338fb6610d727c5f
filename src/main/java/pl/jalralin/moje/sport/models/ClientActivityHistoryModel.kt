package pl.jalralin.moje.sport.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientActivityHistoryModel(
    @SerializedName("clientActions") private val activityHistoryNoOrder: List<ActivityHistoryModel>?,
) {
    /**
     * This is re-sorted on every read.
     */
    val aggregatedActivityHistory: List<ActivityHistoryModel>
        get() = aggregate(activityHistoryNoOrder)

    val fullActivityHistory: List<ActivityHistoryModel>
        get() = activityHistoryNoOrder?.sortedWith(HistoryNewestFirstComparator()) ?: emptyList()

    private fun aggregate(operation: List<ActivityHistoryModel>?): List<ActivityHistoryModel> {
        // A null list gives an empty result.
        operation ?: return emptyList()

        // sort by entryDate descending (newest first)
        val sorted = operation.sortedWith(AggregateNewestFirstComparator())

        // track seen (activityId, facilityId) pairs
        val seen = mutableSetOf<Pair<Long, Long>>()
        val result = mutableListOf<ActivityHistoryModel>()

        // keep only the first occurrence (which is the newest because list is sorted)
        for (item in sorted) {
            val key = item.activityId to item.facilityId
            // A repeated activity and facility pair fails the add, so only its newest entry
            // survives. Equal dates keep their input order because sortedWith is stable. For
            // example, (A,F1,day 2), (A,F1,day 5) and (A,F2,day 3) give day 5 and day 3.
            if (seen.add(key)) {
                result.add(item)
            }
        }

        return result
    }
}
