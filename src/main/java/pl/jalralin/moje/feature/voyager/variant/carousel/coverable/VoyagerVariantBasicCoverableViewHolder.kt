/*
 * Fills one basic coverable row: the name goes into the label, the value into the subtitle, and a
 * tap on the label reports the item's code to the callback.
 */
package pl.jalralin.moje.feature.voyager.variant.carousel.coverable

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.voyager.coverable.VoyagerVariantBasicCoverableListItem as VoyagerBasicCoverableItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerVariantBasicCoverableBinding
import app.ui.ext.setOnClick
import pl.jalralin.moje.network.model.voyager.CoverableCode

@Keep
class VoyagerVariantBasicCoverableViewHolder(
    private val binding: ItemVoyagerVariantBasicCoverableBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: VoyagerBasicCoverableItem, clickListener: (CoverableCode) -> Unit) {
        with(binding) {
            labelTextView.text = model.name
            subtitleText.text = model.value
            // Set again on each bind so a recycled holder reports the code of the item it now
            // shows, not the previous one.
            labelTextView.setOnClick { clickListener.invoke(model.code) }
        }
    }
}
