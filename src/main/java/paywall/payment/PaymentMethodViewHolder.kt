/*
 * Fills one recycled payment row from its item. It sets the title and description, picks the image
 * from a url, then a resource, then none, and applies the click callback and the selection state.
 */
package paywall.payment

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.feature.paywall.databinding.ItemPaymentMethodBinding
import pl.jalralin.moje.feature.paywall.view.PaywallPaymentItem

class PaymentMethodViewHolder(
    private val binding: ItemPaymentMethodBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PaymentMethodListItem, onClickListener: (PaymentMethodListItem) -> Unit) = with(binding) {
        paymentItem.setPaymentTitle(item.title)
        paymentItem.setPaymentDescription(item.description)
        // Prefer the remote image, then the local resource
        if (!item.imageUrl.isNullOrBlank()) {
            paymentItem.loadImage(item.imageUrl ?: "")
        } else if (item.imageRes != null) {
            paymentItem.setImageResource(item.imageRes)
        } else {
            // A recycled view may still show an earlier row's image, so it is cleared when neither
            // source is set.
            paymentItem.clearImage()
        }
        // Each bind replaces the click listener, so a click always reports the item bound last.
        root.setOnClick { onClickListener(item) }
        paymentItem.setSelected(item.isSelected)
    }
}
