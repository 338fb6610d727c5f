/*
 * Connects payment method rows to the list's ViewRenderer setup. The modelClass ties it to
 * PaymentMethodListItem. createViewHolder inflates the row binding without attaching it to the
 * parent. bindView passes each model and the click callback to PaymentMethodViewHolder.
 */
package paywall.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.feature.paywall.databinding.ItemPaymentMethodBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class PaymentMethodRenderer(
    private val context: Context,
    private val onClickListener: (PaymentMethodListItem) -> Unit
) : ViewRenderer<PaymentMethodViewHolder> {

    override val modelClass = PaymentMethodListItem::class

    override fun createViewHolder(parent: ViewGroup): PaymentMethodViewHolder {
        val binding = ItemPaymentMethodBinding.inflate(LayoutInflater.from(context), parent, false)
        return PaymentMethodViewHolder(binding)
    }

    override fun bindView(model: ListItem, viewHolder: PaymentMethodViewHolder) {
        // The cast relies on the list routing only PaymentMethodListItem models here. Any other
        // ListItem would throw ClassCastException.
        viewHolder.bind(model as PaymentMethodListItem, onClickListener)
    }

}
