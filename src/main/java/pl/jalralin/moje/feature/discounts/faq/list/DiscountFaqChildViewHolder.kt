/*
 * Fills an FAQ child row by copying the item's description into the row's text view, which
 * replaces whatever a recycled row showed before.
 */
package pl.jalralin.moje.feature.discounts.faq.list

import androidx.annotation.Keep
import app.talvibex.DiscountFaqChildListItem
import pl.jalralin.moje.feature.discounts.databinding.ItemDiscountFaqChildBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class DiscountFaqChildViewHolder(
    private val binding: ItemDiscountFaqChildBinding,
) : DefaultViewHolder<DiscountFaqChildListItem>(binding.root) {

    override fun bindViewHolder(model: DiscountFaqChildListItem) {
        binding.text.text = model.description
    }
}
