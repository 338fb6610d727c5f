/*
 * Binds one diagnostic facility row. It shows the facility name, an address that copies on click,
 * a price line and an expandable list of the selected services. The expanded flag is kept on the
 * DiagnosticItem model, so a holder that is rebound to the same model reopens the list. bind sets
 * the texts and click handlers first, and then applies the stored expansion state through the show
 * and hide helpers. Both helpers switch the show and hide buttons and the services container
 * together.
 */
package pl.jalralin.moje.health.views.visit.facility.list

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import facilityitems.DiagnosticItem
import formatting.formatAmount as scalePrice
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemVisitDiagnosticFacilityBinding
import pl.jalralin.moje.network.model.health.HealthFacility as Facility
import serviceviews.ServiceItemView
import visit.SelectedService
import system.TextCopier
import app.ui.ext.onClick
import extensions.visible

@Keep
class VisitDiagnosticFacilityListItemViewHolder(
    private val binding: ItemVisitDiagnosticFacilityBinding,
    private val selectedServices: List<SelectedService>,
    private val hasDiscounts: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Collapsing only hides the container. The service views added earlier stay in it until the
     * next expand rebuilds them.
     */
    private fun hideServicesForFacility(model: DiagnosticItem) {
        model.isExpanded = false
        binding.hideServicesPrices.visibility = View.GONE
        binding.showPricesButton.visibility = View.VISIBLE
        binding.servicesContainer.visibility = View.GONE
    }

    /**
     * isExpanded is set first so that a later bind of this model restores the open state.
     * removeAllViews stops rows from being duplicated when the list is expanded again or the
     * holder is recycled.
     */
    private fun showServicesForFacility(model: DiagnosticItem) {
        model.isExpanded = true
        binding.hideServicesPrices.visibility = View.VISIBLE
        binding.showPricesButton.visibility = View.GONE
        binding.servicesContainer.removeAllViews()
        // Adds one ServiceItemView per selected service, each bound to this row's facility. An
        // empty selectedServices list still leaves an empty container visible.
        selectedServices.forEach {
            ServiceItemView(binding.root.context)
                .also { serviceView ->
                    serviceView.bind(
                        service = it,
                        facility = model.facility
                    )
                    binding.servicesContainer.addView(serviceView)
                }
        }
        binding.servicesContainer.visibility = View.VISIBLE
    }

    /**
     * Every call registers all click handlers again, so after recycling they capture the current
     * model rather than the one bound before.
     */
    fun bind(model: DiagnosticItem, onSelectAction: (Facility) -> Unit) {
        binding.facilityName.text = model.facility.name
        binding.facilityAddress.text = model.facility.formattedAddress
        binding.facilityAddress.onClick {
            TextCopier.copyText(
                binding.root.context,
                model.facility.formattedAddress
            )
        }

        // The price shows only if value and currencyFormatted are both non-null and value is above
        // zero. For example, a value of 0.0 hides the price line.
        if (model.facility.price?.value != null && model.facility.price!!.currencyFormatted != null && model.facility.price!!.value!! > 0.0) {
            // With discounts, a single-price string is used. Otherwise the plural form is chosen
            // by selectedServices.size, so 3 services picks the form for 3. A missing
            // valueFormatted becomes an empty string.
            if (hasDiscounts) {
                binding.facilityPrice.text =
                    binding.root.resources.getString(
                        R.string.visit_fee_hours_single_descr,
                        model.facility.price!!.valueFormatted?.scalePrice() ?: "",
                        model.facility.price!!.currencyFormatted
                    )
            } else {
                binding.facilityPrice.text =
                    binding.root.resources.getQuantityString(
                        R.plurals.visit_fee_hours_descr,
                        selectedServices.size,
                        model.facility.price!!.valueFormatted?.scalePrice() ?: "",
                        model.facility.price!!.currencyFormatted
                    )
            }
            binding.facilityPrice.visibility = View.VISIBLE
        } else {
            binding.facilityPrice.visibility = View.GONE
        }
        // Unlike the price line, this check does not need currencyFormatted.
        binding.showPricesButton.visible = model.facility.price?.value != null && model.facility.price!!.value!! > 0.0
        binding.showPricesButton.onClick {
            showServicesForFacility(model)
        }
        binding.hideServicesPrices.onClick {
            hideServicesForFacility(model)
        }
        binding.pickButton.onClick {
            onSelectAction(model.facility)
        }
        // This runs after the listeners are set. Both branches also set the show and hide buttons'
        // visibility, so they override the assignment above.
        if (model.isExpanded) {
            showServicesForFacility(model)
        } else {
            hideServicesForFacility(model)
        }
    }
}
