// The motor insurance (auto) side of the backend stand-in (AutoApiRepository under the REST base
// path): a process per start, the query data the app puts (plate, chosen variant, extra coverages, statements' decisions),
// the extra coverages offered for a known vehicle,
// the statements of the group the app asks for,
// the vehicle found by its registration number among the vehicles held (the registry's data), its
// variants priced from that vehicle and the variant's coverage, and the payment start that hands
// out a transaction for the paywall. It holds everything in memory and answers from what it holds
// and what it is sent.
package backend

import java.time.Year
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class Auto(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/product/vehicle/"

    class Process(val id: String) {
        var plate: String? = null
        var selectedVariant: String? = null
        var transactionId: String? = null
        /** The statements' decisions the app sent, by content id. */
        val agreements = ConcurrentHashMap<String, String>()
        /** The extra coverages chosen on top of the variant. */
        var upsell: List<String> = emptyList()
    }

    val processes = ConcurrentHashMap<String, Process>()

    /** Vehicles by registration number, as the registry knows them (extendedVehicleData's fields). */
    val vehicles = ConcurrentHashMap<String, Map<String, Any?>>()

    /** The statements of each group (AUTO_WELCOME on the start screen): content id, text, obligatory. */
    val statements = mapOf(
        "AUTO_WELCOME" to listOf(Triple("AUTO_W_1", "Oświadczam, że zapoznałem się z informacją o przetwarzaniu danych osobowych.", true)),
    )

    /** The extra coverages offered on top of a variant: code, name, yearly price. */
    val upsellOptions = listOf(
        Triple("UPSELL_AUTO_ASSISTANCE_SUPERPL", "Assistance Super", 89.0),
        Triple("UPSELL_AUTO_TIRES_MINI", "Opony", 49.0),
    )

    /** A year's third-party liability (OC) premium by category, in złoty. */
    private val basePremiums = mapOf("CAR" to 900.0, "MOTORCYCLE" to 400.0, "TRUCK" to 1800.0)

    /** The variants: their coverages and the factor each puts on the base premium. */
    private val variants = listOf(
        Triple("OC", "OC", 1.0),
        Triple("OC_AC", "OC + AC", 2.2),
        Triple("OC_AC_ASS", "OC + AC + Assistance", 2.5),
    )

    init {
        backend.post("${base}start") { _, _ ->
            val process = Process("AUTO-${processes.size + 1}").also { processes[it.id] = it }
            backend.json(mapOf("processInstanceId" to process.id))
        }
        backend.get("${base}([^/]+)/configuration") { _, match ->
            processes[match.groupValues[1]] ?: return@get notFound()
            backend.json(mapOf("promoCodeEnabled" to true, "discountCardEnabled" to true, "saveOfferButtonEnabled" to true))
        }
        backend.route("PUT", "${base}([^/]+)/queryData") { request, match ->
            val process = processes[match.groupValues[1]] ?: return@route notFound()
            val sections = backend.gson.fromJson(request.body, Map::class.java)["sections"] as? Map<*, *> ?: emptyMap<String, Any?>()
            (sections["basicVehicleData"] as? Map<*, *>)?.get("registrationNumber")?.let { process.plate = normalized(it as String) }
            (sections["variants"] as? Map<*, *>)?.let { chosen ->
                val id = chosen["id"] as? String
                if (variants.none { it.first == id }) return@route backend.json(mapOf("errorKey" to "UNKNOWN_VARIANT"), 400)
                process.selectedVariant = id
            }
            ((sections["upsell"] as? Map<*, *>)?.get("selectedUpsellCoverages") as? List<*>)?.let { codes ->
                process.upsell = codes.map { it.toString() }.filter { code -> upsellOptions.any { it.first == code } }
            }
            ((sections["statements"] as? Map<*, *>)?.get("agreements") as? List<*>).orEmpty().forEach {
                val agreement = it as? Map<*, *> ?: return@forEach
                process.agreements[agreement["contentId"] as? String ?: return@forEach] = agreement["decision"].toString()
            }
            StubBackend.Response(204, "")
        }
        backend.post("${base}([^/]+)/queryData") { request, match ->
            val process = processes[match.groupValues[1]] ?: return@post notFound()
            val group = backend.gson.fromJson(request.body, Map::class.java)?.get("statementGroupCode") as? String
            val vehicle = process.plate?.let { vehicles[it] }
            backend.json(
                mapOf(
                    "processStatuses" to listOfNotNull(vehicle?.let { "CEPIK_DATA_LOADED" }),
                    "sections" to mapOf(
                        "basicVehicleData" to mapOf("registrationNumber" to process.plate),
                        "extendedVehicleData" to vehicle,
                        "variants" to vehicle?.let { mapOf("variants" to variants.map { variant(it, vehicle, process) }) },
                        "upsell" to vehicle?.let {
                            mapOf("upsellCoverageOptions" to upsellOptions.map { (code, name, price) ->
                                mapOf("code" to code, "name" to name, "selected" to (code in process.upsell), "price" to amount(price))
                            })
                        },
                        "statements" to statements[group]?.let { list ->
                            mapOf("statements" to list.map { (id, text, obligatory) -> mapOf("contentId" to id, "shortContent" to text, "content" to text, "obligatory" to obligatory) })
                        },
                    ),
                )
            )
        }
        backend.post("${base}([^/]+)/payment") { _, match ->
            val process = processes[match.groupValues[1]]?.takeIf { it.selectedVariant != null && vehicles.containsKey(it.plate.orEmpty()) }
                ?: return@post backend.json(mapOf("errorKey" to "NO_SELECTED_VARIANT"), 400)
            val transactionId = "AUTO-TX-${process.id}"
            process.transactionId = transactionId
            // the paywall loads the transaction: the chosen variant's premium for the vehicle
            val variant = variants.first { it.first == process.selectedVariant }
            val amount = premium(vehicles.getValue(process.plate.orEmpty()), variant.first)
            backend.payments.transactions[transactionId] = Payments.Transaction(
                listOf(Payments.Item(process.id, "Ubezpieczenie komunikacyjne ${variant.second}", "PZU_AUTO", process.plate.orEmpty(), amount)), backend.payments.accountPayer(),
            )
            backend.json(mapOf("transactionId" to transactionId, "postponedPayment" to false))
        }
    }

    private fun notFound() = backend.json(mapOf("errorKey" to "PROCESS_NOT_FOUND"), 404)

    private fun normalized(plate: String) = plate.replace(" ", "").uppercase(Locale.ROOT)

    /**
     * A variant's yearly premium: the category's base, 10% more for each year of the vehicle's age
     * over ten (at most double), times the variant's coverage factor.
     */
    fun premium(vehicle: Map<String, Any?>, variantId: String): Double {
        val base = basePremiums.getValue(vehicle["category"] as String)
        val age = Year.now().value - (vehicle["productionYear"] as Number).toInt()
        val ageFactor = (1.0 + 0.1 * (age - 10).coerceAtLeast(0)).coerceAtMost(2.0)
        val factor = variants.first { it.first == variantId }.third
        return Math.round(base * ageFactor * factor * 100) / 100.0
    }

    private fun variant(variant: Triple<String, String, Double>, vehicle: Map<String, Any?>, process: Process): Map<String, Any?> {
        val price = premium(vehicle, variant.first)
        return mapOf(
            "id" to variant.first, "name" to variant.second, "selected" to (variant.first == process.selectedVariant),
            "price" to amount(price),
        )
    }

    private fun amount(price: Double) = mapOf(
        "value" to price, "currency" to "PLN",
        "currencyFormatted" to String.format(Locale.forLanguageTag("pl-PL"), "%.2f zł", price),
    )
}
