/*
 * Holds a suggested visit's fields, all nullable; description defaults to "AAA" when a constructor
 * call omits it.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep

@Keep
data class SuggestedVisit(
    val doctorName: String?,
    val visitId: String?,
    val visitDate: String?,
    val visitTime: String?,
    val price: Double?,
    val description: String?="AAA",
)
