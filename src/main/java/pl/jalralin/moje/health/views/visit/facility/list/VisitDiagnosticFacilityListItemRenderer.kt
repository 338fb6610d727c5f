/*
 * Creates and binds diagnostic-facility rows for DiagnosticItem models. The selected services and
 * discount flag are given to each holder when it is created, while bindView passes only the item
 * and the selection callback.
 */
package pl.jalralin.moje.health.views.visit.facility.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import facilityitems.DiagnosticItem as DiagnosticFacilityListItem
import visit.SelectedService
import list.ListItem as ListItemModel
import kotlin.reflect.KClass
import pl.jalralin.moje.databinding.ItemVisitDiagnosticFacilityBinding
import pl.jalralin.moje.network.model.health.HealthFacility as Facility
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class VisitDiagnosticFacilityListItemRenderer(
    private val context: Context,
    private val selectedServices: List<SelectedService>,
    private val hasDiscounts: Boolean,
    private val onSelectAction: (Facility) -> Unit
) : ViewRenderer<VisitDiagnosticFacilityListItemViewHolder> {

    override fun bindView(model: ListItemModel, viewHolder: VisitDiagnosticFacilityListItemViewHolder) {
        // The model is cast without a check, so a model of any other type reaching this renderer
        // throws ClassCastException.
        viewHolder.bind(model as DiagnosticFacilityListItem, onSelectAction)
    }

    override fun createViewHolder(parent: ViewGroup): VisitDiagnosticFacilityListItemViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemVisitDiagnosticFacilityBinding.inflate(inflater, parent, false)

        // Every holder gets the same services list and hasDiscounts value, so rows cannot differ
        // in these settings.
        return VisitDiagnosticFacilityListItemViewHolder(binding, selectedServices, hasDiscounts)
    }

    override val modelClass: KClass<out ListItemModel> get() = DiagnosticFacilityListItem::class
}
