// The sport card's side of the backend stand-in (SportApi and MainApi's sport settings under the
// REST base path): the state of the user's sport module, whether the user accepted its statements,
// and the user's sport cards, each group a company's parent card with its related (family) cards.
// It holds them in memory (tests change them) and answers from what it holds.
package backend

import java.util.concurrent.CopyOnWriteArrayList

class Sport(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/"

    /** SPORT_NONE, SPORT_ACTIVE or SPORT_INACTIVE. */
    @Volatile var moduleState = "SPORT_ACTIVE"

    /** Whether the user accepted the sport card's statements on this device: the device's sport module answers 403 until then. */
    @Volatile var statementsAccepted = true

    /** The user's card groups, as SubscriptionDetailsDTO names their fields. */
    val cardGroups: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** A card of the group list: its id, number, holder and payment flags. */
    fun card(id: Long, number: String, firstName: String, payer: Boolean = true, accessionPayment: Boolean = false, underage: Boolean = false) =
        mapOf(
            "subscriptionId" to id, "subscriptionCardNumber" to number, "firstName" to firstName, "lastName" to "Kowalski",
            "underage" to underage, "paymentSubscription" to mapOf("payer" to payer, "accessionPayment" to accessionPayment),
        )

    init {
        backend.get("${base}sport/settings") { _, _ -> backend.json(mapOf("sportModuleState" to moduleState)) }
        backend.get("${base}devices/[^/]+/modules/SPORT") { _, _ ->
            if (statementsAccepted) backend.json(mapOf("moduleType" to "SPORT")) else backend.json(mapOf("errorKey" to "FORBIDDEN"), 403)
        }
        backend.get("${base}sport/subscriptionDetails") { _, _ -> backend.json(mapOf("subscriptionDetailsDTO" to cardGroups)) }
    }
}
