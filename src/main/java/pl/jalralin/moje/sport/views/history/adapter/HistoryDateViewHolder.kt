/*
 * Shows a history date header by copying the HistoryDateItem's text into dateText; it has no click
 * handling and keeps no state between binds.
 */
package pl.jalralin.moje.sport.views.history.adapter

import androidx.annotation.Keep
import historyitems.HistoryDateItem
import pl.jalralin.moje.databinding.ItemHistorySportDateBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class HistoryDateViewHolder(
    private val binding: ItemHistorySportDateBinding,
) : DefaultViewHolder<HistoryDateItem>(binding.root)  {
    override fun bindViewHolder(model: HistoryDateItem) {
        binding.dateText.text = model.text
    }
}
