/*
 * Request body describing a travel offer: a command, family and participant flags, a nullable
 * direction, start and end dates as strings, the insurer, the insured list, purposes and an
 * optional card.
 */
package pl.jalralin.moje.network.model.voyager

import androidx.annotation.Keep
import app.voyager3.Country
import app.voyager3.VoyagerCommand

@Keep
data class VoyagerPostOfferRequest(
    val command: VoyagerCommand,
    val allFamily: Boolean,
    val insurerParticipant: Boolean,
    val allTravelersTravelingFromPoland: Boolean?,
    val direction: Country?,
    val startDate: String,
    val endDate: String,
    val insurer: VoyagerInsurer,
    val insureds: List<VoyagerInsurer>,
    val purposes: List<String>,
    val pzuCard: VoyagerPzuCard?
)
