/*
 * Plugs sport offer rows into the list by inflating the offer row layout into a view holder, then
 * binding each SportOfferListItem to it along with the click callback.
 */
package sport.offer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemSportOfferBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class SportOfferRenderer(private val context: Context, private val onClick: (SportOfferListItem) -> Unit) : ViewRenderer<SportOfferViewHolder> {

    override fun createViewHolder(parent: ViewGroup): SportOfferViewHolder {
        // Passing false for attachToParent leaves adding the view to the parent to the
        // RecyclerView.
        return SportOfferViewHolder(ItemSportOfferBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun bindView(model: ListItem, viewHolder: SportOfferViewHolder) {
        // The cast throws for any model other than the SportOfferListItem class declared by
        // modelClass.
        viewHolder.bind(model as SportOfferListItem, onClick)
    }

    override val modelClass: KClass<out ListItem> get() {
        return SportOfferListItem::class
    }
}
