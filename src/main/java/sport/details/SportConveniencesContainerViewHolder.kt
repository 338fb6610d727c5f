/*
 * Shows the conveniences of one container item in a nested RecyclerView, turning each
 * ConvenienceWithIcon into its own SportConvenienceListItem.
 */
package sport.details

import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.databinding.ItemDetailsSportConveniencesContainerBinding
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter

class SportConveniencesContainerViewHolder(private val binding: ItemDetailsSportConveniencesContainerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SportConvenienceContainerListItem) {
        val list = item.model.map { SportConvenienceListItem(it) }

        // Each bind builds a fresh adapter, so nothing carries over when this holder is reused for
        // another container item.
        RendererAdapter().run {
            registerRenderer(SportConvenienceRenderer(binding.root.context))
            binding.recyclerView.adapter = this
            updateList(list)
        }
    }
}
