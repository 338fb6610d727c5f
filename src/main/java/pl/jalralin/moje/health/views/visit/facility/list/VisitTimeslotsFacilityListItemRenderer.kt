/*
 * Creates and binds the timeslots facility rows for FacilityItem models. The services, flags and
 * listener given to the constructor are shared by all rows and passed to each new holder.
 * createViewHolder inflates the row layout, and bindView casts the generic list model and hands it
 * to the holder.
 */
package pl.jalralin.moje.health.views.visit.facility.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import facilityitems.FacilityItem as FacilityListItemModel
import facilityitems.FacilityActionListener as TimeslotListener
import list.ListItem as ListModel
import pl.jalralin.moje.databinding.ItemVisitTimeslotsFacilityBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import visit.SelectedService

@Keep
class VisitTimeslotsFacilityListItemRenderer(
    private val context: Context,
    private val selectedServices: List<SelectedService>,
    private val isLaboratory: Boolean,
    private val isExamination: Boolean,
    private val handleTimeslotDiscount: Boolean,
    private val listener: TimeslotListener
) : ViewRenderer<VisitTimeslotsFacilityListItemViewHolder> {
    /**
     * Names the model type this renderer handles.
     */
    override val modelClass get() = FacilityListItemModel::class

    override fun bindView(model: ListModel, viewHolder: VisitTimeslotsFacilityListItemViewHolder) {
        // The cast throws ClassCastException if a model of any other type arrives here.
        viewHolder.bind(model as FacilityListItemModel)
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches item views itself. It uses
     * the constructor's context rather than the parent's.
     */
    override fun createViewHolder(parent: ViewGroup): VisitTimeslotsFacilityListItemViewHolder =
        VisitTimeslotsFacilityListItemViewHolder(
            binding = ItemVisitTimeslotsFacilityBinding.inflate(LayoutInflater.from(context), parent, false),
            selectedServices = selectedServices,
            isLaboratory = isLaboratory,
            isExamination = isExamination,
            handleTimeslotDiscount = handleTimeslotDiscount,
            listener = listener
        )
}
