// The motor insurance (auto) side of the backend stand-in (AutoApiRepository under the REST base
// path): a process per start, the query data the app puts (plate, chosen variant, extra coverages, statements' decisions),
// the extra coverages offered for a known vehicle,
// the statements of the group the app asks for,
// the vehicle found by its registration number among the vehicles held (the registry's data), its
// variants priced from that vehicle and the variant's coverage, and the payment start that hands
// out a transaction for the paywall. It holds everything in memory and answers from what it holds
// and what it is sent.
package backend

import java.time.LocalDate
import java.time.Period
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

        // The buy-offer end: the owner's birth date (it prices the offer), each customised
        // variant's coverages, the chosen payment plan and billing day, the statement groups shown.
        var birthDate: LocalDate? = null
        val customised = ConcurrentHashMap<String, Set<String>>()
        var paymentPlan: String? = null
        var billingDay = 15
        val groupsShown: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** The owner as the process names them (the owners step's data, the quotation's e-mail). */
        val owner = ConcurrentHashMap<String, String>()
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
            // The buy-offer end: the owner's birth date, a customised variant, the payment plan, the quotation to send.
            ((sections["basicCustomerData"] as? Map<*, *>)?.get("birthdate") as? String)?.let { process.birthDate = LocalDate.parse(it.take(10)) }
            (sections["variants"] as? Map<*, *>)?.let { chosen -> customise(process, chosen["id"] as String, chosen["variantUpdates"] as? List<*>) }
            (sections["paymentPlan"] as? Map<*, *>)?.let { plan ->
                if (plans.none { it.first == plan["code"] }) return@route backend.json(mapOf("errorKey" to "UNKNOWN_PAYMENT_PLAN"), 400)
                process.paymentPlan = plan["code"] as String
            }
            listOf(sections["personalData"], (sections["contactAgreementData"] as? Map<*, *>)?.get("ownerContactData")).filterIsInstance<Map<*, *>>().forEach { data ->
                listOf("firstName", "lastName").forEach { key -> (data[key] as? String)?.let { process.owner[key] = it } }
            }
            (sections["saveOffer"] as? Map<*, *>)?.let { offer ->
                val email = offer["emailAddress"] as? String
                if (email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[a-z]{2,}"))) return@route backend.json(mapOf("errorKey" to "INVALID_EMAIL"), 400)
                if (missingAgreements(process, "AUTO_SAVE_FULL").isNotEmpty()) return@route backend.json(mapOf("errorKey" to "STATEMENTS_NOT_ACCEPTED"), 400)
                quotationsSent += email to process.id
                process.owner["email"] = email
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
                        "statements" to (statements[group]?.let { list ->
                            mapOf("statements" to list.map { (id, text, obligatory) -> mapOf("contentId" to id, "shortContent" to text, "content" to text, "obligatory" to obligatory) })
                        } ?: buyOfferStatements(process, group)),
                        "infobox" to vehicle?.let { infobox(process, it) },
                        "paymentPlan" to vehicle?.takeIf { process.selectedVariant != null }?.let { mapOf("paymentRates" to paymentRates(process, it)) },
                    ),
                )
            )
        }
        backend.post("${base}([^/]+)/payment") { _, match ->
            val process = processes[match.groupValues[1]]?.takeIf { it.selectedVariant != null && vehicles.containsKey(it.plate.orEmpty()) }
                ?: return@post backend.json(mapOf("errorKey" to "NO_SELECTED_VARIANT"), 400)
            if (missingAgreements(process, "AUTO_SAVE", "AUTO_STATEMENTS").isNotEmpty()) return@post backend.json(mapOf("errorKey" to "STATEMENTS_NOT_ACCEPTED"), 400)
            val transactionId = "AUTO-TX-${process.id}"
            process.transactionId = transactionId
            // the paywall loads the transaction: the chosen variant's premium for the vehicle
            val variant = variants.first { it.first == process.selectedVariant }
            val amount = firstPayment(process, vehicles.getValue(process.plate.orEmpty()))
            backend.payments.transactions[transactionId] = Payments.Transaction(
                listOf(Payments.Item(process.id, "Ubezpieczenie komunikacyjne ${variant.second}", "PZU_AUTO", process.plate.orEmpty(), amount)),
                payer(process, vehicles.getValue(process.plate.orEmpty())),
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
        val price = price(vehicle, variant.first, process)
        return mapOf(
            "id" to variant.first, "name" to variant.second, "selected" to (variant.first == process.selectedVariant),
            "price" to amount(price),
            "subscriptionPrice" to amount(rounded(price * plans.last().third / 12)),
            "coverages" to coverages.mapIndexed { order, (code, name, _) ->
                val held = code in held(variant.first, process)
                val option = mapOf("code" to code, "name" to name, "type" to "LOGICAL", "readOnly" to (code == "AUTO_OC"), "defaultBooleanValue" to held)
                mapOf(
                    "code" to code, "name" to name, "order" to "$order", "coverageOptions" to listOf(option),
                    "detailedCoverages" to listOf(mapOf("code" to code, "name" to name, "type" to "LOGICAL", "selected" to held, "order" to order)),
                )
            },
        )
    }

    private fun amount(price: Double) = mapOf(
        "value" to price, "currency" to "PLN",
        "valueFormatted" to String.format(Locale.forLanguageTag("pl-PL"), "%,.2f", price), "currencyFormatted" to "zł",
    )

    // The buy-offer end: coverages, customising, the owner's price factor, the summary and payment
    // plans, the statements of the later steps and the quotations sent by e-mail.

    /** The coverages a variant is built of: code, name, share of the premium of OC alone. */
    val coverages = listOf(
        Triple("AUTO_OC", "OC - odpowiedzialność cywilna", 1.0),
        Triple("AUTO_AC", "Autocasco", 1.2),
        Triple("AUTO_ASSISTANCE", "Assistance", 0.3),
        Triple("AUTO_NNW", "NNW - następstwa nieszczęśliwych wypadków", 0.1),
    )

    /** The coverages each variant holds before it is customised (their shares make its factor). */
    private val variantCoverages = mapOf(
        "OC" to setOf("AUTO_OC"), "OC_AC" to setOf("AUTO_OC", "AUTO_AC"), "OC_AC_ASS" to setOf("AUTO_OC", "AUTO_AC", "AUTO_ASSISTANCE"),
    )

    /** The payment plans: code, payment type, what the year costs in it (of the one-off price); instalments a year. */
    val plans = listOf(
        Triple("ONE_TIME", "ONE_TIME_PAYMENT", 1.0), Triple("HALF_YEAR", "HALF_YEAR_PAYMENT", 1.03),
        Triple("QUARTERLY", "QUARTERLY_PAYMENT", 1.05), Triple("SUBSCRIPTION", "SUBSCRIPTION", 1.08),
    )
    private val instalments = mapOf("ONE_TIME" to 1, "HALF_YEAR" to 2, "QUARTERLY" to 4, "SUBSCRIPTION" to 12)

    /** The quotations sent by e-mail: the address and the process. */
    val quotationsSent: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    /** The statements of the buy-offer steps: content id, text, obligatory, section. */
    private val buyOfferStatementGroups = mapOf(
        "AUTO_SAVE_FULL" to listOf(Triple("AUTO_SF_1", "Zgadzam się na przesłanie kalkulacji na podany adres e-mail.", true) to "CONTACT_OFFER_AGREEMENT"),
        "AUTO_SAVE" to listOf(
            Triple("AUTO_S_1", "Potwierdzam, że dane we wniosku są zgodne z prawdą.", true) to null,
            Triple("AUTO_S_2", "Chcę otrzymywać informacje o ofertach.", false) to "RODO_AGREEMENT",
        ),
        "AUTO_STATEMENTS" to listOf(
            Triple("AUTO_F_1", "Zapoznałem się z informacją administratora danych osobowych.", true) to "PERSONAL_DATA_ADMINISTRATOR_INFO",
            Triple("AUTO_F_2", "Otrzymałem OWU i dokument z informacjami o produkcie ubezpieczeniowym.", true) to "OWU",
            Triple("AUTO_F_3", "Zgadzam się na doręczanie dokumentów drogą elektroniczną.", false) to null,
        ),
    )

    fun held(variantId: String, process: Process?): Set<String> = process?.customised?.get(variantId) ?: variantCoverages.getValue(variantId)

    /** The owner's factor: half as much again under 26 years of age. */
    private fun ownerFactor(process: Process?) =
        if (process?.birthDate?.let { Period.between(it, LocalDate.now()).years < 26 } == true) 1.5 else 1.0

    /** A variant's one-off price: its premium with the shares of coverages added or removed by customising, times the owner's factor. */
    fun price(vehicle: Map<String, Any?>, variantId: String, process: Process?): Double {
        val share = { codes: Set<String> -> codes.sumOf { code -> coverages.first { it.first == code }.third } }
        val defaults = variantCoverages.getValue(variantId)
        val held = held(variantId, process)
        return rounded((premium(vehicle, variantId) + premium(vehicle, "OC") * (share(held - defaults) - share(defaults - held))) * ownerFactor(process))
    }

    /** Applies a variant's updates: each coverage's own flag (OC stays). */
    private fun customise(process: Process, variantId: String, updates: List<*>?) {
        if (updates == null) return
        val held = held(variantId, process).toMutableSet()
        updates.filterIsInstance<Map<*, *>>().forEach { update ->
            val code = update["code"] as? String ?: return@forEach
            val own = (update["selectedOptions"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().firstOrNull { it["code"] == code }
            if (code == "AUTO_OC" || coverages.none { it.first == code } || own == null) return@forEach
            if (own["selected"] == true) held += code else held -= code
        }
        process.customised[variantId] = held
    }

    private fun infobox(process: Process, vehicle: Map<String, Any?>) = mapOf(
        "quotationAttributes" to mapOf(
            "offerNumber" to "OF/${process.id}", "vehicleMake" to "${vehicle["make"]} ${vehicle["model"]}",
            "vehicleRegistrationNumber" to process.plate,
        ),
        "variantData" to variants.map { (id, name) ->
            val price = price(vehicle, id, process)
            mapOf(
                "variantId" to id, "packageName" to name,
                "paymentSchemeData" to listOf("ONE_TIME", "SUBSCRIPTION").map { code -> scheme(code, price) },
            )
        },
    )

    private fun scheme(code: String, price: Double): Map<String, Any?> {
        val (_, type, factor) = plans.first { it.first == code }
        val total = rounded(price * factor)
        return mapOf("paymentType" to type, "firstPaymentAmount" to amount(rounded(total / instalments.getValue(code))), "totalAmount" to amount(total))
    }

    /** The chosen variant's payment rates; the subscription is billed on the process's billing day. */
    private fun paymentRates(process: Process, vehicle: Map<String, Any?>): List<Map<String, Any?>> {
        val price = price(vehicle, process.selectedVariant!!, process)
        return plans.map { (code, type) ->
            scheme(code, price) + mapOf(
                "code" to code, "selected" to (code == process.paymentPlan),
                "accountBillingDay" to process.billingDay.takeIf { type == "SUBSCRIPTION" },
                "accountBillingDayChangeable" to (type == "SUBSCRIPTION"), "postponedPaymentDays" to 0,
            )
        }
    }

    /** What the paywall takes: the chosen plan's first payment (the one-off price where none is chosen). */
    private fun firstPayment(process: Process, vehicle: Map<String, Any?>): Double {
        val price = price(vehicle, process.selectedVariant!!, process)
        val code = process.paymentPlan ?: "ONE_TIME"
        return rounded(rounded(price * plans.first { it.first == code }.third) / instalments.getValue(code))
    }

    private fun buyOfferStatements(process: Process, group: String?): Map<String, Any?>? {
        val list = buyOfferStatementGroups[group] ?: return null
        process.groupsShown += group!!
        return mapOf(
            "statements" to list.map { (statement, section) ->
                mapOf("contentId" to statement.first, "shortContent" to statement.second, "content" to statement.second, "obligatory" to statement.third, "section" to section)
            },
            "documents" to listOf(mapOf("id" to "OWU_AUTO", "name" to "OWU_AUTO.pdf")),
        )
    }

    /** The obligatory statements of the groups (those the process was shown) that it has not agreed to. */
    fun missingAgreements(process: Process, vararg groups: String) = groups.filter { it in process.groupsShown }.flatMap { buyOfferStatementGroups.getValue(it) }
        .map { it.first }.filter { it.third && process.agreements[it.first] != "AGREED" }.map { it.first }

    private fun rounded(value: Double) = Math.round(value * 100) / 100.0

    /** The payer: the vehicle's owner as the registry knows them ("owner" of the vehicle), with what the process named. */
    private fun payer(process: Process, vehicle: Map<String, Any?>): Map<String, String> =
        mapOf("payerType" to "PERSON") + (vehicle["owner"] as? Map<*, *>).orEmpty().map { (k, v) -> k.toString() to v.toString() } + process.owner

    init {
        // A plan's instalments: equal parts of its yearly cost, due from today at even intervals.
        backend.get("${base}([^/]+)/payment/plan/([^/]+)") { _, match ->
            val process = processes[match.groupValues[1]] ?: return@get notFound()
            val vehicle = process.plate?.let { vehicles[it] }
            val code = match.groupValues[2]
            if (vehicle == null || process.selectedVariant == null || code !in instalments) return@get notFound()
            val count = instalments.getValue(code)
            val amount = amount(rounded(rounded(price(vehicle, process.selectedVariant!!, process) * plans.first { it.first == code }.third) / count))
            backend.json(mapOf("installments" to (0 until count).map {
                mapOf("amount" to amount, "paymentDueDate" to LocalDate.now().plusMonths(12L / count * it).toString())
            }))
        }
        backend.route("PUT", "${base}([^/]+)/subscription/accountBillingDay") { request, match ->
            val process = processes[match.groupValues[1]] ?: return@route notFound()
            val day = (backend.gson.fromJson(request.body, Map::class.java)["accountBillingDay"] as? Number)?.toInt()
            if (day == null || day !in 1..27) return@route backend.json(mapOf("errorKey" to "INVALID_BILLING_DAY"), 400)
            process.billingDay = day
            StubBackend.Response(204, "")
        }
    }
}
