/*
 * Connects BankTransferListItem models to their view holders in a recycler list. It creates a
 * holder from the inflated item layout and binds items to it, passing the click callback on.
 * modelClass tells the list which items this renderer handles.
 */
package app.paywall.banktransfer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.paywall.databinding.ItemBankTransferBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

/**
 * Renderer for bank transfer payment method items.
 */
internal class BankTransferRenderer(
    private val context: Context,
    private val onClickListener: (BankTransferListItem) -> Unit
) : ViewRenderer<BankTransferViewHolder> {

    /**
     * attachToRoot is false because the RecyclerView attaches the view itself.
     */
    override fun createViewHolder(parent: ViewGroup): BankTransferViewHolder =
        BankTransferViewHolder(ItemBankTransferBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun bindView(model: ListItem, viewHolder: BankTransferViewHolder) {
        // The cast relies on the list routing only items that match modelClass here; any other
        // type would throw ClassCastException.
        viewHolder.bind(model as BankTransferListItem, onClickListener)
    }

    override val modelClass: KClass<out ListItem> get() = BankTransferListItem::class

}
