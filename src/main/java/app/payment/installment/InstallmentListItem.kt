/*
 * Wraps a PaymentMethod with a mutable selection flag so it can be compared and diffed as a list
 * item.
 */
package app.payment.installment

import list.ListItem
import pl.jalralin.moje.network.model.payment.PaymentMethod

data class InstallmentListItem(
    val model: PaymentMethod,
    var isSelected: Boolean
) : ListItem {

    override fun areItemsTheSame(newItem: ListItem): Boolean {
        // Any two installment items count as the same item, so only areContentsTheSame tells
        // models apart.
        return newItem is InstallmentListItem
    }

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is InstallmentListItem && model == newItem.model && isSelected == newItem.isSelected
    }
}
