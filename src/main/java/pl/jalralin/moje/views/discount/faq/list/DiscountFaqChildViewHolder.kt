/*
 * Holds an FAQ answer row and writes the model's answer text into its text view each time it is
 * bound.
 */
package pl.jalralin.moje.views.discount.faq.list

import androidx.annotation.Keep

import ls.DiscountFaqChildBinding

import pl.jalralin.moje.common.recyclerview.standard.DefaultViewHolder

import yy.FaqChildModel

@Keep
class DiscountFaqChildViewHolder(
    private val binding: DiscountFaqChildBinding
) : DefaultViewHolder<FaqChildModel>(binding.root) {

    override fun bindViewHolder(model: FaqChildModel) {
        binding.apply {
            text.text = model.text
        }
    }
}
