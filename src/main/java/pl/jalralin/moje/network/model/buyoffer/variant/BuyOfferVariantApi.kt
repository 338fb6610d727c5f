/*
 * Holds one buy-offer variant from the network, with its name, prices, coverages and selected
 * flag. Every property is nullable and defaults to null, so an object can be built with any field
 * left out.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import pl.jalralin.moje.core.model.paywall.PaymentAmount

@Keep
@Parcelize
data class BuyOfferVariantApi(
    val id: String? = null,
    val name: String? = null,
    val price: PaymentAmount? = null,
    val subscriptionPrice: PaymentAmount? = null,
    val coverages: List<BuyOfferVariantCoverageApi>? = null,
    val selected: Boolean? = null
) : Parcelable
