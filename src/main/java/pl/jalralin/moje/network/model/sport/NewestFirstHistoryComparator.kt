/*
 * Sorts the full history newest first with the same reversed timestamp comparison as the aggregate
 * comparator.
 */
package pl.jalralin.moje.network.model.sport

class NewestFirstHistoryComparator  : Comparator<ActivityHistoryModel> {
    override fun compare(first: ActivityHistoryModel, second: ActivityHistoryModel): Int {
        return second.entryDate.time.compareTo(first.entryDate.time)
    }
}
