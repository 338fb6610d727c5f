/*
 * Holds one mutable integer as a list entry. Every VoyagerNumberPickerItem counts as the same
 * item, while content comparison, equality and hash look only at the current number.
 */
package voyager.list2

import list.ListItem

class VoyagerNumberPickerItem(
    private var number: Int,
) : ListItem {

    var currentNumber: Int
        get() = number
        set(value) {
            number = value
        }

    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is VoyagerNumberPickerItem

    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is VoyagerNumberPickerItem && currentNumber == newItem.currentNumber

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoyagerNumberPickerItem) return false
        return number == other.number
    }

    /**
     * The hash is the number itself, so a currentNumber of 3 hashes to 3, and changing the value
     * changes the hash.
     */
    override fun hashCode(): Int = number.hashCode()

    override fun toString(): String = "VoyagerParticipantsNumberPickerListItem(currentNumber=$number)"

}
