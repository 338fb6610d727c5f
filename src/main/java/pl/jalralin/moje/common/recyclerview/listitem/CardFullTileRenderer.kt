/*
 * Inflates the full-tile layout into a CardFullTileViewHolder and binds CardFullTileItem models to
 * it.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.CardFullTileBinding
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.common.recyclerview.ViewRenderer
import kotlin.reflect.KClass

class CardFullTileRenderer(
    private val context: Context
) : ViewRenderer<CardFullTileViewHolder> {

    override fun bindView(model: ItemModel, viewHolder: CardFullTileViewHolder) {
        // Callers must pass a CardFullTileItem, matching modelClass; any other type fails the
        // cast.
        viewHolder.bind(model as CardFullTileItem)
    }

    override fun createViewHolder(parent: ViewGroup): CardFullTileViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        val binding = CardFullTileBinding.inflate(LayoutInflater.from(context), parent, false)
        return CardFullTileViewHolder(binding)
    }

    override val modelClass: KClass<*> get() {
        return CardFullTileItem::class
    }
}
