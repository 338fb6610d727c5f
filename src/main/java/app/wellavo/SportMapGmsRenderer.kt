/*
 * Creates the list rows that show a Google map and binds MapDetailsSportListItem models to them.
 * modelClass names the one model type this renderer serves.
 */
package app.wellavo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemDetailsSportMapGmsBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class SportMapGmsRenderer(private val context: Context) :
    ViewRenderer<SportMapGmsViewHolder> {

    override fun createViewHolder(parent: ViewGroup): SportMapGmsViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ItemDetailsSportMapGmsBinding.inflate(inflater, parent, false)
        return SportMapGmsViewHolder(binding)
    }

    override fun bindView(model: ListItem, viewHolder: SportMapGmsViewHolder) {
        // The cast throws ClassCastException if any model other than MapDetailsSportListItem
        // reaches this renderer.
        viewHolder.bind(model as MapDetailsSportListItem)
    }

    override val modelClass: KClass<out ListItem>
        get() = MapDetailsSportListItem::class
}
