/*
 * Wraps a Discount and a selectable flag as one list entry, giving list diffing its identity and
 * content checks and giving value equality over both fields.
 */
package ui.discountcard

import list.ListItem
import pl.jalralin.moje.network.model.common.Discount

class DiscountCardListItem(val model: Discount, val isSelectable: Boolean) :
    ListItem {
    /**
     * Any two card items count as the same item whatever their discounts, so a changed model or
     * flag is reported only through the content check below.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is DiscountCardListItem

    override fun areContentsTheSame(newItem: ListItem): Boolean = newItem is DiscountCardListItem && model == newItem.model && isSelectable == newItem.isSelectable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscountCardListItem) return false

        if (model != other.model) return false
        return isSelectable == other.isSelectable
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        result = 31 * result + isSelectable.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiscountCardListItem(model=$model, isSelectable=$isSelectable)"
    }
}
