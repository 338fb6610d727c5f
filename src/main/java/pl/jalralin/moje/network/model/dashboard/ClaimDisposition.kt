/*
 * Pairs a bank account number with a disposition id and an optional disposition type.
 */
package pl.jalralin.moje.network.model.dashboard

import pl.jalralin.moje.models.DispositionType
import androidx.annotation.Keep

@Keep
data class ClaimDisposition(
    val bankAccountNumber: String,
    val dispositionId: String,
    val dispositionType: DispositionType?,
)
