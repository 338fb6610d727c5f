/*
 * Describes one coverage inside a variant: its options, detailed coverages and extra text or
 * building info. All fields are nullable with null defaults, and order is kept as a String, not a
 * number.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * The parcelize plugin only accepts property types it can write to a Parcel, so the nested option,
 * detail and building-info types must also be parcelable.
 */
@Keep
@Parcelize
data class BuyOfferVariantCoverageApi(
    val code: String? = null,
    val name: String? = null,
    val order: String? = null,
    val coverageOptions: List<BuyOfferCoverageOptionApi>? = null,
    val detailedCoverages: List<BuyOfferCoverageDetailed>? = null,
    val additionalInfo: String? = null,
    val additionalBuildingInfo: BuyOfferAdditionalBuildingInfo? = null
) : Parcelable
