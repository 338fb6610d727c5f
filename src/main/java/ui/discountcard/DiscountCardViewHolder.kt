/*
 * Fills a discount card row from a DiscountCardListItem and sets how the card reacts based on its
 * selectable flag. Selectable cards get the selected background, hide sharing and report taps as a
 * selection. Other cards show the share button and report long presses as a call. A missing name
 * or card number becomes empty text, and a missing discount becomes zero.
 */
package ui.discountcard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import discounts.CardResources
import pl.jalralin.moje.feature.discounts.databinding.ItemDiscountCardBinding
import resources.ButtonDrawables
import resources.StringResources

class DiscountCardViewHolder(
    private val binding: ItemDiscountCardBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: DiscountCardListItem, listener: DiscountCardListener) = with(binding) {
        subtitleText.text = item.model.name ?: ""
        priceText.text = binding.root.context.getString(StringResources.discountFormat, item.model.discount ?: 0L)
        titleText.text =
            binding.root.context.getString(CardResources.cardNumberFormat, item.model.formattedCardNumber ?: "")
        shareButton.setOnClick { listener.onShare(item) }
        // Each branch sets or clears both the tap and the long-press handler, because a recycled
        // holder may still carry handlers from the card it showed before.
        if (item.isSelectable) {
            cardView.setBackgroundResource(ButtonDrawables.selectedBackground)
            shareButton.visibility = View.GONE
            cardView.setOnClick { listener.onSelect(item) }
            cardView.setOnLongClickListener(null)
        } else {
            cardView.setBackgroundResource(ButtonDrawables.defaultBackground)
            shareButton.visibility = View.VISIBLE

            cardView.setOnClick(null)
            cardView.setOnLongClickListener {
                listener.onCall(item)
                // Returning true marks the long press as consumed.
                true
            }
        }
    }
}
