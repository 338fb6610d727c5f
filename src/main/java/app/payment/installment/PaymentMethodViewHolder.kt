/*
 * Fills one payment-method row from an InstallmentListItem, setting the image, the name, a fixed
 * description string and the selection state. Clicks on the payment view are routed back to the
 * caller with the item.
 */
package app.payment.installment

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import paywallresources.PaywallStrings
import pl.jalralin.moje.feature.paywall.databinding.ItemPaymentMethodBinding

class PaymentMethodViewHolder(
    private val binding: ItemPaymentMethodBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: InstallmentListItem,
        onClickListener: (InstallmentListItem) -> Unit
    ) {
        // A missing or blank URL clears the image, so a reused row does not keep the previous
        // method's picture.
        if (!item.model.image?.imageUrl.isNullOrBlank()) {
            binding.paymentItem.loadImage(item.model.image?.imageUrl.orEmpty())
        } else {
            binding.paymentItem.clearImage()
        }
        binding.paymentItem.setPaymentTitle(item.model.name.orEmpty())
        binding.paymentItem.setPaymentDescription(
            binding.root.context.getString(PaywallStrings.paymentMethodDescription)
        )
        binding.paymentItem.setSelected(item.isSelected)
        // The click handler is replaced on each bind, so a click reports the item bound most
        // recently.
        binding.paymentItem.setOnClick {
            onClickListener.invoke(item)
        }
    }
}
