/*
 * Supplies the list row for FilterBarItem models: it inflates ItemVisitConsultantBinding and wires
 * the row's action to one callback given at construction. Because bindView ignores the model's
 * content, every such row behaves the same.
 */
package pl.jalralin.moje.health.views.visit.facility.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import facilityitems.FilterBarItem as ConsultantListItem
import list.ListItem as ListItemModel
import kotlin.reflect.KClass
import pl.jalralin.moje.databinding.ItemVisitConsultantBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VisitConsultantListItemRenderer(private val context: Context, private val clickListener: () -> Unit) : ViewRenderer<VisitConsultantListItemViewHolder> {

    override fun bindView(model: ListItemModel, viewHolder: VisitConsultantListItemViewHolder) {
        // The model is not read; only the shared clickListener is passed on.
        viewHolder.bind(clickListener)
    }

    override fun createViewHolder(parent: ViewGroup): VisitConsultantListItemViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ItemVisitConsultantBinding.inflate(inflater, parent, false)

        return VisitConsultantListItemViewHolder(binding)
    }

    override val modelClass: KClass<out ListItemModel> get() = ConsultantListItem::class
}
