/*
 * A parcelable list row for one payment subscription. Its isChecked field is mutable and is
 * changed in place by the view holder when the row is toggled.
 */
package sport.payment.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import list.ListItem
import pl.jalralin.moje.core.model.paywall.PaymentAmount

@Parcelize
data class SportPaymentSubscriptionListItem(
    private val id: Long,
    val name: String,
    val isParent: Boolean,
    val amount: PaymentAmount,
    val encryptedUpcomingPaymentsData: String?,
    val isCheckable: Boolean,
    var isChecked: Boolean
) : ListItem, Parcelable {

    /**
     * Any two items of this type count as the same row, whatever their id.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is SportPaymentSubscriptionListItem

    /**
     * Every constructor field is compared, including the private id and the mutable isChecked, so
     * any change among them makes the row count as changed.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is SportPaymentSubscriptionListItem &&
            id == newItem.id &&
            name == newItem.name &&
            isParent == newItem.isParent &&
            amount == newItem.amount &&
            encryptedUpcomingPaymentsData == newItem.encryptedUpcomingPaymentsData &&
            isCheckable == newItem.isCheckable &&
            isChecked == newItem.isChecked
    }
}
