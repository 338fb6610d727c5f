/*
 * Carries a payment post result, a transaction identifier and two flags, all nullable and
 * parcelable between Android components.
 */
package pl.jalralin.moje.network.model.auto.payment

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AutoPostPaymentResponse(
    val transactionId: String? = null,
    val postponedPayment: Boolean? = null,
    val chosenForInspection: Boolean? = null
) : Parcelable
