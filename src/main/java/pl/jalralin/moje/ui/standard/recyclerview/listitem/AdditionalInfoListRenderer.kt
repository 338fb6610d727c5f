/*
 * Links AdditionalInfoListItem models to their view holder. modelClass names the handled type,
 * createViewHolder inflates the row layout and hands over the shared click action, and bindView
 * casts each model and passes it on.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.ui.standard.databinding.ItemListAdditionalInfoBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import reflect.ModelClass

class AdditionalInfoListRenderer(
    private val context: Context,
    private val onClickAction: (() -> Unit)? = null
) : ViewRenderer<AdditionalInfoListViewHolder> {
    override val modelClass: ModelClass get() = AdditionalInfoListItem::class

    override fun bindView(model: ListItem, viewHolder: AdditionalInfoListViewHolder) {
        // The cast throws ClassCastException for any other ListItem, so only items matching
        // modelClass may reach here.
        viewHolder.bind(model as AdditionalInfoListItem)
    }

    override fun createViewHolder(parent: ViewGroup): AdditionalInfoListViewHolder {
        // The view is inflated unattached because RecyclerView adds the row to its parent itself.
        val binding = ItemListAdditionalInfoBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return AdditionalInfoListViewHolder(binding, onClickAction)
    }
}
