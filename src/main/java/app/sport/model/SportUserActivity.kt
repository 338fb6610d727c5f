/*
 * Represents one entry from the user's activity history, built from ActivityHistoryModel with a
 * liked state supplied by the caller. It implements ListItem's two comparisons. areItemsTheSame
 * decides whether two entries are the same entry, and areContentsTheSame whether every field
 * matches.
 */
package app.sport.model

import list.ListItem
import java.util.Date
import pl.jalralin.moje.network.model.sport.ActivityHistoryModel

data class SportUserActivity(
    val facilityId: Long,
    val facilityName: String,
    val activityId: Long,
    val activityName: String,
    val entryDate: Date,
    var isLiked: Boolean
) : SportActivityItem, ListItem {

    companion object Factory {

        fun fromActivityHistory(
            activityHistoryModel: ActivityHistoryModel,
            isLiked: Boolean
        ) = SportUserActivity(
            facilityId = activityHistoryModel.facilityId,
            facilityName = activityHistoryModel.facilityName,
            activityId = activityHistoryModel.activityId,
            activityName = activityHistoryModel.activityName,
            entryDate = activityHistoryModel.entryDate,
            isLiked = isLiked
        )
    }

    /**
     * Compares all six fields, and any other ListItem type gives false. For example, the same
     * entry with isLiked flipped from false to true is the same item but not the same contents.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        (newItem as? SportUserActivity)?.run {
            // Inside run, this is the new item, so this@SportUserActivity refers to the receiver
            // and the bare names refer to newItem's fields.
            this@SportUserActivity.activityId == activityId
                    && this@SportUserActivity.activityName == activityName
                    && this@SportUserActivity.entryDate == entryDate
                    && this@SportUserActivity.facilityId == facilityId
                    && this@SportUserActivity.facilityName == facilityName
                    && this@SportUserActivity.isLiked == isLiked
        } ?: false

    /**
     * Identity uses the activity, facility and entry date, so the same activity with a changed
     * isLiked is treated as the same item.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean =
        (newItem as? SportUserActivity)?.let {
            // A newItem of another type gives false through the ?: fallback. Date equality
            // compares milliseconds, so the same activity entered at another time counts as a
            // different item.
            activityId == it.activityId
                    && facilityId == it.facilityId
                    && entryDate == it.entryDate
        } ?: false

}
