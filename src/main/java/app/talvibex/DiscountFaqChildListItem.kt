/*
 * A list row holding one FAQ answer text and its index, compared by value.
 */
package app.talvibex

import list.ListItem

class DiscountFaqChildListItem(val description: String, val index: Int) : ListItem {
    /**
     * Identity is the full content, so a diff using these checks sees a changed description or
     * index as a different item rather than an update of the same one.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return areContentsTheSame(newItem)
    }

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is DiscountFaqChildListItem &&
                description == newItem.description &&
                index == newItem.index
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscountFaqChildListItem) return false

        if (description != other.description) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, combined with a 31 multiplier.
        var result = description.hashCode()
        result = 31 * result + index.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiscountFaqChildListItem(description=$description, index=$index)"
    }
}
