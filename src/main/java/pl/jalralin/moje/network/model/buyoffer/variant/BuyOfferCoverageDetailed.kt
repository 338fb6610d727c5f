/*
 * Describes one coverage of an offer variant: its code, name, order, description, type, whether it
 * is selected, and the chosen option or integer option. It is Parcelable, and all fields default
 * to null, so a partial object can be built.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import coverage.CoverageType

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BuyOfferCoverageDetailed(
    val code: String? = null,
    val name: String? = null,
    val order: Int? = null,
    val description: String? = null,
    val type: CoverageType? = null,
    val selected: Boolean? = null,
    val selectedOption: BuyOfferVariantSelectedOption? = null,
    val selectedIntOption: BuyOfferVariantSelectedIntOption? = null
) : Parcelable
