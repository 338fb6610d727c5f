package historyitems

import list.ListItem
import pl.jalralin.moje.network.model.sport.ActivityHistoryModel

/** One sport card entry: the facility as title, the activity as subtitle. */
data class HistoryListItem(val item: ActivityHistoryModel) : ListItem {
    val title: String get() = item.facilityName
    val subtitle: String get() = item.activityName

    override fun areItemsTheSame(newItem: ListItem): Boolean =
        newItem is HistoryListItem && item == newItem.item

    override fun areContentsTheSame(newItem: ListItem): Boolean = areItemsTheSame(newItem)
}
