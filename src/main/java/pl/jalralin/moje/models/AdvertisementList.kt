/*
 * Wraps the advertisements that Gson reads from the ads key.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdvertisementList(
        @SerializedName("ads")
        val advertisements: List<Advertisement>,
) {
    /**
     * Kotlin's first() throws NoSuchElementException when the list is empty.
     */
    val mainAdvertisement: Advertisement
        get() = advertisements.first()
}
