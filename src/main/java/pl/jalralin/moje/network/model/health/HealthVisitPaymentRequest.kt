/*
 * Request body pairing a payment party and subject with an optional draft transaction id and
 * purchase token.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthVisitPaymentRequest(
    val draftPaymentTransactionId: String?,
    val party: PaymentParty,
    val subject: PaymentSubject,
    val purchaseToken: String?
)
