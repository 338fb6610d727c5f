/*
 * Pairs an optional card number with the status saved alongside it.
 */
package app.storage

import storage.SportCardStatus

data class SportCardNumberWithStatus(
    val cardNumber: String?,
    val status: SportCardStatus,
)
