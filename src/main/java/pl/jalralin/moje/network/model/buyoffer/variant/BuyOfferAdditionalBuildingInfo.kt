/*
 * Parcelable data class with building and premises ids and an area; each field is nullable and
 * defaults to null.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BuyOfferAdditionalBuildingInfo(
    val buildingId: Long? = null,
    val premisesId: Long? = null,
    val area: Int? = null
) : Parcelable
