/*
 * Wraps a paywall transaction model together with its row state: selected and expanded flags that
 * change in place, and a fixed flag for whether a checkbox is shown. It answers the ListItem diff
 * questions and defines value equality over all four fields. The view holder flips the two flags
 * on this object, so equality and hash reflect whatever state the item has when they are called.
 */
package paywall.payment

import list.ListItem
import pl.jalralin.moje.core.model.paywall.PaywallTransactionItem

class PaywallTransactionListItem(
    val model: PaywallTransactionItem,
    var isSelected: Boolean = true,
    var isExpanded: Boolean = false,
    val hasCheckbox: Boolean = true,
) : ListItem {

    /**
     * Only the type is checked, so any two PaywallTransactionListItem instances count as the same
     * item whatever their models.
     */
    fun isItemSame(newItem: ListItem) = newItem is PaywallTransactionListItem
    /**
     * Contents match only when the model and all three flags are equal, so toggling selection or
     * expansion counts as a content change.
     */
    fun isContentSame(newItem: ListItem) =
        newItem is PaywallTransactionListItem
                && model == newItem.model
                && isSelected == newItem.isSelected
                && isExpanded == newItem.isExpanded
                && hasCheckbox == newItem.hasCheckbox

    override fun areItemsTheSame(newItem: ListItem) = isItemSame(newItem)

    override fun areContentsTheSame(newItem: ListItem) = isContentSame(newItem)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaywallTransactionListItem) return false

        if (model != other.model) return false
        if (isSelected != other.isSelected) return false
        if (isExpanded != other.isExpanded) return false
        if (hasCheckbox != other.hasCheckbox) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so the hash changes whenever isSelected or isExpanded
     * is flipped.
     */
    override fun hashCode(): Int {
        var result = model.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isExpanded.hashCode()
        result = 31 * result + hasCheckbox.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransactionListItem(model=$model, isSelected=$isSelected, isExpanded=$isExpanded, hasCheckbox=$hasCheckbox)"
    }

}
