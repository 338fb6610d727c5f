/*
 * Same descending entryDate order as the aggregate comparator; equal dates return 0.
 */
package pl.jalralin.moje.sport.models

class HistoryNewestFirstComparator : Comparator<ActivityHistoryModel> {
    override fun compare(
        o1: ActivityHistoryModel,
        o2: ActivityHistoryModel,
    ): Int = compareValues(o2.entryDate.time, o1.entryDate.time)
}
