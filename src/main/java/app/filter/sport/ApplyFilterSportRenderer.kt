/*
 * Creates and binds apply-button view holders, passing the apply callback given at construction to
 * every bind.
 */
package app.filter.sport

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.databinding.ItemFilterSportApplyButtonBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class ApplyFilterSportRenderer(
    private val context: Context,
    private val applyFilter: () -> Unit
) : ViewRenderer<ApplyFilterButtonViewHolder> {

    override fun createViewHolder(parent: ViewGroup): ApplyFilterButtonViewHolder {
        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        val binding = ItemFilterSportApplyButtonBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ApplyFilterButtonViewHolder(binding)
    }

    /**
     * The cast throws for any model other than ApplyFilterSportListItem, the class named by
     * modelClass.
     */
    override fun bindView(model: ListItem, viewHolder: ApplyFilterButtonViewHolder) {
        viewHolder.bindApplyFilterItem(
            model as ApplyFilterSportListItem,
            applyFilter
        )
    }

    override val modelClass get() = ApplyFilterSportListItem::class
}
