/*
 * Fills a recycled header row from its model on each bind, writing the title into the binding's
 * headerText view and adjusting that same view's margins.
 */
package pl.jalralin.moje.sport.views.filters.adapter

import app.filter.sport.HeaderSportFilterItem
import app.ui.ext.applyMargins
import pl.jalralin.moje.databinding.ItemFilterSportHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

/** A section title of the sport filters list, with the item's margins. */
class HeaderSportFilterViewHolder(private val binding: ItemFilterSportHeaderBinding) :
    DefaultViewHolder<HeaderSportFilterItem>(binding.root) {

    override fun bindViewHolder(model: HeaderSportFilterItem) {
        binding.headerText.text = model.title
        // When margins is null, nothing is applied, so the view keeps whatever margins it already
        // has.
        model.margins?.let { binding.headerText.applyMargins(it) }
    }
}
