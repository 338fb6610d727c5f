package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep
import voyager.SportCardStatus

@Keep
data class VoyagerPostOfferDraftRequest(
    val command: SportCardStatus = SportCardStatus.SAVE_BEFORE_EMAIL,
    val email: String,
    val offerPolicyInput: VoyagerPolicyInputForRequest
)
