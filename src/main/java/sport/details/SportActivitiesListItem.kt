/*
 * Wraps one SportActivity as a list item; contents match only when both activity models are equal.
 */
package sport.details

import app.sport.model.SportActivity
import list.ListItem

data class SportActivitiesListItem(
    val activityModel: SportActivity
) : ListItem {
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is SportActivitiesListItem
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is SportActivitiesListItem && newItem.activityModel == activityModel
}
