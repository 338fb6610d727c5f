package pl.jalralin.moje.network.model.common

import serialization.ApiFieldName

import androidx.annotation.Keep

@Keep
data class AdvertisementList(@field:ApiFieldName("ads") val advertisements: List<Advertisement>) {

    /**
     * Throws NoSuchElementException when the ads list is empty.
     */
    val mainAdvertisement
        get() = advertisements.first()
}
