/*
 * Orders action entries newest first; swapping the arguments reverses the ascending millisecond
 * timestamp comparison.
 */
package pl.jalralin.moje.network.model.sport

class NewestFirstAggregateComparator: Comparator<ActivityHistoryModel> {
     override fun compare(first: ActivityHistoryModel, second: ActivityHistoryModel): Int {
        return second.entryDate.time.compareTo(first.entryDate.time)
    }
}
