/*
 * Links CardWithTextAndArrowListItem models to their view holder. modelClass names the handled
 * type, createViewHolder inflates the card layout and passes the optional listener, and bindView
 * casts each model and binds it.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.ui.standard.databinding.ItemListCardWithTextAndArrowBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import reflect.ModelClass

class CardWithTextAndArrowRenderer(
    private val context: Context,
    private val onClickListener: ((CardWithTextAndArrowListItem) -> Unit)?
) : ViewRenderer<CardWithTextAndArrowViewHolder> {
    override val modelClass: ModelClass get() = CardWithTextAndArrowListItem::class

    override fun bindView(model: ListItem, viewHolder: CardWithTextAndArrowViewHolder) {
        // The cast throws ClassCastException for any other ListItem, so only items matching
        // modelClass may be routed here.
        viewHolder.bind(model as CardWithTextAndArrowListItem)
    }

    override fun createViewHolder(parent: ViewGroup): CardWithTextAndArrowViewHolder {
        // The inflater comes from the constructor's context, and the view stays unattached because
        // RecyclerView places it.
        val binding = ItemListCardWithTextAndArrowBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return CardWithTextAndArrowViewHolder(binding, onClickListener)
    }
}
