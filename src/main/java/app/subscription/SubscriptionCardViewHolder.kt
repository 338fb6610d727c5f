/*
 * Fills one subscription card from its item: the owner name, the formatted card number, a click
 * that reports the item, and an auto-renewal line whose text and colour follow the payment
 * subscription's active flag.
 */
package app.subscription

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.card.CardNumberFormatter
import app.ui.ext.setOnClick
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemSubscriptionCardBinding

class SubscriptionCardViewHolder(
    private val binding: ItemSubscriptionCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: SportSubscriptionListItem,
        onClick: (SportSubscriptionListItem) -> Unit,
        formatCardNumberUseCase: CardNumberFormatter
    ) {
        binding.itemSubscriptionOwner.text = item.subscriptionDTO.ownerFullName
        binding.itemSubscriptionCardNumber.text = formatCardNumberUseCase
            .formatCardNumber(item.subscriptionDTO.subscriptionCardNumber)

        binding.root.setOnClick { onClick.invoke(item) }

        // The status section is shown only when the auto-renewal state is known
        binding.cardStatusSection.isVisible = item.subscriptionDTO.paymentSubscription
            ?.paymentSubscriptionActive != null

        // A null payment subscription or null flag counts as inactive, so the text and colour are
        // set even when the status section is hidden; a flag of true gives the active text in the
        // success colour, while false or null gives the inactive text in the primary colour.
        val isAutoRenewActive =
            item.subscriptionDTO.paymentSubscription?.paymentSubscriptionActive == true

        @StringRes val textId = if (isAutoRenewActive) {
            R.string.profile_subscription_active_auto_renew
        } else {
            R.string.profile_subscription_inactive_auto_renew
        }

        @ColorRes val colorId = if (isAutoRenewActive) {
            R.color.color_success
        } else {
            R.color.colorPrimary
        }

        with(binding.autoRenewText) {
            text = context.getString(textId)
            setTextColor(context.getColor(colorId))
        }
    }
}
