/*
 * Shows a header item's text in a list row, bound through the shared DefaultViewHolder path.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.annotation.Keep
import app.ui.ext.applyMargins
import pl.jalralin.moje.ui.standard.databinding.ItemListPzuTitleHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class PzuTitleHeaderViewHolder(private val binding: ItemListPzuTitleHeaderBinding) :
    DefaultViewHolder<PzuTitleHeaderListItem>(binding.root) {

    override fun bindViewHolder(model: PzuTitleHeaderListItem) {
        binding.headerTextView.text = model.header
        // A null margin leaves the margins that the recycled view already had.
        model.margin?.let { binding.headerTextView.applyMargins(it) }
    }

}
