/*
 * Wraps a refund list that may be null rather than empty.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthRefundsResponse(
    val refunds: List<HealthRefund>?
)
