/*
 * Disposition entry holding an account number, id, and an optional type.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class ClaimDisposition(val bankAccountNumber: String,
                            val dispositionId: String,
                            val dispositionType: DispositionType?
)
