/*
 * A collapsible FAQ section header for a list. It compares title, index and expanded for list
 * diffing, and equals and hashCode use the same three fields, so the diff checks and equality
 * agree.
 */
package app.talvibex

import list.ListItem

class DiscountFaqParentListItem(
    val title: String,
    val index: Int,
    var expanded: Boolean = false,
) : ListItem {
    /**
     * expanded is part of identity, so toggling it produces a different item rather than an update
     * of the same one.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return areContentsTheSame(newItem)
    }

    /**
     * Both diff checks end here, and an item of any other type never matches.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is DiscountFaqParentListItem &&
            title == newItem.title &&
            expanded == newItem.expanded &&
            index == newItem.index
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscountFaqParentListItem) return false

        if (title != other.title) return false
        if (index != other.index) return false
        if (expanded != other.expanded) return false

        return true
    }

    /**
     * Built from the same three fields as equals, each step multiplying by 31, so equal items hash
     * alike; expanded is a var, so toggling it changes the hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + expanded.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiscountFaqParentListItem(title=$title, index=$index, isExpanded=$expanded)"
    }
}
