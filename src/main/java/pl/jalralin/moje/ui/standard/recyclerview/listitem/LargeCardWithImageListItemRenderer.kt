/*
 * Renders large image cards. It inflates the card layout into a holder, then casts each generic
 * model to the card model and binds it together with the single click callback given at
 * construction. Every card bound by this renderer shares that callback, and since it takes no
 * arguments it cannot tell which card was tapped.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.ui.standard.databinding.ItemListLargeCardWithButtonAndImageBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import kotlin.reflect.KClass

class LargeCardWithImageListItemRenderer(private val context: Context, private val clickListener: () -> Unit) :
    ViewRenderer<LargeCardWithImageListItemViewHolder> {
    override val modelClass: KClass<LargeCardWithButtonAndImageListItem> get() = LargeCardWithButtonAndImageListItem::class
    override fun createViewHolder(parent: ViewGroup): LargeCardWithImageListItemViewHolder {
        val view = ItemListLargeCardWithButtonAndImageBinding.inflate(LayoutInflater.from(context), parent, false)
        return LargeCardWithImageListItemViewHolder(view)
    }
    override fun bindView(model: ListItem, viewHolder: LargeCardWithImageListItemViewHolder) {
        // Throws ClassCastException if handed a model that is not a large card.
        viewHolder.bind(model as LargeCardWithButtonAndImageListItem, clickListener)
    }
}
