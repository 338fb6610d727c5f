/*
 * Row model for a payment method in a diffed list. Type, title, description, image and selection
 * decide whether a row's contents changed. The paymentMethod field, along with description,
 * imageUrl and isSelected, can be changed in place.
 */
package paywall.payment

import list.ListItem
import pl.jalralin.moje.network.model.payment.PaymentMethod
import pl.jalralin.moje.storage.sharedprefs.model.PaymentMethodAppType

data class PaymentMethodListItem(
    val type: PaymentMethodAppType,
    var paymentMethod: PaymentMethod?,
    val title: String,
    var description: String,
    var imageUrl: String? = null,
    val imageRes: Int? = null,
    var isSelected: Boolean = false
) : ListItem {

    // The payment method model is not part of the compared contents
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        newItem is PaymentMethodListItem &&
            type == newItem.type &&
            title == newItem.title &&
            description == newItem.description &&
            imageUrl == newItem.imageUrl &&
            imageRes == newItem.imageRes &&
            isSelected == newItem.isSelected

    /**
     * Any two payment method rows count as the same item, whatever their type. A different type
     * therefore shows up as changed contents of the same row.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is PaymentMethodListItem
}
