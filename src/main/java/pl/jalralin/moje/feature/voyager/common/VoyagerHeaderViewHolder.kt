/*
 * Fills one header row: the model title goes into the subtitle, the more-information text calls
 * the callback, and custom margins are applied when the model has them.
 */
package pl.jalralin.moje.feature.voyager.common

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.applyMargins
import app.ui.ext.setOnClick
import app.voyager.items.VoyagerHeaderListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerHeaderBinding

@Keep
class VoyagerHeaderViewHolder(private val binding: ItemVoyagerHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        model: VoyagerHeaderListItem,
        moreInfoClickListener: () -> Unit,
    ) {
        binding.subtitle.text = model.title
        binding.moreInformationTextView.setOnClick { moreInfoClickListener.invoke() }
        // With null customMargins nothing is applied, so a recycled view keeps margins set by an
        // earlier bind.
        model.customMargins?.let(binding.root::applyMargins)
    }
}
