/*
 * Shows an empty-list header by copying the model's header into the layout's text view on each
 * bind.
 */
package pl.jalralin.moje.sport.views.common.adapter

import androidx.annotation.Keep
import app.listitems.EmptyListHeaderListItem
import pl.jalralin.moje.databinding.ItemSportEmptyListHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class EmptyListHeaderViewHolder(private val binding: ItemSportEmptyListHeaderBinding) :
    DefaultViewHolder<EmptyListHeaderListItem>(binding.root) {

    override fun bindViewHolder(model: EmptyListHeaderListItem) {
        // This is overwritten on every bind, so a recycled holder never keeps an earlier header.
        binding.text.text = model.header
    }


}
