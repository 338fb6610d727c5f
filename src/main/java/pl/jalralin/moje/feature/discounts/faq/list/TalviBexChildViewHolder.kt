package pl.jalralin.moje.feature.discounts.faq.list

import androidx.annotation.Keep
import app.talvibex.TalviBexChildListItem
import pl.jalralin.moje.feature.discounts.databinding.ItemTalviBexChildBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class TalviBexChildViewHolder(
    private val binding: ItemTalviBexChildBinding,
) : DefaultViewHolder<TalviBexChildListItem>(binding.root) {

    /**
     * Set on every bind, because a recycled holder still shows the previous item's text.
     */
    override fun bindViewHolder(model: TalviBexChildListItem) {
        binding.text.text = model.description
    }
}
