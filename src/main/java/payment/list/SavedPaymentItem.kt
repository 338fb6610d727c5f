/*
 * Wraps a SavedPaymentMethod with a mutable selection flag as a list entry. Content comparison,
 * equality and hash all cover both the method and the flag, while item identity checks only the
 * type.
 */
package payment.list

import list.ListItem
import pl.jalralin.moje.network.model.payment.SavedPaymentMethod

class SavedPaymentItem(
    private val paymentMethod: SavedPaymentMethod,
    private var selected: Boolean,
) : ListItem {

    val model: SavedPaymentMethod
        get() = paymentMethod

    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }

    /**
     * Any two SavedPaymentItem instances match here, whatever their method, so only
     * areContentsTheSame tells them apart.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean =
        newItem is SavedPaymentItem

    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is SavedPaymentItem
            && paymentMethod == newItem.paymentMethod
            && selected == newItem.selected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedPaymentItem) return false
        return paymentMethod == other.paymentMethod && selected == other.selected
    }

    /**
     * Because selected is part of the hash, changing isSelected changes the hash of an item
     * already stored in a hash-based collection.
     */
    override fun hashCode(): Int = paymentMethod.hashCode() * 31 + selected.hashCode()

    override fun toString(): String = "SavedCardListItem(model=$paymentMethod, isSelected=$selected)"

}
