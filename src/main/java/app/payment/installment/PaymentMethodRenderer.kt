/*
 * Connects InstallmentListItem models to PaymentMethodViewHolder rows. createViewHolder inflates
 * the item layout, and bindView hands each model, together with the click callback given at
 * construction, to the holder.
 */
package app.payment.installment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.feature.paywall.databinding.ItemPaymentMethodBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class PaymentMethodRenderer(
    private val context: Context,
    private val onClickListener: (InstallmentListItem) -> Unit,
) : ViewRenderer<PaymentMethodViewHolder> {

    override val modelClass = InstallmentListItem::class

    override fun bindView(model: ListItem, viewHolder: PaymentMethodViewHolder) {
        // The unchecked cast throws ClassCastException for any item that is not an
        // InstallmentListItem.
        viewHolder.bind(model as InstallmentListItem, onClickListener)
    }

    override fun createViewHolder(parent: ViewGroup): PaymentMethodViewHolder {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // adding it to the parent.
        val binding = ItemPaymentMethodBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return PaymentMethodViewHolder(binding)
    }
}
