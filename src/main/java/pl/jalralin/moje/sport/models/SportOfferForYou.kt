/*
 * Describes one offer; every field is nullable, so callers must handle any missing value.
 */
package pl.jalralin.moje.sport.models

import androidx.annotation.Keep

@Keep
data class SportOfferForYou(
    val id: Long?,
    val title: String?,
    val imageUrl: String?,
    val description: String?,
    val url: String?,
    val urlMode: SportOfferUrlMode?
)
