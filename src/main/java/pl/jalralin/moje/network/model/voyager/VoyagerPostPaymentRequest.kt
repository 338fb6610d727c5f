/*
 * Request body holding only the policy input, whose command defaults to SAVE_BEFORE_PAYMENT when
 * the caller leaves it out.
 */
package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep
import app.voyager3.VoyagerCommand

@Keep
data class VoyagerPostPaymentRequest(
    val command: VoyagerCommand = VoyagerCommand.SAVE_BEFORE_PAYMENT,
    val offerPolicyInput: VoyagerPolicyInputForRequest
)
