package app.paywall.banktransfer

import list.ListItem
import pl.jalralin.moje.network.model.payment.PaymentMethod

/**
 * List Item for bank transfer payment method.
 */
data class BankTransferListItem(
    internal val model: PaymentMethod,
    var isSelected: Boolean
) : ListItem {

    /**
     * Two BankTransferListItems count as the same item when they hold the same payment method, so
     * a selection change is treated as a content update of that item.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean =
        newItem is BankTransferListItem && model == newItem.model

    /**
     * Items differ in content when the payment method or the selection changes.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is BankTransferListItem && model == newItem.model && isSelected == newItem.isSelected
}
