/*
 * Builds CardWithTextAndArrowViewHolder instances from the inflated card layout and binds
 * CardWithTextAndArrowListItem models to them. The optional click listener given here is passed to
 * every holder it creates.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.CardWithTextAndArrowBinding
import pl.jalralin.moje.common.recyclerview.ItemModel
import pl.jalralin.moje.common.recyclerview.ViewRenderer
import kotlin.reflect.KClass

class CardWithTextAndArrowRenderer(
    private val context: Context,
    private val onClickListener: ((CardWithTextAndArrowListItem) -> Unit)?
) : ViewRenderer<CardWithTextAndArrowViewHolder> {

    override fun bindView(model: ItemModel, viewHolder: CardWithTextAndArrowViewHolder) {
        // The cast requires an item of the class modelClass reports; any other model throws
        // ClassCastException.
        viewHolder.bind(model as CardWithTextAndArrowListItem)
    }

    override fun createViewHolder(parent: ViewGroup): CardWithTextAndArrowViewHolder {
        val binding =
            CardWithTextAndArrowBinding.inflate(LayoutInflater.from(context), parent, false)
        // The same listener reaches each holder, which calls it with that holder's bound item.
        return CardWithTextAndArrowViewHolder(binding, onClickListener)
    }

    override val modelClass: KClass<*> get() {
        return CardWithTextAndArrowListItem::class
    }
}
