package gw

import android.content.Context
import pl.jalralin.moje.network.model.health.MedicalService
import visit.ChoiceItem
import visit.ChoiceRenderer

/** A service (or a specialist's specialization) to choose for the visit. */
data class ServiceItem(val service: MedicalService) : ChoiceItem {
    val name: String get() = service.serviceName.orEmpty()
}

class ServiceItemRenderer(@Suppress("UNUSED_PARAMETER") context: Context, onItemSelected: (ServiceItem) -> Unit) :
    ChoiceRenderer<ServiceItem>(ServiceItem::class, { it.name }, onItemSelected)
