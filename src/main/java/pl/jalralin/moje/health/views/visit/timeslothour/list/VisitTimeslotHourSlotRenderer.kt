/*
 * Supplies a list view type for bookable hour slots. It holds the click callback given at
 * construction and passes it to the view holder on every bind, so view holders are created without
 * one.
 */
package pl.jalralin.moje.health.views.visit.timeslothour.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import list.ListItem as ListModel
import pl.jalralin.moje.databinding.ItemVisitTimeslotHourBinding
import pl.jalralin.moje.network.model.health.VisitDaySlotItem
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import timeslot.TimeslotHourSlotModel
import kotlin.reflect.KClass

@Keep
class VisitTimeslotHourSlotRenderer(private val context: Context, private val clickListener: (VisitDaySlotItem) -> Unit) : ViewRenderer<VisitTimeslotHourSlotViewHolder> {

    override fun bindView(model: ListModel, viewHolder: VisitTimeslotHourSlotViewHolder) {
        // The unchecked cast throws ClassCastException if a non-slot model is passed in.
        viewHolder.bind((model as TimeslotHourSlotModel), clickListener)
    }

    override fun createViewHolder(parent: ViewGroup): VisitTimeslotHourSlotViewHolder {
        val binding = ItemVisitTimeslotHourBinding.inflate(LayoutInflater.from(context), parent, false)
        return VisitTimeslotHourSlotViewHolder(binding)
    }

    override val modelClass: KClass<TimeslotHourSlotModel>
        get() = TimeslotHourSlotModel::class
}
