package pl.jalralin.moje.feature.voyager.api.model

import androidx.annotation.Keep
import app.voyager3.VoyagerCommand
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputForRequest

/**
 * Offer draft request body: the command (defaults to `SAVE_BEFORE_EMAIL`),
 * the user's email and the policy input.
 */
@Keep
data class VoyagerPostOfferDraftRequest(
    val command: VoyagerCommand = VoyagerCommand.SAVE_BEFORE_EMAIL,
    val email: String,
    val offerPolicyInput: VoyagerPolicyInputForRequest,
)
