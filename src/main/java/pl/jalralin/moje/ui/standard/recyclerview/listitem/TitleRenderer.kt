/*
 * Connects TitleListItem models to TitleViewHolder rows. modelClass names the items it handles,
 * createViewHolder inflates a row, and bindView gives every row the same optional click listener.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.ui.standard.databinding.ItemListTitleBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class TitleRenderer(
    private val context: Context,
    private val clickListener: (() -> Unit)? = null
) : ViewRenderer<TitleViewHolder> {

    override val modelClass: KClass<*>
        get() = TitleListItem::class

    override fun bindView(
        model: ListItem,
        viewHolder: TitleViewHolder
    ) {
        // The cast holds only if this is called just for items matching modelClass.
        viewHolder.bind(model as TitleListItem, clickListener)
    }

    override fun createViewHolder(parent: ViewGroup): TitleViewHolder {
        // attachToParent is false because the RecyclerView attaches the row itself.
        val binding =
            ItemListTitleBinding.inflate(LayoutInflater.from(context), parent, false)
        return TitleViewHolder(binding)
    }


}
