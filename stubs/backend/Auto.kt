// The motor insurance (auto) side of the backend stand-in (AutoApiRepository under the REST base
// path): a process per start, the query data the app puts (plate, chosen variant, extra coverages, statements' decisions),
// the extra coverages offered for a known vehicle,
// the statements of the group the app asks for,
// the vehicle found by its registration number among the vehicles held (the registry's data), its
// variants priced from that vehicle and the variant's coverage, and the payment start that hands
// out a transaction for the paywall. The vehicle dictionary answers the pickers (years, makes,
// models, fuels, engines, bodies, weights and versions narrowed by the attributes chosen so far, a
// version's equipment); the vehicle data, usage and questionnaire the app puts replace the
// registry's vehicle, and the owners and co-owners it puts are kept on the process (with the banks and leasing
// companies to choose from, and the ones chosen), a discount card checked against the user's cards; the configuration names the product's documents, and the knowledge
// base tells of a variant by its code. It holds everything in memory and answers from what it holds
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
        var postponedPayment = false
        var billingDay = 15
        val groupsShown: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** The vehicle data, usage and questionnaire put (extendedVehicleData), and the promo code. */
        var extended: Map<*, *>? = null
        var promoCode: String? = null
        /** A discount card the verification accepted. */
        var discountCard: String? = null
        /** The owner's and co-owners' personal data, and their contact data with addresses. */
        var personal: Map<*, *>? = null
        var coOwners: Map<*, *>? = null
        var contact: Map<*, *>? = null
    }

    /** One version of the vehicle dictionary: what each picker lists, and its equipment. */
    class Version(
        val category: String, val make: String, val popular: Boolean, val model: String, val years: IntRange, val fuel: String,
        val engine: Triple<Int, Int, Int>, val body: Triple<String, Int, Int>, val name: String, val ecCode: Int,
        val weight: Int? = null, val allowedWeight: Int? = null, val equipment: List<String> = listOf("ABS", "Klimatyzacja", "Radio"),
    )

    val dictionary = listOf(
        Version("CAR", "Toyota", true, "Corolla", 2013..2019, "PETROL", Triple(1598, 132, 97), Triple("Sedan", 4, 5), "1.6 Comfort", 1234),
        Version("CAR", "Toyota", true, "Corolla", 2013..2019, "DIESEL", Triple(1364, 90, 66), Triple("Sedan", 4, 5), "1.4 D-4D Active", 1235),
        Version("CAR", "Toyota", true, "Yaris", 2012..2020, "PETROL", Triple(1329, 99, 73), Triple("Hatchback", 5, 5), "1.33 Premium", 1240),
        Version("CAR", "Skoda", true, "Octavia", 2013..2020, "PETROL", Triple(1395, 150, 110), Triple("Kombi", 5, 5), "1.4 TSI Style", 2001),
        Version("CAR", "Skoda", true, "Octavia", 2013..2020, "DIESEL", Triple(1968, 150, 110), Triple("Kombi", 5, 5), "2.0 TDI Style", 2002),
        Version("CAR", "Fiat", false, "Panda", 2012..2020, "LPG", Triple(1242, 69, 51), Triple("Hatchback", 5, 4), "1.2 Easy", 3001),
        Version("MOTORCYCLE", "Honda", true, "CB500F", 2016..2022, "PETROL", Triple(471, 48, 35), Triple("Naked", 0, 2), "ABS", 5001),
        Version("MOTORCYCLE", "Yamaha", true, "MT-07", 2014..2022, "PETROL", Triple(689, 75, 55), Triple("Naked", 0, 2), "Standard", 5101),
        Version("TRUCK", "Iveco", true, "Daily", 2014..2021, "DIESEL", Triple(2998, 180, 132), Triple("Skrzyniowy", 2, 3), "35C18", 7001, 1100, 3500),
        Version("TRUCK", "Ford", true, "Transit", 2014..2021, "DIESEL", Triple(1995, 130, 96), Triple("Furgon", 4, 3), "2.0 EcoBlue", 7101, 1200, 3500),
    )

    private val fuelNames = mapOf("PETROL" to "Benzyna", "DIESEL" to "Olej napędowy", "LPG" to "Benzyna + LPG", "ELECTRIC" to "Elektryczny")

    /** The dictionaries the usage step offers: body conditions, non-standard uses (with the categories they are for) and value types. */
    private val bodyConditions = listOf("NO_DAMAGE" to "Bez uszkodzeń", "DAMAGE_LTE_1000" to "Uszkodzenia do 1000 zł", "DAMAGE_GT_1000" to "Uszkodzenia powyżej 1000 zł", "VISIBLE_SIGNS_OF_REPAIR" to "Widoczne ślady napraw")
    private val nonStandardUsages = listOf(Triple("TAXI", "Taksówka", listOf("CAR")), Triple("RENTAL", "Wynajem", listOf("CAR", "TRUCK", "MOTORCYCLE")), Triple("DRIVING_SCHOOL", "Nauka jazdy", listOf("CAR", "MOTORCYCLE")), Triple("CARGO_TRANSPORT", "Przewóz rzeczy", listOf("TRUCK")))
    private val valueTypes = listOf("BRUTTO" to "Brutto", "NETTO" to "Netto", "NETTO_PLUS_50_PERCENTAGE" to "Netto + 50% VAT")

    /** The product's documents (general terms, product card, the act on third-party liability) and what the knowledge base tells of each variant. */
    val documents = mapOf("owuUrl" to "https://portal.example/dokumenty/owu-auto.pdf", "productInfoUrl" to "https://portal.example/dokumenty/karta-produktu-auto.pdf", "actUrl" to "https://portal.example/dokumenty/ustawa-oc.pdf")
    val knowledgeBase = mapOf(
        "OC" to "<p>OC chroni Cię, gdy wyrządzisz szkodę innym uczestnikom ruchu.</p>",
        "OC_AC" to "<p>OC i AC: do ochrony OC dochodzi ochrona Twojego pojazdu od uszkodzenia, kradzieży i zniszczenia.</p>",
        "OC_AC_ASS" to "<p>OC, AC i Assistance: do tego holowanie i pomoc na drodze.</p>",
        "AUTO_TPL" to "<p>Ubezpieczenie OC posiadaczy pojazdów mechanicznych jest obowiązkowe.</p>",
    )

    /** The banks a cession goes to and the leasing companies (lessors) the owners' step picks from. */
    val bankLessorDictionary = mapOf(
        "banks" to listOf(mapOf("id" to "PKO", "name" to "PKO Bank Polski"), mapOf("id" to "PEKAO", "name" to "Bank Pekao"), mapOf("id" to "MBANK", "name" to "mBank")),
        "lessors" to listOf(mapOf("id" to "PKO_LEASING", "name" to "PKO Leasing"), mapOf("id" to "MLEASING", "name" to "mLeasing")),
    )

    /** Promo codes the backend takes. */
    val promoCodes = setOf("AUTO10")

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
            backend.json(mapOf("promoCodeEnabled" to true, "discountCardEnabled" to true, "discountCardListEnabled" to true, "saveOfferButtonEnabled" to true) + documents)
        }
        backend.get("${base}configuration/knowledgeBase") { request, _ ->
            val code = request.uri.query?.split("&")?.firstOrNull { it.startsWith("code=") }?.substringAfter("=")
            backend.json(mapOf("value" to knowledgeBase[code]))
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
            (sections["extendedVehicleData"] as? Map<*, *>)?.let { process.extended = it }
            (sections["promoCode"] as? Map<*, *>)?.let { process.promoCode = it["promoCode"] as? String }
            (sections["personalData"] as? Map<*, *>)?.let { process.personal = it }
            (sections["fenbeMexPersonalData"] as? Map<*, *>)?.let { process.coOwners = it }
            (sections["contactAgreementData"] as? Map<*, *>)?.let { put ->
                // kept as the process answers it: the owner and co-owners with their addresses, the vehicle's banks
                fun address(a: Any?) = (a as? Map<*, *>)?.let { m ->
                    listOf("city", "street", "buildingNumber", "flatNumber", "postOffice", "state").associateWith { m[it] } + mapOf("addressType" to m["addressType"], "postalCode" to rule(m["postalCode"]))
                }
                val owner = put["ownerContactData"] as? Map<*, *>
                process.contact = mapOf(
                    "owner" to owner?.let {
                        mapOf("firstName" to rule(it["firstName"]), "lastName" to rule(it["lastName"]), "pesel" to rule(it["pesel"]),
                            "addresses" to (it["addresses"] as? List<*>)?.map(::address), "ofpdgData" to mapOf("regon" to rule(it["regon"])))
                    },
                    "fenbeMex" to (put["fenbeMexContactData"] as? List<*>)?.map { c ->
                        (c as Map<*, *>).let { mapOf("firstName" to rule(it["firstName"]), "lastName" to rule(it["lastName"]), "pesel" to rule(it["pesel"]),
                            "ofpdg" to it["ofpdg"], "ofpdgData" to mapOf("regon" to rule(it["regon"])), "address" to address(it["address"])) }
                    },
                    "vehicle" to put["vehicle"],
                )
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
                process.postponedPayment = plan["selectedPostponedPayment"] == true
            }
            (sections["saveOffer"] as? Map<*, *>)?.let { offer ->
                val email = offer["emailAddress"] as? String
                if (email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[a-z]{2,}"))) return@route backend.json(mapOf("errorKey" to "INVALID_EMAIL"), 400)
                if (missingAgreements(process, "AUTO_SAVE_FULL").isNotEmpty()) return@route backend.json(mapOf("errorKey" to "STATEMENTS_NOT_ACCEPTED"), 400)
                quotationsSent += email to process.id
            }
            StubBackend.Response(204, "")
        }
        backend.post("${base}([^/]+)/queryData") { request, match ->
            val process = processes[match.groupValues[1]] ?: return@post notFound()
            val group = backend.gson.fromJson(request.body, Map::class.java)?.get("statementGroupCode") as? String
            val registered = process.plate?.let { vehicles[it] }
            val vehicle = vehicleOf(process)
            backend.json(
                mapOf(
                    "processStatuses" to listOfNotNull(registered?.let { "CEPIK_DATA_LOADED" }),
                    "sections" to mapOf(
                        "basicVehicleData" to mapOf("registrationNumber" to process.plate),
                        "extendedVehicleData" to extendedVehicleData(process, registered),
                        "promoCode" to process.promoCode?.let { mapOf("promoCode" to it) },
                        "discountCard" to process.discountCard?.let { mapOf("cardNumber" to it) },
                        "personalData" to process.personal?.let { p -> mapOf("firstName" to rule(p["firstName"]), "lastName" to rule(p["lastName"]), "pesel" to rule(p["pesel"])) },
                        "fenbeMexPersonalData" to process.coOwners?.let { c ->
                            mapOf("fenbeMex" to (c["fenbeMex"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
                                mapOf("firstName" to rule(it["firstName"]), "lastName" to rule(it["lastName"]), "pesel" to it["pesel"], "ofpdg" to it["ofpdg"],
                                    "ofpdgData" to mapOf("regon" to rule(it["regon"])), "postalCode" to it["postalCode"])
                            })
                        },
                        "contactAgreementData" to (process.contact ?: registered?.get("owner")?.let { mapOf("owner" to it) })?.plus("bankLessorDictionary" to bankLessorDictionary),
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
        backend.post("${base}([^/]+)/discount/card/verify") { request, match ->
            val process = processes[match.groupValues[1]] ?: return@post notFound()
            val number = backend.discounts.held(request.body)
            if (number != null) process.discountCard = number
            backend.json(mapOf("valid" to (number != null)))
        }
        backend.post("${base}vehiclePicker") { request, _ ->
            val body = backend.gson.fromJson(request.body, Map::class.java)
            val search = body["searchParameters"] as? Map<*, *> ?: emptyMap<String, Any?>()
            fun value(key: String) = (search[key] as? Map<*, *>)?.get("value")?.toString()
            fun properties(key: String) = (search[key] as? Map<*, *>)?.get("properties") as? Map<*, *>
            val matching = dictionary.filter { v ->
                (search["category"] ?: v.category) == v.category &&
                    value("productionYear")?.let { it.toInt() in v.years } != false &&
                    (value("make") ?: v.make) == v.make && (value("model") ?: v.model) == v.model &&
                    (value("fuelType") ?: v.fuel) == v.fuel &&
                    (value("vehicleWeight") ?: "${v.weight}") == "${v.weight}" &&
                    (value("totalAllowedWeight") ?: "${v.allowedWeight}") == "${v.allowedWeight}" &&
                    properties("engine")?.let { it["engineCapacity"] == "${v.engine.first}" && it["horsepower"] == "${v.engine.second}" } != false &&
                    properties("body")?.let { it["bodyType"] == v.body.first && it["doorsCount"] == "${v.body.second}" } != false
            }
            val values = when (body["requestedVehicleAttribute"]) {
                "PRODUCTION_YEAR" -> matching.flatMap { it.years }.distinct().sortedDescending().map { mapOf("value" to "$it") }
                "MAKE" -> matching.distinctBy { it.make }.map { mapOf("value" to it.make, "popular" to it.popular) }
                "MODEL" -> matching.map { it.model }.distinct().map { mapOf("value" to it) }
                "FUEL_TYPE" -> matching.map { it.fuel }.distinct().map { mapOf("value" to fuelNames[it], "fuelTypeCode" to it) }
                "ENGINE" -> matching.map { it.engine }.distinct().map { (capacity, horsepower, kw) ->
                    mapOf("value" to "$capacity", "properties" to mapOf("engineCapacity" to "$capacity", "horsepower" to "$horsepower", "powerKw" to "$kw"))
                }
                "BODY" -> matching.map { it.body }.distinct().map { (type, doors, seats) ->
                    mapOf("value" to type, "properties" to mapOf("bodyType" to type, "doorsCount" to "$doors", "seatsCount" to "$seats"))
                }
                "VERSION" -> matching.map { mapOf("value" to it.name, "ecCode" to it.ecCode) }
                "VEHICLE_WEIGHT" -> matching.mapNotNull { it.weight }.distinct().map { mapOf("value" to "$it") }
                "TOTAL_ALLOWED_WEIGHT" -> matching.mapNotNull { it.allowedWeight }.distinct().map { mapOf("value" to "$it") }
                else -> return@post backend.json(mapOf("errorKey" to "UNKNOWN_ATTRIBUTE"), 400)
            }
            backend.json(mapOf("values" to values))
        }
        backend.post("${base}vehiclePicker/equipment") { request, _ ->
            val ecCode = (backend.gson.fromJson(request.body, Map::class.java)["ecCode"] as? Number)?.toInt()
            dictionary.firstOrNull { it.ecCode == ecCode }?.let { backend.json(it.equipment) } ?: backend.json(mapOf("errorKey" to "UNKNOWN_VERSION"), 404)
        }
        backend.post("${base}validatePromoCode") { request, _ ->
            backend.json(mapOf("valid" to (backend.gson.fromJson(request.body, Map::class.java)["promoCode"] in promoCodes)))
        }
        backend.post("${base}([^/]+)/payment") { _, match ->
            val process = processes[match.groupValues[1]]?.takeIf { it.selectedVariant != null && vehicleOf(it) != null }
                ?: return@post backend.json(mapOf("errorKey" to "NO_SELECTED_VARIANT"), 400)
            if (missingAgreements(process, "AUTO_SAVE", "AUTO_STATEMENTS").isNotEmpty()) return@post backend.json(mapOf("errorKey" to "STATEMENTS_NOT_ACCEPTED"), 400)
            val transactionId = "AUTO-TX-${process.id}"
            process.transactionId = transactionId
            // the paywall loads the transaction: the chosen variant's premium for the vehicle
            val variant = variants.first { it.first == process.selectedVariant }
            val amount = firstPayment(process, vehicleOf(process)!!)
            backend.payments.transactions[transactionId] = Payments.Transaction(
                listOf(Payments.Item(process.id, "Ubezpieczenie komunikacyjne ${variant.second}", "PZU_AUTO", process.plate.orEmpty(), amount)), backend.payments.accountPayer(),
            )
            backend.json(mapOf("transactionId" to transactionId, "postponedPayment" to process.postponedPayment))
        }
    }

    private fun notFound() = backend.json(mapOf("errorKey" to "PROCESS_NOT_FOUND"), 404)

    private fun rule(value: Any?) = mapOf("value" to value)

    /** The vehicle the variants are priced for: the one the app put (its version from the dictionary), else the registry's. */
    private fun vehicleOf(process: Process): Map<String, Any?>? {
        val put = process.extended ?: return process.plate?.let { vehicles[it] }
        val version = dictionary.firstOrNull { it.ecCode == (put["ecCode"] as? Number)?.toInt() }
        val category = put["category"] ?: version?.category ?: return null
        val year = (put["productionYear"] as? Number)?.toInt() ?: return null
        return mapOf("category" to category, "productionYear" to year, "make" to (put["make"] ?: version?.make), "model" to (put["model"] ?: version?.model),
            "fuelType" to version?.let { mapOf("code" to it.fuel, "name" to fuelNames[it.fuel]) },
            "engine" to version?.engine?.let { (c, hp, kw) -> mapOf("capacity" to c, "horsepower" to hp, "powerKw" to kw) },
            "body" to version?.body?.let { (t, d, s) -> mapOf("type" to t, "doorsCount" to d, "seatsCount" to s) },
            "version" to version?.name, "ecCode" to version?.ecCode, "totalMass" to version?.weight, "loadCapacity" to version?.allowedWeight)
    }

    /**
     * The vehicle section: the vehicle, with the dictionaries of the usage step; what the app put
     * (usage, body condition, dates, mileage, VIN, value type, questionnaire answers) comes back
     * chosen.
     */
    private fun extendedVehicleData(process: Process, registered: Map<String, Any?>?): Map<String, Any?> {
        val put = process.extended.orEmpty()
        fun chosen(key: String) = (put[key] as? Map<*, *>)?.get("code")
        val chosenUsages = (put["nonStandardUsages"] as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("code") }
        return vehicleOf(process).orEmpty() + mapOf(
            "bodyConditions" to bodyConditions.map { (code, name) -> mapOf("code" to code, "name" to name, "selected" to (code == chosen("bodyCondition"))) },
            "usages" to listOf("STANDARD" to "Standardowy", "NON_STANDARD" to "Niestandardowy").map { (code, name) -> mapOf("code" to code, "name" to name, "selected" to (code == chosen("usage"))) },
            "nonStandardUsages" to nonStandardUsages.map { (code, name, categories) ->
                mapOf("code" to code, "name" to name, "selected" to (code in chosenUsages), "condition" to mapOf("categories" to categories))
            },
            "valueTypes" to registered?.let {
                valueTypes.map { (code, name) ->
                    mapOf("code" to code, "name" to name, "selected" to (put["valueTypes"] as? List<*>).orEmpty().any { (it as? Map<*, *>)?.let { t -> t["code"] == code && t["selected"] == true } == true })
                }
            },
            "vin" to rule(put["vin"] ?: registered?.get("vin")),
            "lastReadMileageFromCepik" to registered?.get("mileage"),
        ) + listOf("mileage", "policyStartDate", "firstRegistrationDate", "leased", "imported").mapNotNull { key -> put[key]?.let { key to it } } +
            listOfNotNull(put["truck"]?.let { "truck" to rule(it) }, put["currentSteeringWheel"]?.let { "currentSteeringWheel" to rule(it) },
                put["previousSteeringWheel"]?.let { "previousSteeringWheel" to rule(it) })
    }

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

    private fun scheme(code: String, price: Double) =
        mapOf("paymentType" to plans.first { it.first == code }.second, "firstPaymentAmount" to amount(part(price, code)), "totalAmount" to amount(total(price, code)))

    /** What a year costs in the plan [code], from the one-off [price], and each of its equal instalments. */
    private fun total(price: Double, code: String) = rounded(price * plans.first { it.first == code }.third)
    private fun part(price: Double, code: String) = rounded(total(price, code) / instalments.getValue(code))

    /** The chosen variant's payment rates; the subscription is billed on the process's billing day. */
    private fun paymentRates(process: Process, vehicle: Map<String, Any?>): List<Map<String, Any?>> {
        val price = price(vehicle, process.selectedVariant!!, process)
        return plans.map { (code, type) ->
            scheme(code, price) + mapOf(
                "code" to code, "selected" to (code == process.paymentPlan),
                "accountBillingDay" to process.billingDay.takeIf { type == "SUBSCRIPTION" },
                "accountBillingDayChangeable" to (type == "SUBSCRIPTION"), "postponedPaymentDays" to (if (code == "ONE_TIME") 14 else 0),
            )
        }
    }

    /** What the paywall takes: the chosen plan's first payment (the one-off price where none is chosen). */
    private fun firstPayment(process: Process, vehicle: Map<String, Any?>) =
        part(price(vehicle, process.selectedVariant!!, process), process.paymentPlan ?: "ONE_TIME")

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

    init {
        // A plan's instalments: equal parts of its yearly cost, due from today at even intervals.
        backend.get("${base}([^/]+)/payment/plan/([^/]+)") { _, match ->
            val process = processes[match.groupValues[1]] ?: return@get notFound()
            val vehicle = vehicleOf(process)
            val code = match.groupValues[2]
            if (vehicle == null || process.selectedVariant == null || code !in instalments) return@get notFound()
            val count = instalments.getValue(code)
            val amount = amount(part(price(vehicle, process.selectedVariant!!, process), code))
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
