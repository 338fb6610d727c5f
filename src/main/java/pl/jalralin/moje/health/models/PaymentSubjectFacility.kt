package pl.jalralin.moje.health.models

import androidx.annotation.Keep

/**
 * Both fields may be null, so a facility can carry neither name nor address.
 */
@Keep
data class PaymentSubjectFacility(
    val name: String?,
    val address: PaymentAddress?,
)
