/*
 * Wraps a HealthLocation as a choice item, shown by ChoiceRenderer under its name (empty when
 * null) and handing the location back on selection.
 */
package cw

import android.content.Context
import pl.jalralin.moje.health.models.HealthLocation
import visit.ChoiceItem
import visit.ChoiceRenderer

/** A place to look for facilities in. */
data class LocationListItem(val location: HealthLocation) : ChoiceItem

class LocationRenderer(@Suppress("UNUSED_PARAMETER") context: Context, onLocationSelected: (HealthLocation) -> Unit) :
    ChoiceRenderer<LocationListItem>(LocationListItem::class, { it.location.name.orEmpty() }, { onLocationSelected(it.location) })
