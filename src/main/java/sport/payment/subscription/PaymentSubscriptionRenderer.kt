/*
 * Supplies the list machinery with rows for SportPaymentSubscriptionListItem. modelClass selects
 * which items this renderer handles, createViewHolder inflates the row binding, and bindView
 * passes each item plus the one shared listener to the view holder.
 */
package sport.payment.subscription

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.sport.databinding.ItemListSportPaymentSubscriptionBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class PaymentSubscriptionRenderer(
    private val context: Context,
    private val onCheckedChangeListener: () -> Unit
) : ViewRenderer<PaymentSubscriptionViewHolder> {

    override val modelClass: KClass<out ListItem>
        get() = SportPaymentSubscriptionListItem::class

    override fun createViewHolder(parent: ViewGroup): PaymentSubscriptionViewHolder {
        // The binding is inflated with attachToRoot false because the RecyclerView adds the row to
        // the parent itself.
        return PaymentSubscriptionViewHolder(
            ItemListSportPaymentSubscriptionBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun bindView(model: ListItem, viewHolder: PaymentSubscriptionViewHolder) {
        // The cast relies on this renderer only receiving items of modelClass; any other type
        // would throw ClassCastException.
        viewHolder.bind(model as SportPaymentSubscriptionListItem, onCheckedChangeListener)
    }
}
