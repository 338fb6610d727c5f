// The travel insurance (voyager) side of the backend stand-in (VoyagerApi under the REST base path):
// a process per quote definition, the offer the app posts (dates, direction, travellers, card),
// its variants priced from that offer, the selected variant with its summary, and the payment
// start that hands out a transaction for the paywall. It holds the processes in memory and answers
// from what it holds and what it is sent.
package backend

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class Voyager(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/product/travel/"

    class Process(val id: String) {
        var offer: Map<String, Any?>? = null
        var selectedKey: String? = null
        var transactionId: String? = null
    }

    val processes = ConcurrentHashMap<String, Process>()

    /** The signed-in customer's birth date, which the quote definition carries for the insurer. */
    @Volatile var customerBirthDate = "1980-05-05"

    /** The travellers' and dates' rules of the quote definition. */
    val travelerRules = mapOf(
        "minTravelers" to 1, "maxTravelers" to 10, "studentMinAge" to 6, "studentMaxAge" to 26,
        "flagStudentEnableForMinTravelers" to 1, "flagStudentEnableForMaxTravelers" to 10,
        "flagStudentCheckedForMinTravelerAge" to 6, "flagStudentCheckedForMaxTravelerAge" to 14,
        "insurerMinAge" to 18, "insurerMaxAge" to 100, "insuredMinAge" to 0, "insuredMaxAge" to 100,
    )
    /** The purposes each direction offers: sports are insured abroad only. */
    val directionPurposes = mapOf(
        "POLAND" to listOf("TOURISM", "LEARNING_WORK", "MANUAL_LABOR"),
        "EUROPE" to listOf("TOURISM", "LEARNING_WORK", "MANUAL_LABOR", "SKI_SNOWBOARD", "HIGH_RISK_SPORTS", "COMPETITIVE_SPORTS"),
        "WORLDWIDE" to listOf("TOURISM", "LEARNING_WORK", "MANUAL_LABOR", "SKI_SNOWBOARD", "HIGH_RISK_SPORTS", "COMPETITIVE_SPORTS"),
    )
    /** The statements of a purchase: contentId, section, obligatory. */
    val buyStatements = listOf(
        Triple("OWU_TRAVEL", "OWU", true),
        Triple("RODO_ADMIN_TRAVEL", "PERSONAL_DATA_ADMINISTRATOR_INFO", true),
        Triple("MARKETING_TRAVEL", "CONTACT_OFFER_AGREEMENT", false),
    )
    val travelDateRules = mapOf(
        "minStartDateOffsetWhenTravelingFromPoland" to 0, "maxStartDateOffsetWhenTravelingFromPoland" to 90,
        "minStartDateOffsetWhenTravelingFromOtherCountry" to 0, "maxStartDateOffsetWhenTravelingFromOtherCountry" to 90,
        "minDuration" to 1, "maxDuration" to 120,
    )

    /** Price a day for one traveller by the offer's direction, in złoty. */
    private val dayRates = mapOf("POLAND" to 3.0, "EUROPE" to 6.0, "WORLDWIDE_WITHOUT_USA" to 10.0, "WORLDWIDE" to 15.0)

    /** The variants, each a factor of the base price. */
    private val variants = listOf("MINIMUM" to ("Minimum" to 1.0), "OPTIMUM" to ("Optimum" to 1.6), "MAXIMUM" to ("Maximum" to 2.4))

    init {
        backend.get("${base}configuration") { _, _ -> backend.json(mapOf("dashboardInfo" to null)) }
        backend.get("${base}quoteDefinition") { request, _ ->
            val given = request.uri.query?.split("&")?.firstOrNull { it.startsWith("processId=") }?.substringAfter("=")
            val id = given?.takeIf { it.isNotBlank() } ?: "TRAVEL-${processes.size + 1}"
            val process = processes.getOrPut(id) { Process(id) }
            backend.json(
                mapOf(
                    "processId" to process.id,
                    "directionDefinition" to mapOf(
                        "options" to directionPurposes.map { (direction, purposes) -> mapOf("direction" to direction, "availablePurposes" to purposes) },
                    ),
                    "purposeDefinition" to mapOf("purposes" to listOf("TOURISM")),
                    "travelersDefinition" to mapOf("insurer" to mapOf("birthDate" to customerBirthDate), "rules" to travelerRules),
                    "travelDateDefinition" to mapOf("rules" to travelDateRules),
                )
            )
        }
        backend.post("${base}process/([^/]+)/offer") { request, match ->
            val process = processes[match.groupValues[1]] ?: return@post notFound()
            @Suppress("UNCHECKED_CAST")
            val offer = backend.gson.fromJson(request.body, Map::class.java) as Map<String, Any?>
            if (days(offer) == null || offer["direction"] !in dayRates) {
                return@post backend.json(mapOf("errorKey" to "INVALID_OFFER_DATA"), 400)
            }
            process.offer = offer
            process.selectedKey = null
            backend.json(mapOf<String, Any?>())
        }
        backend.get("${base}process/([^/]+)/offer/variant") { _, match ->
            val offer = processes[match.groupValues[1]]?.offer ?: return@get notFound()
            backend.json(variants.map { (key, _) -> variant(offer, key) })
        }
        backend.route("PUT", "${base}process/([^/]+)/offer/selectedVariant") { request, match ->
            val process = processes[match.groupValues[1]]?.takeIf { it.offer != null } ?: return@route notFound()
            val key = backend.gson.fromJson(request.body, Map::class.java)["key"] as? String
            if (variants.none { it.first == key }) return@route backend.json(mapOf("errorKey" to "UNKNOWN_VARIANT"), 400)
            process.selectedKey = key
            backend.json(mapOf<String, Any?>())
        }
        backend.get("${base}process/([^/]+)/offer") { _, match ->
            val process = processes[match.groupValues[1]] ?: return@get notFound()
            val offer = process.offer ?: return@get notFound()
            val variant = variant(offer, process.selectedKey ?: variants.first().first)
            @Suppress("UNCHECKED_CAST")
            val insureds = (offer["insureds"] as? List<Map<String, Any?>>).orEmpty()
            backend.json(
                mapOf(
                    "direction" to offer["direction"], "startDate" to offer["startDate"], "endDate" to offer["endDate"],
                    "insurerParticipant" to offer["insurerParticipant"], "allFamily" to offer["allFamily"],
                    "price" to variant["cost"], "formattedPrice" to variant["formattedCost"],
                    "policyDaysPeriod" to days(offer), "numberOfTravelers" to travellers(offer),
                    "policyInput" to mapOf("insurer" to offer["insurer"], "insureds" to insureds),
                )
            )
        }
        backend.get("${base}process/([^/]+)/offer/statement/([A-Z_]+)") { _, match ->
            processes[match.groupValues[1]]?.offer ?: return@get notFound()
            backend.json(
                mapOf(
                    "statements" to buyStatements.map { (id, section, obligatory) ->
                        mapOf("contentId" to id, "content" to id, "section" to section, "obligatory" to obligatory)
                    },
                    "documents" to listOf(mapOf("id" to "OWU_TRAVEL_DOC", "name" to "Ogólne warunki ubezpieczenia")),
                )
            )
        }
        backend.post("${base}process/([^/]+)/offer/payment") { request, match ->
            val process = processes[match.groupValues[1]]?.takeIf { it.selectedKey != null }
                ?: return@post backend.json(mapOf("errorKey" to "NO_SELECTED_VARIANT"), 400)
            @Suppress("UNCHECKED_CAST")
            val input = backend.gson.fromJson(request.body, Map::class.java)["offerPolicyInput"] as? Map<String, Any?>
            val accepted = (input?.get("statements") as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("contentId") }
            if (buyStatements.any { it.third && it.first !in accepted }) {
                return@post backend.json(mapOf("errorKey" to "STATEMENTS_NOT_ACCEPTED"), 400)
            }
            val transactionId = "TRAVEL-TX-${process.id}"
            process.transactionId = transactionId
            val cost = variant(process.offer!!, process.selectedKey!!)["cost"] as Double
            backend.payments.transactions[transactionId] = Payments.Transaction(
                listOf(Payments.Item(process.id, "Ubezpieczenie turystyczne", "PZUVoyager", process.id, cost)), backend.payments.accountPayer(),
            )
            backend.json(mapOf("transactionId" to transactionId))
        }
    }

    private fun notFound() = backend.json(mapOf("errorKey" to "PROCESS_NOT_FOUND"), 404)

    /** Days of the trip, both ends counted; null without two dates in order within the longest trip. */
    private fun days(offer: Map<String, Any?>): Long? {
        val start = (offer["startDate"] as? String)?.takeIf { it.isNotBlank() }?.let { LocalDate.parse(it.take(10)) }
        val end = (offer["endDate"] as? String)?.takeIf { it.isNotBlank() }?.let { LocalDate.parse(it.take(10)) }
        if (start == null || end == null || end.isBefore(start)) return null
        return (ChronoUnit.DAYS.between(start, end) + 1).takeIf { it <= travelDateRules.getValue("maxDuration") }
    }

    /** The insurer when travelling, and each insured. */
    private fun travellers(offer: Map<String, Any?>): Int =
        (if (offer["insurerParticipant"] == true) 1 else 0) + ((offer["insureds"] as? List<*>)?.size ?: 0)

    /** A variant's price: days × the direction's day rate × travellers × the variant's factor, less 10% with a card. */
    private fun variant(offer: Map<String, Any?>, key: String): Map<String, Any?> {
        val (label, factor) = variants.first { it.first == key }.second
        val card = if (offer["pzuCard"] != null) 0.9 else 1.0
        val cost = Math.round(days(offer)!! * dayRates.getValue(offer["direction"] as String) * travellers(offer) * factor * card * 100) / 100.0
        return mapOf(
            "key" to key, "label" to label, "cost" to cost,
            "formattedCost" to String.format(Locale.forLanguageTag("pl-PL"), "%.2f zł", cost),
        )
    }
}
