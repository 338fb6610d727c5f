/*
 * Lets a list adapter turn FilterCheckboxItem models into checkbox rows. createViewHolder inflates
 * a row, and bindView hands the model and the optional check callback to the view holder.
 * modelClass ties this renderer to FilterCheckboxItem.
 */
package pl.jalralin.moje.health.views.visit.facility.filter.list

import filteritem.FilterCheckboxItem
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import list.ListItem as ListModel
import kotlin.reflect.KClass
import pl.jalralin.moje.databinding.ItemVisitFilterCheckboxBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VisitFilterCheckboxRenderer(
    private val context: Context,
    private val onCheckedChangeListener: ((text: String, isChecked: Boolean) -> Unit)? = null
) : ViewRenderer<VisitFilterCheckboxViewHolder> {

    /**
     * The cast throws ClassCastException for any model that is not a FilterCheckboxItem. The same
     * callback, which may be null, is passed on every bind.
     */
    override fun bindView(model: ListModel, viewHolder: VisitFilterCheckboxViewHolder) {
        viewHolder.bind(
            model = model as FilterCheckboxItem,
            onCheckedChangeListener = onCheckedChangeListener,
        )
    }

    /**
     * attachToParent is false because the RecyclerView attaches item views itself.
     */
    override fun createViewHolder(parent: ViewGroup): VisitFilterCheckboxViewHolder {
        val binding = ItemVisitFilterCheckboxBinding
            .inflate(
                LayoutInflater.from(context),
                parent,
                false
            )

        return VisitFilterCheckboxViewHolder(
            binding = binding
        )
    }

    override val modelClass: KClass<out ListModel> get() = FilterCheckboxItem::class
}
