/*
 * Pairs an item id with an optional localized validation message.
 */
package app.buyoffer

import text.LocalizedText

data class BuyOfferCustomizeValidationItem(
    val id: String,
    val validationMessage: LocalizedText?
)
