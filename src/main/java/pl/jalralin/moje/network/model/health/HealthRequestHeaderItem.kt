/*
 * Pairs a required cengurId with an optional full name.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthRequestHeaderItem(
    val cengurId: String,
    val fullName: String?
)
