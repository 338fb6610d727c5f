package pl.jalralin.moje.feature.voyager.variant.carousel.coverable

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.voyager.coverable.VoyagerBasicCoverableItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerVariantBasicCoverableBinding
import app.ui.ext.setOnClick

@Keep
class VoyagerVariantBasicCoverableViewHolder(
    private val binding: ItemVoyagerVariantBasicCoverableBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: VoyagerBasicCoverableItem, clickListener: (String) -> Unit) {
        with(binding) {
            labelTextView.text = model.name
            subtitleText.text = model.value
            // Set on every bind so a recycled holder reports the current model's code, not that of
            // an earlier row. Only the label is clickable.
            labelTextView.setOnClick { clickListener.invoke(model.code) }
        }
    }
}
