// The travel insurance (voyager) side of the backend stand-in (VoyagerApi under the REST base path):
// a process per quote definition, the offer the app posts (dates, direction, travellers, card),
// its variants priced from that offer, the selected variant with its summary, and the payment
// start that hands out a transaction for the paywall. It holds the processes in memory and answers
// from what it holds and what it is sent.
package backend

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class Voyager(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/product/travel/"

    class Process(val id: String) {
        var offer: Map<String, Any?>? = null
        var selectedKey: String? = null
        var transactionId: String? = null
        /** The coverables a customised variant holds, by the variant's key. */
        val customised = ConcurrentHashMap<String, Map<String, Choice>>()
    }

    /** A coverable's sum chosen and the options ticked on it. */
    data class Choice(val selected: String?, val checked: List<String>)

    /** A coverage: its label, the sums on offer and the options to tick, each value -> (name, price a day for one traveller). */
    class Coverage(val label: String, val sums: Map<String, Pair<String, Double>>, val options: Map<String, Pair<String, Double>> = emptyMap())

    val coverages = linkedMapOf(
        "IEMedicalTreatmentCosts" to Coverage("Koszty leczenia", linkedMapOf("KL_100" to ("100 000 zł" to 0.0), "KL_300" to ("300 000 zł" to 1.0), "KL_1000" to ("1 000 000 zł" to 2.5))),
        "IEAssistancePackage" to Coverage("Assistance", emptyMap(), linkedMapOf("BasisPackage" to ("Podstawowy" to 0.0), "ExtendedPackage" to ("Rozszerzony" to 0.5), "SportsPackage" to ("Sportowy" to 0.5))),
        "IEPersonalAccident" to Coverage("Następstwa nieszczęśliwych wypadków", linkedMapOf("NNW_10" to ("10 000 zł" to 0.0), "NNW_30" to ("30 000 zł" to 0.5), "NNW_50" to ("50 000 zł" to 1.0))),
        "IETravelLuggage" to Coverage("Podróżne ubezpieczenie bagażu", linkedMapOf("NotChosen" to ("Brak" to 0.0), "BAG_1000" to ("1 000 zł" to 0.5), "BAG_2000" to ("2 000 zł" to 1.0)), linkedMapOf("SportsEquipment" to ("Sprzęt sportowy" to 0.5))),
    )
    /** What each variant holds, in the order of [coverages]; its price includes them. */
    private val variantCoverables = mapOf(
        "MINIMUM" to listOf(Choice("KL_100", listOf()), Choice(null, listOf("BasisPackage")), Choice("NNW_10", listOf()), Choice("NotChosen", listOf())),
        "OPTIMUM" to listOf(Choice("KL_300", listOf()), Choice(null, listOf("BasisPackage", "ExtendedPackage")), Choice("NNW_30", listOf()), Choice("BAG_1000", listOf())),
        "MAXIMUM" to listOf(Choice("KL_1000", listOf()), Choice(null, listOf("BasisPackage", "ExtendedPackage", "SportsPackage")), Choice("NNW_50", listOf()), Choice("BAG_2000", listOf())),
    ).mapValues { (_, choices) -> coverages.keys.zip(choices).toMap() }

    val processes = ConcurrentHashMap<String, Process>()

    /** The signed-in customer, whom an offer's summary names as its insurer. */
    val customer = mapOf(
        "firstName" to "Jan", "lastName" to "Kowalski", "insurerName" to "Jan Kowalski", "pesel" to "80050512342",
        "email" to "jan.kowalski@example.pl", "phoneNumber" to "+48 600 100 200",
        "addresses" to listOf(
            mapOf("type" to "RESIDENTIAL", "city" to "Warszawa", "street" to "Marszałkowska", "buildingNumber" to "10", "flatNumber" to "5", "postalCode" to "00-001", "postOffice" to "Warszawa"),
        ),
    )
    private val territories = mapOf("POLAND" to "Polska", "EUROPE" to "Europa", "WORLDWIDE_WITHOUT_USA" to "Świat bez USA", "WORLDWIDE" to "Świat")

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
    /** The statements of an offer saved for later. */
    val saveStatements = listOf(buyStatements[1], buyStatements[2])
    private val statementTexts = mapOf(
        "OWU_TRAVEL" to "Zapoznałem się z ogólnymi warunkami ubezpieczenia i je akceptuję.",
        "RODO_ADMIN_TRAVEL" to "Zapoznałem się z informacją o administratorze moich danych osobowych.",
        "MARKETING_TRAVEL" to "Zgadzam się na kontakt w sprawie ofert ubezpieczeń.",
    )
    /** The e-mails offers were saved to, by process. */
    val savedOffers = ConcurrentHashMap<String, String>()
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
        backend.documents["OWU_TRAVEL_DOC"] = "%PDF-1.4\n% Ogólne warunki ubezpieczenia podróży i informacja o produkcie\n"
        backend.get("${base}configuration") { _, _ -> backend.json(mapOf("dashboardInfo" to null, "saveOfferButtonEnabled" to true)) }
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
            process.customised.clear()
            backend.json(mapOf<String, Any?>())
        }
        backend.get("${base}process/([^/]+)/offer/variant") { _, match ->
            val process = processes[match.groupValues[1]]?.takeIf { it.offer != null } ?: return@get notFound()
            backend.json(variants.map { (key, _) -> variant(process, key) })
        }
        // A variant customised: each coverable sent takes a sum on offer and options it has; the others keep the variant's.
        backend.post("${base}process/([^/]+)/offer/variant/([A-Z]+)") { request, match ->
            val process = processes[match.groupValues[1]]?.takeIf { it.offer != null } ?: return@post notFound()
            val key = match.groupValues[2].takeIf { it in variantCoverables } ?: return@post backend.json(mapOf("errorKey" to "UNKNOWN_VARIANT"), 400)
            val sent = backend.gson.fromJson(request.body, List::class.java).map { it as Map<*, *> }
            val chosen = coverables(process, key).toMutableMap()
            for (coverable in sent) {
                val code = coverable["code"] as? String
                val coverage = coverages[code] ?: return@post backend.json(mapOf("errorKey" to "UNKNOWN_COVERABLE"), 400)
                val choice = Choice(coverable["selectedOption"] as? String, (coverable["checkedOptions"] as? List<*>).orEmpty().map { it.toString() })
                if ((choice.selected != null && choice.selected !in coverage.sums) || choice.checked.any { it !in coverage.options }) {
                    return@post backend.json(mapOf("errorKey" to "UNKNOWN_OPTION"), 400)
                }
                chosen[code!!] = choice
            }
            process.customised[key] = chosen
            backend.json(mapOf<String, Any?>())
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
            val key = process.selectedKey ?: variants.first().first
            val variant = variant(process, key)
            @Suppress("UNCHECKED_CAST")
            val insureds = (offer["insureds"] as? List<Map<String, Any?>>).orEmpty()
            @Suppress("UNCHECKED_CAST")
            val insurer = customer + (offer["insurer"] as? Map<String, Any?>).orEmpty()
            backend.json(
                mapOf(
                    "direction" to offer["direction"], "startDate" to offer["startDate"], "endDate" to offer["endDate"],
                    "insurerParticipant" to offer["insurerParticipant"], "allFamily" to offer["allFamily"],
                    "price" to variant["cost"], "formattedPrice" to variant["formattedCost"],
                    "policyDaysPeriod" to days(offer), "numberOfTravelers" to travellers(offer),
                    "policyInput" to mapOf("insurer" to insurer, "insureds" to insureds),
                    "territoryScope" to territories[offer["direction"]], "proposalNumber" to "PODR/${process.id}",
                    "travelDateDescription" to listOf("startDate", "endDate").joinToString(" – ") { LocalDate.parse((offer[it] as String).take(10)).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) } +
                        " (${days(offer)} ${if (days(offer) == 1L) "dzień" else "dni"})",
                    "coverages" to coverables(process, key).entries.mapIndexed { order, (code, choice) ->
                        val coverage = coverages.getValue(code)
                        mapOf("order" to order, "label" to coverage.label, "sumFormatted" to coverage.sums[choice.selected]?.first?.takeIf { choice.selected != "NotChosen" },
                            "scope" to choice.checked.map { coverage.options.getValue(it).first })
                    },
                )
            )
        }
        backend.get("${base}process/([^/]+)/offer/statement/([A-Z_]+)") { _, match ->
            processes[match.groupValues[1]]?.offer ?: return@get notFound()
            backend.json(
                mapOf(
                    "statements" to (if (match.groupValues[2] == "TRAVEL_SAVE_OFFER") saveStatements else buyStatements).map { (id, section, obligatory) ->
                        mapOf("contentId" to id, "content" to statementTexts[id], "shortContent" to statementTexts[id], "section" to section, "obligatory" to obligatory)
                    },
                    "documents" to listOf(mapOf("ecmId" to "OWU_TRAVEL_DOC", "name" to "Ogólne warunki ubezpieczenia")),
                )
            )
        }
        // An offer saved for later: sent to a valid e-mail once the obligatory statements of saving are accepted.
        backend.post("${base}process/([^/]+)/offer/draft") { request, match ->
            val process = processes[match.groupValues[1]]?.takeIf { it.selectedKey != null }
                ?: return@post backend.json(mapOf("errorKey" to "NO_SELECTED_VARIANT"), 400)
            val draft = backend.gson.fromJson(request.body, Map::class.java)
            val email = (draft["email"] as? String).orEmpty()
            val accepted = ((draft["offerPolicyInput"] as? Map<*, *>)?.get("statements") as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("contentId") }
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[a-z]+").matches(email) || saveStatements.any { it.third && it.first !in accepted }) {
                return@post backend.json(mapOf("errorKey" to "INVALID_DRAFT"), 400)
            }
            savedOffers[process.id] = email
            backend.json(mapOf<String, Any?>())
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
            val cost = variant(process, process.selectedKey!!)["cost"] as Double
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

    /** The coverables of a process's variant: as customised, else as the variant holds them. */
    private fun coverables(process: Process, key: String) = process.customised[key] ?: variantCoverables.getValue(key)

    /** A coverable's price a day for one traveller: its sum's and its ticked options'. */
    private fun price(code: String, choice: Choice): Double =
        coverages.getValue(code).let { (it.sums[choice.selected]?.second ?: 0.0) + choice.checked.sumOf { option -> it.options.getValue(option).second } }

    /**
     * A variant's price: days × the direction's day rate × travellers × the variant's factor, plus days × travellers × what
     * its customised coverables cost beyond the variant's own, less 10% with a card; with the coverables it holds.
     */
    private fun variant(process: Process, key: String): Map<String, Any?> {
        val offer = process.offer!!
        val (label, factor) = variants.first { it.first == key }.second
        val card = if (offer["pzuCard"] != null) 0.9 else 1.0
        val chosen = coverables(process, key)
        val extra = chosen.entries.sumOf { (code, choice) -> price(code, choice) - price(code, variantCoverables.getValue(key).getValue(code)) }
        val cost = Math.round((days(offer)!! * travellers(offer) * (dayRates.getValue(offer["direction"] as String) * factor + extra)) * card * 100) / 100.0
        return mapOf(
            "key" to key, "label" to label, "cost" to cost,
            "formattedCost" to String.format(Locale.forLanguageTag("pl-PL"), "%.2f zł", cost),
            "coverablesDefinitions" to chosen.entries.mapIndexed { order, (code, choice) ->
                val coverage = coverages.getValue(code)
                mapOf(
                    "label" to coverage.label, "order" to order,
                    "coverable" to mapOf("code" to code, "selectedOption" to choice.selected, "checkedOptions" to choice.checked),
                    "selectOption" to choice.selected?.let { selected ->
                        mapOf("label" to coverage.sums.getValue(selected).first, "values" to coverage.sums.map { (value, sum) -> mapOf("value" to value, "name" to sum.first) })
                    },
                    "checkOptions" to coverage.options.map { (option, named) -> mapOf("code" to option, "label" to named.first, "readOnly" to (option == "BasisPackage")) },
                )
            },
        )
    }
}
