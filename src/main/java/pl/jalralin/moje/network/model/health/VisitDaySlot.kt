/*
 * Groups the visits listed under one slot id; both fields are nullable.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class VisitDaySlot(
    val slotId: Int?,
    val visits: List<VisitDaySlotItem>?
)
