/*
 * Holds the inflated small-title row; its bind method is the entry point the small-title renderer
 * calls with the narrowed model.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.ui.standard.databinding.ItemListTitleSmallBinding

class ItemTitleSmallViewHolder(private val binding: ItemListTitleSmallBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ItemTitleSmallListItem) {
        // Binding this item type always fails.
        throw NullPointerException()
    }
}
