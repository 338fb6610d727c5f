// The saved offers' side of the backend stand-in (MainApi's getOfferDetails): the offers it holds for
// their tokens, each with its product line, the process it was quoted in and the day it is valid to.
// An offer whose travel process's transaction is paid answers ALREADY_PAID, one past its day
// OFFER_EXPIRED, and a token it doesn't hold OFFER_NOT_FOUND, as the API's errors.
package backend

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

class Offers(private val backend: StubBackend) {

    /** [productLine] as the API names it (PZUVoyager, PZUDOM, PZUMOTOR). */
    class Offer(val productLine: String, val processId: String, val validUntil: LocalDate)

    val offers = ConcurrentHashMap<String, Offer>()

    init {
        backend.get("/api/priv/customerapp/v1/offer/([^/]+)/variant/([^/]*)") { _, match ->
            val token = match.groupValues[1]
            val offer = offers[token] ?: return@get backend.json(mapOf("errorKey" to "OFFER_NOT_FOUND"), 404)
            when {
                backend.voyager.processes[offer.processId]?.transactionId?.let { it in backend.paidTransactions } == true ->
                    backend.json(mapOf("errorKey" to "ALREADY_PAID"), 400)
                offer.validUntil.isBefore(LocalDate.now()) -> backend.json(mapOf("errorKey" to "OFFER_EXPIRED"), 410)
                else -> backend.json(
                    mapOf(
                        "offerDetails" to mapOf("token" to token, "type" to offer.productLine, "variants" to listOf(match.groupValues[2])),
                        "process" to mapOf("processId" to offer.processId),
                    )
                )
            }
        }
    }
}
