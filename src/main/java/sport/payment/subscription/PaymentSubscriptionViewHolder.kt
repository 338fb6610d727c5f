/*
 * Fills a recycled subscription row from its list item and wires up checking. Tapping the card
 * flips the checkbox. The checkbox change then flips the item's isChecked and calls the caller's
 * listener. Rows that are not checkable have both handlers removed.
 */
package sport.payment.subscription

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.feature.sport.databinding.ItemListSportPaymentSubscriptionBinding
import formatting.format
import sport.strings.SportPaymentStrings

class PaymentSubscriptionViewHolder(private val binding: ItemListSportPaymentSubscriptionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SportPaymentSubscriptionListItem, onCheckedChangeListener: () -> Unit) {
        binding.priceText.text = item.name
        // isParent chooses the status text: covered by parent when true, otherwise not paid.
        binding.titleText.text = binding.root.context.getString(
            if (item.isParent) SportPaymentStrings.STATUS_COVERED_BY_PARENT
            else SportPaymentStrings.STATUS_NOT_PAID
        )
        binding.dateText.text = item.amount.format()

        binding.subscriptionCheckBox.isVisible = item.isCheckable
        // Setting isChecked fires any listener still attached. The listener is removed first so
        // the previous item bound to this holder is not flipped and no spurious callback runs.
        binding.subscriptionCheckBox.setOnCheckedChangeListener(null)
        binding.subscriptionCheckBox.isChecked = item.isChecked

        // Both branches reset the handlers so a recycled view never keeps handlers from a
        // checkable item.
        if (item.isCheckable) {
            binding.subscriptionCardView.setOnClick {
                toggleCheckBox()
            }
            binding.subscriptionCheckBox.setOnCheckedChangeListener { _, _ ->
                onCheckedChanged(item, onCheckedChangeListener)
            }
        } else {
            binding.subscriptionCardView.setOnClick(null)
            binding.subscriptionCheckBox.setOnCheckedChangeListener(null)
        }
    }

    private fun toggleCheckBox() {
        binding.subscriptionCheckBox.isChecked = !binding.subscriptionCheckBox.isChecked
    }

    private fun onCheckedChanged(item: SportPaymentSubscriptionListItem, onCheckedChangeListener: () -> Unit) {
        // The item is flipped, not read from the checkbox. It stays in step because each change
        // event is one flip: for example, a card tap moves the box from false to true, and the
        // item goes from false to true.
        item.isChecked = !item.isChecked
        onCheckedChangeListener.invoke()
    }
}
