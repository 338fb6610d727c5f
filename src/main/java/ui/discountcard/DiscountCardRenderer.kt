/*
 * Plugs discount cards into a renderer-based list. It claims DiscountCardListItem entries through
 * modelClass, inflates the card layout into a DiscountCardViewHolder, and hands each bound item to
 * the holder together with the shared listener.
 */
package ui.discountcard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.discounts.databinding.ItemDiscountCardBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class DiscountCardRenderer(
    private val context: Context,
    private val listener: DiscountCardListener
) : ViewRenderer<DiscountCardViewHolder> {
    override val modelClass: KClass<*> get() = DiscountCardListItem::class

    override fun createViewHolder(parent: ViewGroup): DiscountCardViewHolder =
        ItemDiscountCardBinding.inflate(LayoutInflater.from(context), parent, false)
            .run(::DiscountCardViewHolder)

    override fun bindView(model: ListItem, viewHolder: DiscountCardViewHolder) {
        // The cast relies on every item reaching this renderer being of the type that modelClass
        // announces.
        viewHolder.bind(model as DiscountCardListItem, listener)
    }
}
