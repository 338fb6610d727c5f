/*
 * Creates and binds travel-date rows for the shared ViewRenderer list. modelClass says which items
 * it handles, createViewHolder inflates the row layout, and bindView passes the item and both
 * click callbacks to the holder.
 */
package pl.jalralin.moje.feature.voyager.date.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerTravelDateBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import voyager.list.VoyagerTravelDateListItem

/**
 * Renders VoyagerTravelDateListItem rows. Each callback receives the bound item when its date field is
 * clicked.
 */
@Keep
class VoyagerTravelDateRenderer(
    private val context: Context,
    private val startDateClickListener: (VoyagerTravelDateListItem) -> Unit,
    private val endDateClickListener: (VoyagerTravelDateListItem) -> Unit,
) : ViewRenderer<VoyagerTravelDateViewHolder> {

    /**
     * This has to name the same class that bindView casts to, so only items of this type should be
     * routed to this renderer.
     */
    override val modelClass: KClass<out ListItem>
        get() = VoyagerTravelDateListItem::class

    override fun createViewHolder(parent: ViewGroup): VoyagerTravelDateViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val viewBinding = ItemVoyagerTravelDateBinding.inflate(LayoutInflater.from(context), parent, false)
        return VoyagerTravelDateViewHolder(viewBinding)
    }

    override fun bindView(model: ListItem, viewHolder: VoyagerTravelDateViewHolder) {
        // Any model type other than VoyagerTravelDateListItem throws ClassCastException here.
        viewHolder.bind(model as VoyagerTravelDateListItem, startDateClickListener, endDateClickListener)
    }
}
