/*
 * Holds display values for a summary card; every field except the product name is optional and
 * defaults to null.
 */
package app.summary

import text.LocalizedText

data class SummaryCardViewData(
    val productName: LocalizedText,
    val packageName: String? = null,
    val price: String? = null,
    val iconRes: Int? = null,
    val firstAdditionalInfo: String? = null,
    val secondAdditionalInfo: String? = null,
    val proposalNumber: String? = null
)
