/*
 * Describes an offered visit, where every field is nullable and only description has a default.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class SuggestedVisit(
    val doctorName: String?,
    val visitId: String?,
    val visitDate: String?,
    val visitTime: String?,
    val price: Double?,
    val description: String? = "AAA"
)
