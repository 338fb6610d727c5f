package pl.jalralin.moje.feature.voyager.api.model

import androidx.annotation.Keep
import app.voyager3.VoyagerCommand
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputForRequest

/**
 * Payment request body: the command (defaults to `SAVE_BEFORE_PAYMENT`)
 * and the full policy input.
 */
@Keep
data class VoyagerPostPaymentRequest(
    val command: VoyagerCommand = VoyagerCommand.SAVE_BEFORE_PAYMENT,
    val offerPolicyInput: VoyagerPolicyInputForRequest,
)
