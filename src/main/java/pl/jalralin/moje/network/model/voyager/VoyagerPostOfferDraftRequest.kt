/*
 * Request body carrying an email and the policy input; its command defaults to SAVE_BEFORE_EMAIL
 * unless the caller passes another.
 */
package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep
import app.voyager3.VoyagerCommand

@Keep
data class VoyagerPostOfferDraftRequest(
    val command: VoyagerCommand = VoyagerCommand.SAVE_BEFORE_EMAIL,
    val email: String,
    val offerPolicyInput: VoyagerPolicyInputForRequest
)
