/*
 * Describes one offer with a title, image, description and link, and every field may be null.
 */
package pl.jalralin.moje.network.model.sport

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
