/*
 * Lets a list adapter build and bind consultant facility rows from ConsultantItem models.
 * createViewHolder inflates the row and builds the holder with the renderer's fixed settings.
 * bindView then gives the holder the item and three callbacks: one that receives the tapped
 * Facility and two for badge taps.
 */
package pl.jalralin.moje.health.views.visit.facility.list

import visit.SelectedService
import facilityitems.ConsultantItem
import pl.jalralin.moje.network.model.health.HealthFacility as Facility
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import list.ListItem as ListModel
import kotlin.reflect.KClass
import pl.jalralin.moje.databinding.ItemVisitConsultantFacilityBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

/**
 * Renders ConsultantItem rows. selectedServices and isLaboratory are fixed for the renderer
 * and passed into each view holder once, at creation. The click callbacks are passed again on
 * every bind.
 */
@Keep
class VisitConsultantFacilityListItemRenderer(
    private val context: Context,
    private val selectedServices: List<SelectedService>,
    private val isLaboratory: Boolean,
    private val onItemClickListener: (Facility) -> Unit,
    private val onPremiumBadgeClickListener: () -> Unit,
    private val onLaboratoryBadgeClickListener: () -> Unit,
) : ViewRenderer<VisitConsultantFacilityListItemViewHolder> {

    override fun bindView(
        model: ListModel,
        viewHolder: VisitConsultantFacilityListItemViewHolder
    ) {
        // Throws ClassCastException if the model is not a ConsultantItem.
        viewHolder.bind(
            model = model as ConsultantItem,
            onItemClickListener = onItemClickListener,
            onPremiumBadgeClickListener = onPremiumBadgeClickListener,
            onLaboratoryBadgeClickListener = onLaboratoryBadgeClickListener
        )
    }

    /**
     * attachToParent is false because the RecyclerView attaches item views itself. Every new
     * holder receives the same selectedServices list reference.
     */
    override fun createViewHolder(parent: ViewGroup): VisitConsultantFacilityListItemViewHolder {
        val binding = ItemVisitConsultantFacilityBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return VisitConsultantFacilityListItemViewHolder(
            binding = binding,
            selectedServices = selectedServices,
            isLaboratory = isLaboratory
        )
    }

    /**
     * Names the model type this renderer handles, which matches the cast in bindView.
     */
    override val modelClass: KClass<out ListModel> get() = ConsultantItem::class
}
