package pl.jalralin.moje.feature.voyager.api.model

import androidx.annotation.Keep
import app.voyager3.VoyagerCommand
import direction.VoyagerDirection
import pl.jalralin.moje.feature.voyager.initial.model.VoyagerInsurer
import pl.jalralin.moje.feature.voyager.initial.model.VoyagerPzuCard

/**
 * Offer request body with the trip details, the insurer, the insureds,
 * the travel purposes and the [pzuCard] data.
 */
@Keep
data class VoyagerPostOfferRequest(
    val command: VoyagerCommand,
    val allFamily: Boolean,
    val allTravelersTravelingFromPoland: Boolean?,
    val direction: VoyagerDirection?,
    val startDate: String,
    val endDate: String,
    val insurer: VoyagerInsurer,
    val insureds: List<VoyagerInsurer>,
    val purposes: List<String>,
    val pzuCard: VoyagerPzuCard,
)
