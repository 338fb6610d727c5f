// The sport card's side of the backend stand-in (SportApi and MainApi's sport settings under the
// REST base path): the state of the user's sport module, its statements (the device's module answers 403 with them and a ticket until PUT statements accepts them),
// the user's sport cards (each group a company's parent card with its related, family cards) and
// their payments (each card its holder pays for is due at its price, and paying hands the paywall a
// transaction; a cancelled card's subscription stops), the search filters' dictionaries, the settings' links and offers, their entries into facilities and entry codes (refused past the day's limit or for an activity
// the facility doesn't offer), and the sport facilities with their activities (open to each of
// the user's cards), which the search finds by what is typed (name, city) and the activities
// and conveniences picked (a location that names no city of theirs narrows nothing). It holds them in memory (tests change them) and answers from what it holds.
package backend

import java.util.concurrent.CopyOnWriteArrayList

class Sport(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/"

    /** SPORT_NONE, SPORT_ACTIVE or SPORT_INACTIVE. */
    @Volatile var moduleState = "SPORT_ACTIVE"

    /**
     * Whether the user accepted the sport card's statements on this device: until then the device's sport module answers 403
     * with them and a ticket (as the sign-in's authenticate does), and PUT statements with that ticket accepts them.
     */
    var statementsAccepted: Boolean
        get() = !backend.signIn.requiredStatements.containsKey(STATEMENTS)
        set(accepted) { if (accepted) backend.signIn.requiredStatements.remove(STATEMENTS) else backend.signIn.requiredStatements[STATEMENTS] = statements }

    /** The sport card's statements, as the app's Statement names their fields, and the terms' document they name. */
    val statements = listOf(
        mapOf("contentId" to "SPORT_TERMS", "versionId" to "1", "title" to "Regulamin karty sportowej",
            "content" to "Akceptuję regulamin karty sportowej.", "documentId" to "SPORT_TERMS_DOC", "documentName" to "Regulamin karty sportowej"),
    )

    /** The user's card groups, as SubscriptionDetailsDTO names their fields. */
    val cardGroups: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** A card of the group list: its id, number, holder and payment flags. */
    fun card(id: Long, number: String, firstName: String, payer: Boolean = true, accessionPayment: Boolean = false, underage: Boolean = false,
             paymentDueDate: String? = java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1).toString()) =
        mapOf(
            "subscriptionId" to id, "subscriptionCardNumber" to number, "firstName" to firstName, "lastName" to "Kowalski",
            "underage" to underage, "customerPaymentType" to "INDIVIDUAL",
            // An ordered subscription, active and cancelable until the user cancels it.
            "paymentSubscription" to mapOf("payer" to payer, "accessionPayment" to accessionPayment, "paymentDueDate" to paymentDueDate,
                "paymentSubscriptionActive" to true, "paymentOrdered" to true, "cancelable" to true),
        )

    /** The numbers of the cards whose subscription the user cancelled: no longer active, renewable or cancelable. */
    val cancelledCards: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    private fun withCancellation(card: Any?): Any? = (card as Map<*, *>).takeIf { it["subscriptionCardNumber"] in cancelledCards }
        ?.let { it + ("paymentSubscription" to (it["paymentSubscription"] as Map<*, *> + mapOf("paymentSubscriptionActive" to false, "renewable" to false, "cancelable" to false))) } ?: card

    /** The entries into facilities with the user's cards, as ActivityHistoryModel names their fields. */
    val history: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    fun entry(subscriptionId: Long, facilityId: Long, activityName: String, entryDate: String) = mapOf(
        "subscriptionId" to subscriptionId, "facilityId" to facilityId, "facilityName" to facilities.first { it["id"] == facilityId }["name"],
        "activityId" to (facilities.first { it["id"] == facilityId }["activities"] as List<*>).first(), "activityName" to activityName, "entryDate" to entryDate, "status" to "OK",
    )

    /** Entry codes a card may get a day; the codes given so far, by card id. */
    @Volatile var codesPerDay = 2
    val codesGiven = java.util.concurrent.ConcurrentHashMap<Long, Int>()

    /** A card's monthly price; an underage holder's card costs half. */
    @Volatile var cardPrice = 149.0

    private fun cards() = cardGroups.flatMap { listOf(it["parentSubscriptionDTO"]) + (it["relatedSubscriptionDataDTOs"] as List<*>) }.map { it as Map<*, *> }

    private fun price(card: Map<*, *>) = if (card["underage"] == true) cardPrice / 2 else cardPrice

    /** The sport facilities: id, name, city, address, position and the ids of their activities and conveniences. */
    val facilities: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(
        listOf(
            facility(1, "Aquapark Fala", "Łódź", "al. Unii Lubelskiej 4", 51.75, 19.42, listOf(1L), listOf(1L, 2L)),
            facility(2, "Fitness Fala", "Warszawa", "ul. Prosta 2", 52.23, 20.99, listOf(2L), listOf(2L)),
            facility(3, "Klub Squash", "Warszawa", "ul. Polna 7", 52.21, 21.01, listOf(3L), listOf(1L)),
        )
    )

    /** The activities' names, by id. */
    val activityNames = mapOf(1L to "Basen", 2L to "Siłownia", 3L to "Squash")

    /** The search filters' dictionaries: categories (name, their activities) and the facilities' conveniences, by id. */
    val categories = mapOf(1L to ("Woda" to listOf(1L)), 2L to ("Fitness i rakiety" to listOf(2L, 3L)))
    val conveniences = mapOf(1L to "Parking", 2L to "Szatnia")

    /** The offers of the sport settings' offers tab (id, title, imageUrl, description, url, urlMode EXT or INAPP); none unless a test adds them. */
    val offers: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** The links of the sport settings (key -> label): the activities' top buttons. */
    val links = mapOf("FIND_SPORT_ACTIVITIES" to "Znajdź obiekt", "CHECK_SPORT_FAVORITES" to "Ulubione")

    fun facility(id: Long, name: String, city: String, address: String, latitude: Double, longitude: Double, activities: List<Long>, conveniences: List<Long> = emptyList()) =
        mapOf("id" to id, "name" to name, "city" to city, "address" to address, "latitude" to latitude, "longitude" to longitude, "activities" to activities, "conveniences" to conveniences)

    private fun query(request: StubBackend.Request): Map<String, List<String>> =
        (request.uri.rawQuery ?: "").split("&").filter { it.contains("=") }
            .map { java.net.URLDecoder.decode(it.substringBefore("="), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            .groupBy({ it.first }, { it.second })

    private fun matches(value: Any?, typed: String?) = typed.isNullOrBlank() || value.toString().contains(typed, ignoreCase = true)

    init {
        backend.documents["SPORT_TERMS_DOC"] = "%PDF-1.4\n% Regulamin karty sportowej\n"
        backend.get("${base}sport/hint") { request, _ ->
            val params = query(request)
            val hints = if (params["type"]?.firstOrNull() == "LOCATION") {
                facilities.map { it["city"] }.distinct().filter { matches(it, params["location"]?.firstOrNull()) }
                    .map { mapOf("name" to it, "type" to "LOCATION") }
            } else {
                facilities.filter { matches(it["name"], params["query"]?.firstOrNull()) }
                    .map { mapOf("id" to it["id"], "name" to it["name"], "type" to "FACILITY", "address" to it["address"]) }
            }
            backend.json(mapOf("data" to hints))
        }
        backend.get("${base}sport/clientActionHistory") { request, _ ->
            // No subscription id asks for the card holder's own (parent) card.
            val parent = (cardGroups.firstOrNull()?.get("parentSubscriptionDTO") as? Map<*, *>)?.get("subscriptionId")
            val id = query(request)["subscription-id"]?.firstOrNull()?.toLong() ?: parent
            val limit = query(request)["limit"]?.firstOrNull()?.toInt() ?: Int.MAX_VALUE
            val entries = history.filter { it["subscriptionId"] == id }.sortedByDescending { it["entryDate"].toString() }.take(limit)
            backend.json(mapOf("clientActions" to entries))
        }
        backend.post("${base}sport/generateCode") { request, _ ->
            val body = backend.gson.fromJson(request.body, Map::class.java)
            val cards = cardGroups.flatMap { listOf(it["parentSubscriptionDTO"]) + (it["relatedSubscriptionDataDTOs"] as List<*>) }.map { it as Map<*, *> }
            val card = (body["subscriptionId"] as? Double)?.toLong()?.let { id -> cards.find { it["subscriptionId"] == id } } ?: cards.firstOrNull()
            val facility = facilities.find { it["id"] == (body["facilityId"] as Double).toLong() }
            val cardId = card?.get("subscriptionId") as Long?
            val refusal = when {
                cardId == null -> "NO_ACTIVE_SUBSCRIPTIONS"
                facility == null || (body["activityId"] as Double).toLong() !in (facility["activities"] as List<*>) -> "NOT_OFFER_ACTIVITY_IN_FACILITY"
                (codesGiven[cardId] ?: 0) >= codesPerDay -> "REACHED_TOTAL_PER_DAY_LIMIT"
                else -> null
            }
            if (refusal != null) return@post backend.json(mapOf("errorKey" to refusal), 412)
            codesGiven.merge(cardId!!, 1, Int::plus)
            val code = "%06d".format(java.util.Random().nextInt(1_000_000))
            backend.json(mapOf("code" to code, "expirationTime" to java.time.Instant.now().plusSeconds(300).toString()))
        }
        backend.get("${base}sport/details") { request, _ ->
            val facility = facilities.find { it["id"] == query(request)["facilityId"]?.firstOrNull()?.toLong() }
                ?: return@get backend.json(mapOf("errorKey" to "NOT_FOUND"), 404)
            // Every card of the user may enter each activity of a facility.
            val cardIds = cardGroups.flatMap { listOf(it["parentSubscriptionDTO"]) + (it["relatedSubscriptionDataDTOs"] as List<*>) }.map { (it as Map<*, *>)["subscriptionId"] }
            val activities = (facility["activities"] as List<*>).map { mapOf("id" to it, "name" to activityNames[it], "subscriberIds" to cardIds) }
            val offered = (facility["conveniences"] as List<*>).map { mapOf("id" to it, "name" to conveniences[it]) }
            backend.json(facility - "city" + ("facilityId" to facility["id"]) + ("activities" to activities) + ("conveniences" to offered))
        }
        backend.get("${base}sport/search") { request, _ ->
            val params = query(request)
            val activities = params["activities"].orEmpty().map { it.toLong() }
            val wanted = params["conveniences"].orEmpty().map { it.toLong() }
            // A location that names none of the facilities' cities (the app sends its placeholders, "Cała Polska" or an undetermined one) narrows nothing.
            val location = params["location"]?.firstOrNull()?.takeIf { typed -> facilities.any { matches(it["city"], typed) } }
            val found = facilities.filter { facility ->
                matches(facility["name"], params["query"]?.firstOrNull()) && matches(facility["city"], location) &&
                    (activities.isEmpty() || (facility["activities"] as List<*>).any { it in activities }) && (facility["conveniences"] as List<*>).containsAll(wanted)
            }
            backend.json(mapOf("data" to found.map { it - "city" - "activities" - "conveniences" + ("available" to 1) }))
        }
        backend.get("${base}sport/settings") { _, _ ->
            backend.json(mapOf("sportModuleState" to moduleState, "links" to links.map { (key, label) -> mapOf("key" to key, "label" to label, "linkType" to "IN_APP", "isVisible" to true) },
                "offers" to mapOf("sectionName" to "Oferty", "offers" to offers)))
        }
        backend.get("${base}sport/dictionary") { request, _ ->
            // Each entry as CategoryDictionaryModel names its fields; an activity is open to each of the user's cards.
            val cardIds = cards().map { it["subscriptionId"] }
            fun entry(id: Long, name: String, activities: List<Long>) = mapOf("id" to id, "name" to name, "icon" to "", "info" to "", "extra" to "",
                "activities" to activities.map { mapOf("id" to it, "name" to activityNames[it], "subscriberIds" to cardIds) })
            val data = when (query(request)["type"]?.firstOrNull()) {
                "SPORT_CATEGORIES" -> categories.map { (id, category) -> entry(id, category.first, category.second) }
                "SPORT_ACTIVITIES" -> activityNames.map { (id, name) -> entry(id, name, listOf(id)) }
                "SPORT_CONVENIENCES" -> conveniences.map { (id, name) -> entry(id, name, emptyList()) }
                else -> return@get backend.json(mapOf("errorKey" to "UNKNOWN_DICTIONARY"), 400)
            }
            backend.json(mapOf("data" to data))
        }
        backend.post("${base}sport/cancelSubscription") { request, _ ->
            val number = backend.gson.fromJson(request.body, Map::class.java)["cardNumber"]
            if (cards().none { it["subscriptionCardNumber"] == number }) return@post backend.json(mapOf("errorKey" to "SUBSCRIPTION_NOT_FOUND"), 404)
            cancelledCards.add(number.toString())
            StubBackend.Response(200, "")
        }
        backend.get("${base}devices/[^/]+/modules/SPORT") { _, _ ->
            if (statementsAccepted) backend.json(mapOf("moduleType" to "SPORT"))
            else backend.json(mapOf("errorKey" to "FORBIDDEN", "code" to backend.signIn.ticket(STATEMENTS), "statements" to mapOf("requiredStatements" to statements)), 403)
        }
        backend.get("${base}sport/subscriptionPlans") { _, _ ->
            // The cards of each group whose holder pays for it are due; each payment names its card by number.
            val due = cardGroups.filter { ((it["parentSubscriptionDTO"] as Map<*, *>)["paymentSubscription"] as? Map<*, *>)?.get("payer") == true }
                .flatMap { listOf(it["parentSubscriptionDTO"]) + (it["relatedSubscriptionDataDTOs"] as List<*>) }.map { it as Map<*, *> }
            backend.json(mapOf("upcomingPayments" to due.map { card ->
                mapOf(
                    "id" to card["subscriptionId"].toString(), "encryptedUpcomingPaymentsData" to "SPORT-${card["subscriptionId"]}",
                    "amount" to mapOf("value" to price(card), "currency" to "PLN", "currencyFormatted" to "zł", "valueFormatted" to "%.2f".format(price(card))),
                    "productInfo" to mapOf("number" to card["subscriptionCardNumber"]),
                )
            }))
        }
        backend.post("${base}sport/subscriptionPayment") { request, _ ->
            // The paywall loads the transaction: one item for each card paid for, at its price.
            val tokens = (backend.gson.fromJson(request.body, Map::class.java)["upcomingPaymentItems"] as? List<*>).orEmpty()
            val paid = cards().filter { "SPORT-${it["subscriptionId"]}" in tokens }
            if (paid.isEmpty()) return@post backend.json(mapOf("errorKey" to "NO_UPCOMING_PAYMENTS"), 400)
            val transactionId = "SPORT-TX-" + paid.joinToString("-") { it["subscriptionId"].toString() }
            backend.payments.transactions[transactionId] = Payments.Transaction(
                paid.map { Payments.Item(it["subscriptionId"].toString(), "Karta sportowa ${it["firstName"]}", "PZU_SPORT_ABONAMENT", it["subscriptionCardNumber"].toString(), price(it)) }, backend.payments.accountPayer(),
            )
            backend.json(mapOf("transactionId" to transactionId))
        }
        backend.get("${base}sport/subscriptionDetails") { _, _ ->
            backend.json(mapOf("subscriptionDetailsDTO" to cardGroups.map { group ->
                group + ("parentSubscriptionDTO" to withCancellation(group["parentSubscriptionDTO"])) +
                    ("relatedSubscriptionDataDTOs" to (group["relatedSubscriptionDataDTOs"] as List<*>).map(::withCancellation))
            }))
        }
    }

    private companion object {
        /** The sign-in's key for the sport card's statements. */
        const val STATEMENTS = "SPORT"
    }
}
