/*
 * Renders paywall transaction rows. The modelClass matches PaywallTransactionListItem, and
 * createViewHolder inflates the transaction binding into a PaywallTransactionViewHolder. bindView
 * hands over the model with two callbacks: one for checked-state changes and one for expand
 * clicks.
 */
package paywall.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.feature.paywall.databinding.ItemPaywallTransactionItemBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class TransactionItemRenderer(
    private val context: Context,
    private val onCheckedChangeListener: (PaywallTransactionListItem) -> Unit,
    private val onExpandClickListener: (PaywallTransactionListItem) -> Unit
) : ViewRenderer<PaywallTransactionViewHolder> {

    override val modelClass = PaywallTransactionListItem::class

    override fun createViewHolder(parent: ViewGroup): PaywallTransactionViewHolder {
        val binding = ItemPaywallTransactionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return PaywallTransactionViewHolder(binding)
    }

    override fun bindView(model: ListItem, viewHolder: PaywallTransactionViewHolder) {
        // The cast assumes only PaywallTransactionListItem models reach this renderer. Any other
        // type throws ClassCastException.
        viewHolder.bind(model as PaywallTransactionListItem, onCheckedChangeListener, onExpandClickListener)
    }

}
