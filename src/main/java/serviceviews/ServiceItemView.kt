/*
 * A FrameLayout that inflates the service-with-price item into itself and fills it through bind.
 * bind sets the service name, a description chosen from package coverage or discount, and a price
 * text taken from the slot or from the facility's matching procedure.
 */
package serviceviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import formatting.formatAmount
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemServiceWithPriceBinding
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.network.model.health.VisitDaySlotItem
import visit.SelectedService

/**
 * A chosen service: its name, what covers it (the package, the contract's discount) and its price
 * at the facility (the slot's, when a slot has its own).
 */
class ServiceItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = ItemServiceWithPriceBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(
        service: SelectedService,
        isPackageVisit: Boolean = false,
        facility: HealthFacility? = null,
        slot: VisitDaySlotItem? = null,
        isSecondOpinion: Boolean = false,
    ) {
        binding.nameText.text = service.service.serviceName
        binding.descriptionText.text = when {
            // Package coverage wins over a discount: a package visit shows the in-package text
            // even when discount is 10.
            isPackageVisit || service.isFromPackage -> context.getString(R.string.health_service_in_package)
            service.discount > 0 -> context.getString(R.string.health_service_discount, service.discount)
            else -> ""
        }
        // The description view is hidden when neither package nor discount applies.
        binding.descriptionText.isVisible = binding.descriptionText.text.isNotEmpty()
        val procedure = facility?.getAppOnlyProcedures()?.firstOrNull { it.isMatchingMedicalService(service.service) }
        // Price sources in order: the slot's price, the procedure's formatted price, then its raw
        // price; null when none exists.
        val price = slot?.price?.toString() ?: procedure?.paidVisitPriceFormatted ?: procedure?.paidVisitPrice?.toString()
        binding.priceText.text = when {
            isPackageVisit || service.isPriceIncluded -> context.getString(R.string.health_service_free)
            // Second-opinion visits and services with no price source show no price, though the
            // free text still takes precedence.
            price == null || isSecondOpinion -> ""
            else -> "${price.formatAmount()} ${facility?.price?.currencyFormatted ?: context.getString(R.string.health_currency)}"
        }
    }
}
