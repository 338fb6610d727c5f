/*
 * Wraps a single ConvenienceWithIcon; contents match only when both models are equal.
 */
package sport.details

import app.sport.model.ConvenienceWithIcon
import list.ListItem

data class SportConvenienceListItem(
    val model: ConvenienceWithIcon
) : ListItem {
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is SportConvenienceListItem
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is SportConvenienceListItem && newItem.model == model
}
