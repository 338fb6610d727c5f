/*
 * Describes one advertisement and decides whether it can open a deep link: hasCorrectAction needs
 * the DEEP_LINK action, a non-null key in data, and a URL wherever hasRequiredUrl asks for one.
 */
package pl.jalralin.moje.network.model.common

import pl.jalralin.moje.models.AdvertisementAction
import types.DeepLinkKey

import androidx.annotation.Keep

@Keep
data class Advertisement(
    val id: Int,
    val title: String,
    val message: String,
    val imageUrl: String,
    val action: AdvertisementAction?,
    val data: DeepLinkDetails,
) {
    /**
     * A null action, or any action other than DEEP_LINK, returns false before data is inspected.
     */
    fun hasCorrectAction() = action == AdvertisementAction.DEEP_LINK && data.key != null && hasRequiredUrl()

    // Web link keys need a non-blank URL; other keys need none
    fun hasRequiredUrl() = when (data.key) {
        DeepLinkKey.WWW, DeepLinkKey.WEB_GET -> data.url.isNullOrBlank().not()
        else -> true
    }
}
