/*
 * Plugs subscription cards into a renderer-based list: it claims SportSubscriptionListItem models,
 * inflates the card layout for each new holder, and on bind hands the item, the click callback and
 * a Koin-injected card-number formatter to the view holder.
 */
package app.subscription

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.card.CardNumberFormatter
import list.ListItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.databinding.ItemSubscriptionCardBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class SubscriptionCardRenderer(
    private val context: Context,
    private val onClick: (SportSubscriptionListItem) -> Unit
) : ViewRenderer<SubscriptionCardViewHolder>, KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which happens during the first bind.
     */
    private val formatCardNumberUseCase: CardNumberFormatter by inject()

    override val modelClass get() = SportSubscriptionListItem::class

    override fun createViewHolder(parent: ViewGroup): SubscriptionCardViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        return SubscriptionCardViewHolder(
            ItemSubscriptionCardBinding.inflate(layoutInflater, parent, false)
        )
    }

    override fun bindView(model: ListItem, viewHolder: SubscriptionCardViewHolder) {
        // The cast relies on this renderer receiving only models of modelClass.
        viewHolder.bind(model as SportSubscriptionListItem, onClick, formatCardNumberUseCase)
    }
}
