/*
 * Holds one date's visit slots; either field may be null.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class VisitDay(
    val date: String?,
    val slots: List<VisitDaySlot>?
)
