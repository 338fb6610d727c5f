/*
 * Supplies a list view type for timeslot header rows: createViewHolder inflates the header item
 * layout, and bindView hands a header model to the view holder to fill. The modelClass property
 * reports TimeslotHourHeaderModel as the model type this renderer handles.
 */
package pl.jalralin.moje.health.views.visit.timeslothour.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import list.ListItem as ListModel
import pl.jalralin.moje.databinding.ItemVisitTimeslotHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import timeslot.TimeslotHourHeaderModel
import kotlin.reflect.KClass

@Keep
class VisitTimeslotHourHeaderRenderer(private val context: Context) : ViewRenderer<VisitTimeslotHourHeaderViewHolder> {

    override fun bindView(model: ListModel, viewHolder: VisitTimeslotHourHeaderViewHolder) {
        // The unchecked cast throws ClassCastException if any other list item type reaches this
        // renderer.
        viewHolder.bind((model as TimeslotHourHeaderModel))
    }

    override fun createViewHolder(parent: ViewGroup): VisitTimeslotHourHeaderViewHolder {
        // The view is not attached to the parent here because RecyclerView adds item views itself.
        val binding = ItemVisitTimeslotHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return VisitTimeslotHourHeaderViewHolder(binding)
    }

    override val modelClass: KClass<TimeslotHourHeaderModel>
        get() = TimeslotHourHeaderModel::class
}
