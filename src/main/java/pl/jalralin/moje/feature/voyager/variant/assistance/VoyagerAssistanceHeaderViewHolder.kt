/*
 * Fills one assistance header row from its list item, setting margins, then title and subtitle
 * text.
 */
package pl.jalralin.moje.feature.voyager.variant.assistance

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import voyager.assistance.VoyagerAssistanceHeaderListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerAssistanceHeaderBinding
import app.ui.ext.applyMargins

@Keep
class VoyagerAssistanceHeaderViewHolder(
    private val binding: ItemVoyagerAssistanceHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: VoyagerAssistanceHeaderListItem) {
        // Margins are set on every bind, since a recycled row may still carry another item's
        // margins.
        binding.root.applyMargins(model.customMargins)
        binding.title.setText(model.title)
        binding.subtitle.setText(model.description)
    }
}
