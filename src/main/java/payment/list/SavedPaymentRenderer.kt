/*
 * Connects SavedPaymentItem entries to PaymentMethodViewHolder rows. createViewHolder inflates the
 * item layout with the renderer's context, and bindView casts each model and binds it with the
 * shared click listener.
 */
package payment.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.paywall.databinding.ItemPaymentMethodBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class SavedPaymentRenderer(
    private val context: Context,
    private val clickListener: (SavedPaymentItem) -> Unit,
) : ViewRenderer<PaymentMethodViewHolder> {

    override val modelClass: KClass<SavedPaymentItem> get() = SavedPaymentItem::class

    override fun createViewHolder(parent: ViewGroup): PaymentMethodViewHolder {
        val binding = ItemPaymentMethodBinding.inflate(LayoutInflater.from(context), parent, false)
        return PaymentMethodViewHolder(binding)
    }

    override fun bindView(model: ListItem, viewHolder: PaymentMethodViewHolder) {
        // The cast throws if a model of any other type reaches this renderer; modelClass declares
        // SavedPaymentItem as the type it handles.
        viewHolder.bind(model as SavedPaymentItem, clickListener)
    }

}
