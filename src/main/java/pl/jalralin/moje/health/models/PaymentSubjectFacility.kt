/*
 * Names a facility with an optional address; both fields may be null.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.health.PaymentAddress

@Keep
data class PaymentSubjectFacility(
    val name: String?,
    val address: PaymentAddress?,
)
