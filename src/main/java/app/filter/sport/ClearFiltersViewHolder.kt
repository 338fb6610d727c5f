/*
 * Holds the clear-filters button and sets its click to run the given clear-all action, replacing
 * the listener on each bind.
 */
package app.filter.sport

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.databinding.ItemFilterSportClearFiltersBinding

class ClearFiltersViewHolder(
    private val binding: ItemFilterSportClearFiltersBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindClearAction(
        clearAllFiltersAction: () -> Unit,
    ) {
        binding.clearFiltersButton.setOnClick {
            clearAllFiltersAction()
        }
    }
}
