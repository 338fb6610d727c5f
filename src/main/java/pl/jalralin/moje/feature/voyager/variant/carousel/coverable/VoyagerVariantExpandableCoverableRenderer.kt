/*
 * Adapts expandable coverable list items the same way the basic renderer does: createViewHolder
 * inflates the expandable layout, unattached, into a new holder, and bindView casts each item and
 * passes it with the shared click callback to that holder, which builds the option rows and
 * handles expanding.
 */
package pl.jalralin.moje.feature.voyager.variant.carousel.coverable

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.voyager.coverable.VoyagerVariantExpandableCoverableListItem as VoyagerExpandableCoverableItem
import kotlin.reflect.KClass
import pl.jalralin.moje.network.model.voyager.CoverableCode
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerVariantExpandableCoverableBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VoyagerVariantExpandableCoverableRenderer(
    private val context: Context,
    private val clickListener: (CoverableCode) -> Unit
) : ViewRenderer<VoyagerVariantExpandableCoverableViewHolder> {
    /**
     * bindView relies on this class; an item of another type reaching bindView would fail the
     * cast.
     */
    override val modelClass: KClass<VoyagerExpandableCoverableItem>
        get() = VoyagerExpandableCoverableItem::class

    override fun bindView(
        model: ListItem,
        viewHolder: VoyagerVariantExpandableCoverableViewHolder
    ) {
        viewHolder.bind(model as VoyagerExpandableCoverableItem, clickListener)
    }

    override fun createViewHolder(parent: ViewGroup): VoyagerVariantExpandableCoverableViewHolder {
        val inflater = LayoutInflater.from(context)
        // Passing false leaves attaching the row to RecyclerView.
        val binding = ItemVoyagerVariantExpandableCoverableBinding.inflate(inflater, parent, false)
        return VoyagerVariantExpandableCoverableViewHolder(binding)
    }
}
