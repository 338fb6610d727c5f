/*
 * Holds a single mutable checked flag as a list entry. Every VoyagerAllFamilyItem is the same
 * item, and content comparison, equality and hash depend only on the flag.
 */
package voyager.list2

import list.ListItem

class VoyagerAllFamilyItem(
    private var checked: Boolean,
) : ListItem {

    var isChecked: Boolean
        get() = checked
        set(value) {
            checked = value
        }

    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is VoyagerAllFamilyItem

    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is VoyagerAllFamilyItem && isChecked == newItem.isChecked

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoyagerAllFamilyItem) return false
        return checked == other.checked
    }

    /**
     * Toggling isChecked changes the hash, so an item should not be mutated while it sits in a
     * hash-based collection.
     */
    override fun hashCode(): Int = checked.hashCode()

    override fun toString(): String = "VoyagerAllFamilyListItem(isChecked=$checked)"

}
