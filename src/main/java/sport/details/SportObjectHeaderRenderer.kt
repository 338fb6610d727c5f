/*
 * Renders the sport object header: it keeps three click callbacks from its creator and passes
 * them, with the model, to SportObjectHeaderViewHolder.bind on every bindView, so the holder
 * stores no listeners. createViewHolder inflates the header layout without attaching it to parent.
 */
package sport.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemDetailsSportObjectHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class SportObjectHeaderRenderer(
    private val context: Context,
    private val onPhoneClickListener: (ItemDetailsSportListItem) -> Unit,
    private val onWebsiteClickListener: (ItemDetailsSportListItem) -> Unit,
    private val onMapLocationClickListener: (ItemDetailsSportListItem) -> Unit
) : ViewRenderer<SportObjectHeaderViewHolder> {

    override val modelClass: KClass<*> get() = ItemDetailsSportListItem::class

    /**
     * Casting fails with ClassCastException for any model other than ItemDetailsSportListItem.
     */
    override fun bindView(model: ListItem, viewHolder: SportObjectHeaderViewHolder) =
        viewHolder.bind(model as ItemDetailsSportListItem, onPhoneClickListener, onWebsiteClickListener, onMapLocationClickListener)

    override fun createViewHolder(parent: ViewGroup): SportObjectHeaderViewHolder =
        SportObjectHeaderViewHolder(ItemDetailsSportObjectHeaderBinding.inflate(LayoutInflater.from(context), parent, false))
}
