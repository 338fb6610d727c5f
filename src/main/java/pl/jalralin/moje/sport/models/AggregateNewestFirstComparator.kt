/*
 * Orders by entryDate millis descending: o2 comes before o1, so 2000 precedes 1000.
 */
package pl.jalralin.moje.sport.models

class AggregateNewestFirstComparator : Comparator<ActivityHistoryModel> {
    override fun compare(
        o1: ActivityHistoryModel,
        o2: ActivityHistoryModel,
    ): Int = compareValues(o2.entryDate.time, o1.entryDate.time)
}
