/*
 * Pairs the two choice kinds with renderers. A listed facility shows its full name, a custom one
 * shows the typed name inside a string resource, and each renderer passes the tapped item to
 * onSelected.
 */
package facilitylist

import android.content.Context
import pl.jalralin.moje.R
import pl.jalralin.moje.network.model.health.MedicalFacility
import visit.ChoiceItem
import visit.ChoiceRenderer

/** A facility that issues referrals. */
data class FacilityItem(val facility: MedicalFacility) : ChoiceItem {
    /**
     * The label that FacilityRenderer shows for the row.
     */
    val name: String get() = facility.fullName
}

/** A facility the list lacks, by the name typed. */
data class CustomFacilityItem(val name: String) : ChoiceItem

class FacilityRenderer(@Suppress("UNUSED_PARAMETER") context: Context, onSelected: (FacilityItem) -> Unit) :
    ChoiceRenderer<FacilityItem>(FacilityItem::class, { it.name }, onSelected)

/**
 * The typed name goes into the health_visit_custom_facility string, so the row reads differently
 * from a listed facility.
 */
class CustomFacilityRenderer(context: Context, onSelected: (CustomFacilityItem) -> Unit) :
    ChoiceRenderer<CustomFacilityItem>(CustomFacilityItem::class, { context.getString(R.string.health_visit_custom_facility, it.name) }, onSelected)
