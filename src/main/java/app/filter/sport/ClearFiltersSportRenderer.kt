/*
 * Creates and binds clear-filters button view holders, handing each one the clear-all callback
 * given at construction.
 */
package app.filter.sport

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.databinding.ItemFilterSportClearFiltersBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class ClearFiltersSportRenderer(
    private val context: Context,
    private val clearAllFiltersAction: () -> Unit
) : ViewRenderer<ClearFiltersViewHolder> {

    override fun createViewHolder(parent: ViewGroup): ClearFiltersViewHolder {
        val binding = ItemFilterSportClearFiltersBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ClearFiltersViewHolder(binding)
    }

    /**
     * The model is ignored because the row carries no data; only the callback is bound, so no cast
     * is needed.
     */
    override fun bindView(model: ListItem, viewHolder: ClearFiltersViewHolder) {
        viewHolder.bindClearAction(
            clearAllFiltersAction
        )
    }

    override val modelClass get() = ClearFiltersListItem::class
}
