/*
 * Wraps the advertisements that Gson reads from the "ads" JSON field.
 */
package pl.jalralin.moje.network.model.common

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class AdvertisementList(@field:SerializedName("ads") val advertisements: List<Advertisement>) {

    /**
     * Throws NoSuchElementException when the list is empty.
     */
    val mainAdvertisement
        get() = advertisements.first()
}
