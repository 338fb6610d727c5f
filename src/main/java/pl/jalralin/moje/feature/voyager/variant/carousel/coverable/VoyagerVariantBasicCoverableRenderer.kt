/*
 * Adapts basic coverable list items to the shared renderer interface: createViewHolder inflates
 * the item layout into a new holder, and bindView casts each item to the basic item type and hands
 * it to that holder together with the click callback given at construction.
 */
package pl.jalralin.moje.feature.voyager.variant.carousel.coverable

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.voyager.coverable.VoyagerVariantBasicCoverableListItem as VoyagerBasicCoverableItem
import kotlin.reflect.KClass
import pl.jalralin.moje.network.model.voyager.CoverableCode
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerVariantBasicCoverableBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VoyagerVariantBasicCoverableRenderer(
    private val context: Context,
    private val clickListener: (CoverableCode) -> Unit
) : ViewRenderer<VoyagerVariantBasicCoverableViewHolder> {
    /**
     * Must name the same class that bindView casts to; any other ListItem passed to bindView would
     * throw a ClassCastException.
     */
    override val modelClass: KClass<VoyagerBasicCoverableItem>
        get() = VoyagerBasicCoverableItem::class

    override fun bindView(model: ListItem, viewHolder: VoyagerVariantBasicCoverableViewHolder) {
        viewHolder.bind(model as VoyagerBasicCoverableItem, clickListener)
    }

    override fun createViewHolder(parent: ViewGroup): VoyagerVariantBasicCoverableViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToParent is false because RecyclerView adds the row to its parent itself.
        val binding = ItemVoyagerVariantBasicCoverableBinding.inflate(inflater, parent, false)
        return VoyagerVariantBasicCoverableViewHolder(binding)
    }
}
