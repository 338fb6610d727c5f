/*
 * Fills one consultant-facility row from a ConsultantItem: name, a copyable address, a button that
 * reports the facility, an optional badge and price views. bind must run for each displayed item,
 * and it calls setupBadge and then setupPriceViews. The selectedServices list and isLaboratory
 * flag are fixed per holder, so every row bound by it uses the same services and mode. For
 * laboratories, the expanded or collapsed service list is stored in the item's isExpanded flag, so
 * a recycled holder restores the right state on rebind.
 */
package pl.jalralin.moje.health.views.visit.facility.list

import analytics.Analytics
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import system.TextCopier as TextCopierHolder
import facilityitems.ConsultantItem
import formatting.formatAmount as toDisplayPrice
import laboratory.LaboratoryTag
import visit.SelectedService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemVisitConsultantFacilityBinding
import pl.jalralin.moje.network.model.health.HealthFacility as Facility
import serviceviews.ServiceItemView
import extensions.setSafeOnClickListener

@Keep
class VisitConsultantFacilityListItemViewHolder(
    private val binding: ItemVisitConsultantFacilityBinding,
    private val selectedServices: List<SelectedService>,
    private val isLaboratory: Boolean
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved lazily from Koin through KoinComponent, so the lookup happens on the first badge
     * click that tracks an event.
     */
    private val analytics: Analytics by inject()

    fun bind(
        model: ConsultantItem,
        onItemClickListener: (Facility) -> Unit,
        onPremiumBadgeClickListener: () -> Unit,
        onLaboratoryBadgeClickListener: () -> Unit
    ) {
        binding.facilityName.text = model.facility.name
        binding.facilityAddress.text = model.facility.formattedAddress

        // Tapping the address copies that address text through the system helper.
        binding.facilityAddress.setSafeOnClickListener {
            TextCopierHolder.copyText(binding.root.context, model.facility.formattedAddress)
        }

        binding.consultantButton.setSafeOnClickListener {
            onItemClickListener.invoke(model.facility)
        }

        setupBadge(model, onPremiumBadgeClickListener, onLaboratoryBadgeClickListener)
        setupPriceViews(model)
    }

    private fun setupBadge(item: ConsultantItem, onPremiumBadgeClickListener: () -> Unit, onLaboratoryBadgeClickListener: () -> Unit) {
        // A badge is shown in laboratory mode always, and otherwise only when premium is exactly
        // true. A null premium counts as not premium.
        if (!isLaboratory && item.facility.premium != true) {
            binding.facilityBadge.visibility = View.GONE
        } else {
            // For example, in a non-laboratory row with premium true, the badge is blue and uses
            // the premium text. In a laboratory row whose tag is not OWNFACILITY and whose premium
            // is null, it is cyan. In a laboratory row with premium true, it is blue but shows the
            // laboratory text.
            val drawableId = if ((isLaboratory && item.facility.laboratoryTag == LaboratoryTag.OWNFACILITY) || item.facility.premium == true) {
                R.drawable.button_blue_medium
            } else {
                R.drawable.button_cyan_medium
            }
            binding.facilityBadge.setBackgroundResource(drawableId)

            binding.facilityBadge.text = if (isLaboratory) binding.root.context.getString(R.string.facility_own_laboratory_badge) else binding.root.context.getString(R.string.facility_premium_badge)

            // The click handler compares against the captured drawableId, so a cyan badge ignores
            // taps. A blue badge calls the laboratory or premium callback depending on the mode,
            // not on which condition made it blue.
            binding.facilityBadge.setSafeOnClickListener {
                // Only the highlighted badge reacts to clicks
                if (drawableId == R.drawable.button_blue_medium) {
                    analytics.trackEvent("Health - consultant facility badge clicked")
                    if (isLaboratory) {
                        onLaboratoryBadgeClickListener.invoke()
                    } else {
                        onPremiumBadgeClickListener.invoke()
                    }
                }
            }

            binding.facilityBadge.visibility = View.VISIBLE
        }
    }

    private fun setupFacilityPriceText(textView: TextView, item: ConsultantItem) {

        // Facilities that are not paid show no price text at all.
        if (!item.facility.isPaid()) {
            textView.visibility = View.GONE
            return
        }

        // If even one selected service has isPriceIncluded, the single service_facility_free
        // string is used. A missing price or currency becomes an empty string argument rather than
        // failing.
        if (selectedServices.any { it.isPriceIncluded }) {
            textView.text = binding.root.resources.getString(R.string.service_facility_free, item.facility.price?.valueFormatted?.toDisplayPrice() ?: "", item.facility.price?.currencyFormatted ?: "")
            textView.visibility = View.VISIBLE
        } else {
            // The plural form is picked by the number of selected services. For example, 1 service
            // selects the singular form and 3 select a plural form, with the same price arguments
            // either way.
            textView.text = binding.root.resources.getQuantityString(
                R.plurals.service_facility_price,
                selectedServices.size,
                item.facility.price?.valueFormatted?.toDisplayPrice() ?: "",
                item.facility.price?.currencyFormatted ?: ""
            )
            textView.visibility = View.VISIBLE
        }

    }

    private fun hideServicesForFacility(item: ConsultantItem) {
        // Writing the state to the item lets setupPriceViews choose show or hide on the next bind
        // of this item.
        item.isExpanded = false
        binding.hideServicesPrices.visibility = View.GONE
        binding.showPricesButton.visibility = View.VISIBLE
        binding.servicesContainer.visibility = View.GONE
    }

    private fun showServicesForFacility(item: ConsultantItem) {
        item.isExpanded = true
        binding.hideServicesPrices.visibility = View.VISIBLE
        binding.showPricesButton.visibility = View.GONE

        // The container is cleared first because this runs on every bind and on every show tap.
        // Without clearing, it would append duplicate service rows.
        binding.servicesContainer.removeAllViews()
        selectedServices.forEach { service ->
            binding.servicesContainer.addView(ServiceItemView(binding.root.context).apply {
                bind(service, true, item.facility, null)
            })
        }

        binding.servicesContainer.visibility = View.VISIBLE
    }

    /**
     * In standard mode only the standard price text is set up and the laboratory block is hidden.
     * In laboratory mode the standard text is hidden, and the laboratory block appears only for
     * paid facilities.
     */
    private fun setupPriceViews(item: ConsultantItem) {
        if (!isLaboratory) {
            setupFacilityPriceText(binding.facilityServicesPriceStandard, item)
            binding.laboratoryViews.visibility = View.GONE
        } else {
            binding.facilityServicesPriceStandard.visibility = View.GONE
            if (!item.facility.isPaid()) {
                binding.laboratoryViews.visibility = View.GONE
            } else {
                binding.laboratoryViews.visibility = View.VISIBLE
                setupFacilityPriceText(binding.facilityServicesPriceLaboratory, item)
                binding.showPricesButton.visibility = View.VISIBLE
                // This restores the item's saved expanded state, because a recycled holder may
                // still show views from the previous item.
                if (item.isExpanded) {
                    showServicesForFacility(item)
                } else {
                    hideServicesForFacility(item)
                }
                // The handlers capture the current item, so rebinding is needed for them to act on
                // the newly bound item.
                binding.showPricesButton.setSafeOnClickListener { showServicesForFacility(item) }
                binding.hideServicesPrices.setSafeOnClickListener { hideServicesForFacility(item) }
            }
        }
    }

}
