/*
 * Serves the client actions in two newest-first views, the full list and one entry per activity
 * and facility pair. Both getters re-sort the private list on every access, and a null list yields
 * an empty result.
 */
package pl.jalralin.moje.network.model.sport

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientActivityHistoryModel(
    @field:SerializedName("clientActions")
    private val activityHistoryNoOrder: List<ActivityHistoryModel>?,
) {
    val fullActivityHistory: List<ActivityHistoryModel>
        get() = activityHistoryNoOrder?.sortedWith(NewestFirstHistoryComparator()) ?: emptyList()

    val aggregatedActivityHistory: List<ActivityHistoryModel>
        get() = aggregate(activityHistoryNoOrder)

    // Keeps only the newest entry for each activity and facility pair.
    private fun aggregate(operation: List<ActivityHistoryModel>?): List<ActivityHistoryModel> {
        if (operation == null) {
            return emptyList()
        }
        val seen = HashSet<Pair<Long, Long>>()
        val result = ArrayList<ActivityHistoryModel>()
        operation.sortedWith(NewestFirstAggregateComparator()).forEach {
            // add returns false for a pair already seen, so after the newest-first sort only the
            // first entry per pair is kept; for example, with times 9 and 5 for pair (1,2), 9 is
            // added and 5 is skipped.
            if(seen.add(it.activityId to it.facilityId)){
                result.add(it)
            }
        }
        return result
    }
}
