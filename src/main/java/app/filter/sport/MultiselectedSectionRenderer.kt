/*
 * Creates and binds view holders for collapsible filter section headers, forwarding the fold and
 * unfold callbacks given at construction. Folding passes the section's options while unfolding
 * passes the whole section item, so the two callbacks receive different arguments.
 */
package app.filter.sport

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.databinding.ItemFilterSportMultiselectedSectionBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class MultiselectedSectionRenderer(
    private val context: Context,
    private val foldAction: (List<SingleChoiceFilterItem>) -> Unit,
    private val unfoldAction: (ActivitiesParentListItem) -> Unit
) : ViewRenderer<MultiselectedSectionViewHolder> {

    override fun createViewHolder(parent: ViewGroup): MultiselectedSectionViewHolder {
        val binding = ItemFilterSportMultiselectedSectionBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return MultiselectedSectionViewHolder(binding)
    }

    /**
     * The cast makes binding throw for any model other than ActivitiesParentListItem.
     */
    override fun bindView(model: ListItem, viewHolder: MultiselectedSectionViewHolder) {
        viewHolder.bindSection(
            model as ActivitiesParentListItem,
            foldAction,
            unfoldAction
        )
    }

    override val modelClass get() = ActivitiesParentListItem::class
}
