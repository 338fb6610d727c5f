/*
 * Renders small-title rows: createViewHolder inflates the layout into a holder, and bindView
 * narrows the generic list item to the small-title model before handing it to the holder.
 * modelClass names the abstract base, so the renderer is declared for any of its subclasses.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.ui.standard.databinding.ItemListTitleSmallBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import kotlin.reflect.KClass

class ItemTitleSmallRenderer(private val context: Context) :
    ViewRenderer<ItemTitleSmallViewHolder> {
    override val modelClass: KClass<ItemTitleSmallListItem> get() = ItemTitleSmallListItem::class
    override fun createViewHolder(parent: ViewGroup): ItemTitleSmallViewHolder {
        val view = ItemListTitleSmallBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemTitleSmallViewHolder(view)
    }
    override fun bindView(model: ListItem, viewHolder: ItemTitleSmallViewHolder) {
        // The unchecked cast throws ClassCastException if a model of another type arrives here.
        viewHolder.bind(model as ItemTitleSmallListItem)
    }
}
