package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep
import voyager.SportCardStatus

/**
 * command defaults to the pre-payment save step, so callers supply only the input.
 */
@Keep
data class VoyagerPostPaymentRequest(
    val command: SportCardStatus = SportCardStatus.SAVE_BEFORE_PAYMENT,
    val offerPolicyInput: VoyagerPolicyInputForRequest
)
