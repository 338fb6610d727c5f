/*
 * Holds a visit time preference in which dateFrom and dateTo are required, while time bounds,
 * weekday flags and noAccessibleOtherFacility default to null, so callers pass only what they set.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class TimePreference(
    val dateFrom: String,
    val dateTo: String,
    val timeFrom: List<Int>? = null,
    val timeTo: List<Int>? = null,
    val monday: Boolean? = null,
    val tuesday: Boolean? = null,
    val wednesday: Boolean? = null,
    val thursday: Boolean? = null,
    val friday: Boolean? = null,
    val saturday: Boolean? = null,
    val sunday: Boolean? = null,
    val noAccessibleOtherFacility: Boolean? = null
)
