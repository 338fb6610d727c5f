/*
 * Fills one payment-method row from a SavedPaymentItem with its image, title, formatted expiry
 * text and selected state, and sends taps on the row back to the caller's listener along with the
 * bound item.
 */
package payment.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.feature.paywall.databinding.ItemPaymentMethodBinding
import paywallresources.PaywallStrings

class PaymentMethodViewHolder(
    private val binding: ItemPaymentMethodBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SavedPaymentItem, onClickListener: (SavedPaymentItem) -> Unit) {
        // A null or blank URL clears the image, so a recycled row does not keep the previous
        // method's picture.
        if (!item.model.image?.imageUrl.isNullOrBlank()) {
            binding.paymentItem.loadImage(item.model.image?.imageUrl ?: "")
        } else {
            binding.paymentItem.clearImage()
        }
        binding.paymentItem.setPaymentTitle(item.model.description ?: "")
        // A missing expiration date is formatted as an empty string.
        val formattedDescription = binding.root.resources.getString(PaywallStrings.paymentExpirationDate, item.model.expirationDate ?: "")
        binding.paymentItem.setPaymentDescription(formattedDescription)
        binding.paymentItem.isSelected = item.isSelected
        binding.paymentItem.setOnClick {
            onClickListener(item)
        }

    }

}
