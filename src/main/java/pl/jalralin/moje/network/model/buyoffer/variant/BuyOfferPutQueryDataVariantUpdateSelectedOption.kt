/*
 * Describes the change to send for one coverage in a buy-offer variant, identified by code and
 * CoverageType. Every other field defaults to null, so a caller sets only the choice it is
 * changing.
 */
package pl.jalralin.moje.network.model.buyoffer.variant

import coverage.CoverageType

import androidx.annotation.Keep

@Keep
data class BuyOfferPutQueryDataVariantUpdateSelectedOption(
    val code: String?,
    val type: CoverageType,
    val selected: Boolean? = null,
    val selectedIntOptionCode: String? = null,
    val selectedOptionCode: String? = null,
    val filledIntValue: Double? = null
)
