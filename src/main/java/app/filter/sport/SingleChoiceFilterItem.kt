/*
 * A checkable filter entry whose diff checks compare every field, including the private section
 * name and the mutable isChecked flag. That flag is toggled in place by the view holder.
 */
package app.filter.sport

import list.ListItem

data class SingleChoiceFilterItem(
    val id: Long,
    val name: String,
    val type: ChoiceType,
    private val sectionName: String?,
    var isChecked: Boolean
) : ListItem {

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is SingleChoiceFilterItem &&
            id == newItem.id &&
            name == newItem.name &&
            type == newItem.type &&
            sectionName == newItem.sectionName &&
            isChecked == newItem.isChecked
    }

    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return areContentsTheSame(newItem)
    }
}
