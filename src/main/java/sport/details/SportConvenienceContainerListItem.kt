/*
 * Wraps the whole convenience list as one item; contents match only when both lists hold equal
 * elements in the same order.
 */
package sport.details

import app.sport.model.ConvenienceWithIcon
import list.ListItem

data class SportConvenienceContainerListItem(
    val model: List<ConvenienceWithIcon>
) : ListItem {
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is SportConvenienceContainerListItem
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is SportConvenienceContainerListItem && newItem.model == model
}
