/*
 * Models a collapsible filter section as a list row: a title, its single-choice options, whether
 * it can be rolled at all, and a mutable unrolled flag that the section view holder flips in
 * place. Diffing treats two rows as the same item only when every field matches, so any field
 * change makes them count as different items rather than one item with new content.
 */
package app.filter.sport

import list.ListItem

class ActivitiesParentListItem(
    val title: String = "",
    val options: List<SingleChoiceFilterItem> = listOf(),
    val canRoll: Boolean = true,
    var isUnrolled: Boolean = false,
) : ListItem {
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        if (newItem is ActivitiesParentListItem) {
            return  this.title == newItem.title &&
                    this.options == newItem.options &&
                    this.canRoll == newItem.canRoll &&
                    this.isUnrolled == newItem.isUnrolled &&
                    this.countEnabledOptions() == newItem.countEnabledOptions()
        }
        return false
    }

    override fun areItemsTheSame(newItem: ListItem) =
        this.areContentsTheSame(newItem)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivitiesParentListItem) return false

        if (title != other.title) return false
        if (options != other.options) return false
        if (canRoll != other.canRoll) return false
        return isUnrolled == other.isUnrolled
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + canRoll.hashCode()
        result = 31 * result + isUnrolled.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivitiesParentListItem(title=$title, options=$options, canRoll=$canRoll, isUnrolled=$isUnrolled)"
    }

    /**
     * Counts options whose isChecked is true; for example two checked out of five gives 2, and an
     * empty list gives 0.
     */
    fun countEnabledOptions(): Int {
        return options.count { it.isChecked }
    }
}
