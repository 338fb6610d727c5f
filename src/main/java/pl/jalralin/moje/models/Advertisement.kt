/*
 * Holds one advertisement's text, image URL, deep-link details and an action that may be null.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class Advertisement(
        val id: Int,
        val title: String,
        val message: String,
        val imageUrl: String,
        val action: AdvertisementAction?,
        val data: DeepLinkDetails,
)
