// The home insurance side of the backend stand-in, under the REST base path: the address
// suggestions that the address forms look up (zip code, post office, voivodeship, city, street),
// computed from the small register of addresses it holds; and the purchase (HomeApiRepository):
// a process per start on the path the app chose, its configuration, the statements of the group
// the app asks for, the rules of each form field and the data the app puts. It holds everything
// in memory and answers from what it holds and what it is sent.
package backend

import java.util.concurrent.ConcurrentHashMap

class Home(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/"

    class Place(val zipCode: String, val postOffice: String, val voivodeship: String, val city: String, val streets: List<String>)

    /** The address register: zip codes (written 00-000) with their post office, voivodeship, city and streets. */
    val places = mutableListOf(
        Place("00-950", "Warszawa", "mazowieckie", "Warszawa", listOf("Marszałkowska", "Mokotowska", "Złota")),
        Place("30-001", "Kraków", "małopolskie", "Kraków", listOf("Floriańska", "Długa")),
        Place("05-500", "Piaseczno", "mazowieckie", "Piaseczno", listOf("Puławska", "Kościuszki")),
        Place("05-500", "Piaseczno", "mazowieckie", "Józefosław", listOf("Ogrodowa")),
    )

    class Process(val id: String, val path: String) {
        /** The sections the app put, by name, each as its last PUT sent it. */
        val sections = ConcurrentHashMap<String, Map<*, *>>()
        /** The statements' decisions the app sent, by content id. */
        val agreements = ConcurrentHashMap<String, String>()
        /** The additional buildings added, by their ids. */
        val buildings = ConcurrentHashMap<Long, Map<*, *>>()
        /** A discount card the verification accepted. */
        var discountCard: String? = null
        /** The chosen variant, its payment type and the coverages switched on or off on it, by code. */
        var selectedVariant: String? = null
        var paymentType: String? = null
        val customized = ConcurrentHashMap<String, Boolean>()
        /** The payment plan chosen, the e-mail a quotation went to, and the payment started. */
        var paymentPlan: String? = null
        val quotationsSent: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
        var transactionId: String? = null
    }

    val processes = ConcurrentHashMap<String, Process>()

    /** The statements of each group: content id, text, obligatory. */
    val statements = mapOf(
        "HOME_WELCOME" to listOf(Triple("HOME_W_1", "Oświadczam, że zapoznałem się z informacją o przetwarzaniu danych osobowych.", true)),
        "HOME_SAVE" to listOf(Triple("HOME_S_1", "Zgadzam się na kontakt w sprawie ubezpieczenia.", false)),
        "HOME_SAVE_FULL" to listOf(Triple("HOME_SF_1", "Chcę otrzymać kalkulację na adres e-mail.", true)),
        "HOME_STATEMENTS" to listOf(Triple("HOME_ST_1", "Zapoznałem się z ogólnymi warunkami ubezpieczenia i je akceptuję.", true)),
    )

    init {
        val process = "/api/priv/customerapp/v1/product/home/process/"
        backend.post("${process}start") { request, _ ->
            val path = backend.gson.fromJson(request.body, Map::class.java)?.get("processType") as? String
                ?: return@post backend.json(mapOf("errorKey" to "NO_PATH"), 400)
            val started = Process("HOME-${processes.size + 1}", path).also { processes[it.id] = it }
            backend.json(mapOf("processInstanceId" to started.id))
        }
        backend.get("$process([^/]+)/configuration") { _, match ->
            processes[match.groupValues[1]] ?: return@get notFound()
            backend.json(mapOf("saveOfferButtonEnabled" to true, "discountCardEnabled" to true, "discountCardListEnabled" to true, "email" to "dom@insurer.example"))
        }
        backend.route("PUT", "$process([^/]+)/queryData") { request, match ->
            val home = processes[match.groupValues[1]] ?: return@route notFound()
            val sections = backend.gson.fromJson(request.body, Map::class.java)["sections"] as? Map<*, *> ?: emptyMap<String, Any?>()
            (sections["additionalBuildings"] as? Map<*, *>)?.get("additionalBuilding")?.let { building ->
                building as Map<*, *>
                // A business's building must be secured; others are refused here.
                if (building["businessActivityInProperty"] == true && building["meetsSafetyRequirements"] != true) {
                    return@route backend.json(mapOf("errorKey" to "ADDITIONAL_BUILDINGS_VERIFICATION_FAILURE"), 400)
                }
                home.buildings[(home.buildings.keys.maxOrNull() ?: 0) + 1] = building
            }
            (sections["variants"] as? Map<*, *>)?.let { chosen ->
                val id = chosen["id"] as? String
                if (variantNames.none { it.first == id }) return@route backend.json(mapOf("errorKey" to "UNKNOWN_VARIANT"), 400)
                if (id != home.selectedVariant) home.customized.clear()
                home.selectedVariant = id
                home.paymentType = chosen["paymentType"] as? String
                (chosen["variantUpdates"] as? List<*>).orEmpty().forEach { update ->
                    update as Map<*, *>
                    val flag = (update["selectedOptions"] as? List<*>).orEmpty().map { it as Map<*, *> }.firstOrNull { it["code"] == update["code"] }
                    home.customized[update["code"] as String] = flag?.get("selected") == true
                }
            }
            (sections["paymentPlan"] as? Map<*, *>)?.let { home.paymentPlan = it["code"] as? String }
            ((sections["saveOffer"] as? Map<*, *>)?.get("emailAddress") as? String)?.let { home.quotationsSent.add(it) }
            sections.forEach { (name, section) -> if (section is Map<*, *> && name != "additionalBuildings") home.sections[name.toString()] = section }
            ((sections["statements"] as? Map<*, *>)?.get("agreements") as? List<*>).orEmpty().forEach {
                val agreement = it as? Map<*, *> ?: return@forEach
                home.agreements[agreement["contentId"] as? String ?: return@forEach] = agreement["decision"].toString()
            }
            backend.json(mapOf<String, Any>())
        }
        backend.post("$process([^/]+)/queryData") { request, match ->
            val home = processes[match.groupValues[1]] ?: return@post notFound()
            val group = backend.gson.fromJson(request.body, Map::class.java)?.get("statementGroupCode") as? String
            backend.json(mapOf("selectedHomePathCode" to home.path, "sections" to sections(home, group)))
        }
        backend.post("$process([^/]+)/removeAdditionalBuilding") { request, match ->
            val home = processes[match.groupValues[1]] ?: return@post notFound()
            (backend.gson.fromJson(request.body, Map::class.java)["buildings"] as? List<*>).orEmpty().forEach {
                home.buildings.remove(((it as Map<*, *>)["additionalBuildingId"] as? Number)?.toLong())
            }
            backend.json(mapOf<String, Any>())
        }
        backend.post("${base}product/home/([^/]+)/payment") { _, match ->
            val home = processes[match.groupValues[1]] ?: return@post notFound()
            val variant = home.selectedVariant ?: return@post backend.json(mapOf("errorKey" to "NO_SELECTED_VARIANT"), 400)
            // Every obligatory statement of the purchase must be accepted.
            if (statements.getValue("HOME_STATEMENTS").any { it.third && home.agreements[it.first] != "AGREED" }) {
                return@post backend.json(mapOf("errorKey" to "STATEMENTS_NOT_ACCEPTED"), 400)
            }
            val transactionId = "HOME-TX-${home.id}"
            home.transactionId = transactionId
            val name = variantNames.first { it.first == variant }.second
            backend.payments.transactions[transactionId] = Payments.Transaction(
                listOf(Payments.Item(home.id, "Ubezpieczenie nieruchomości $name", "PZU_DOM", home.id, premium(home, variant).let { if (home.paymentPlan == "HALF") halfYearPart(it) else it })), backend.payments.accountPayer(),
            )
            backend.json(mapOf("transactionId" to transactionId, "postponedPayment" to false))
        }
        // The half-yearly plan's instalments (the one plan paid in parts): two of its first payment, half a year apart from today.
        backend.get("${base}product/home/([^/]+)/paymentPlan/HALF") { _, match ->
            val home = processes[match.groupValues[1]] ?: return@get notFound()
            val variant = home.selectedVariant ?: return@get notFound()
            backend.json(mapOf("installments" to (0..1).map { mapOf("amount" to amount(halfYearPart(premium(home, variant))), "paymentDueDate" to java.time.LocalDate.now().plusMonths(6L * it).toString()) }))
        }
        backend.post("${base}product/home/([^/]+)/discount/card/verify") { request, match ->
            val home = processes[match.groupValues[1]] ?: return@post notFound()
            val number = backend.discounts.held(request.body)
            if (number != null) home.discountCard = number
            backend.json(mapOf("valid" to (number != null)))
        }
        backend.get("${base}location/suggestions") { r, _ ->
            val query = query(r.uri.rawQuery)
            val input = query["input"].orEmpty()
            // The form sends the zip code's digits written out (12-345) or, while typing, its first digits.
            val zip = query["postcode"]?.filter(Char::isDigit)
            val matching = places.filter { place ->
                (zip.isNullOrEmpty() || place.zipCode.filter(Char::isDigit) == zip) &&
                    (query["city"] == null || place.city == query["city"])
            }
            fun List<String>.narrowed() = distinct().filter { it.startsWith(input, ignoreCase = true) }
            backend.json(
                when (query["type"]) {
                    "postcode" -> mapOf("codes" to places.map { it.zipCode }.distinct().filter { it.filter(Char::isDigit).startsWith(input.filter(Char::isDigit)) })
                    "post-office" -> mapOf("postCodes" to matching.map { it.postOffice }.narrowed())
                    "voivodeship" -> mapOf("voivodeships" to matching.map { it.voivodeship }.distinct())
                    "city" -> mapOf("cities" to matching.map { it.city }.narrowed())
                    "street" -> mapOf("streets" to matching.flatMap { it.streets }.narrowed())
                    else -> mapOf<String, Any>()
                }
            )
        }
    }

    private fun notFound() = backend.json(mapOf("errorKey" to "PROCESS_NOT_FOUND"), 404)

    private fun section(home: Process, name: String) = home.sections[name].orEmpty()

    /** The sections of the process: what was put, the rules of each field on its path, and the statements of [group]. */
    private fun sections(home: Process, group: String?): Map<String, Any?> {
        val basicHome = section(home, "basicHomeData")
        val extended = section(home, "extendedHomeData")
        val apartment = home.path.startsWith("APARTMENT")
        return mapOf(
            "basicCustomerData" to mapOf(
                "pesel" to mapOf("value" to section(home, "basicCustomerData")["pesel"], "minAge" to 18, "maxAge" to 100),
                "phoneNumber" to section(home, "basicCustomerData")["phoneNumber"],
            ),
            "basicHomeData" to mapOf(
                "address" to basicHome["address"],
                // The app counts days in Warsaw's time (app.util5.LocaleSettings).
                "policyStartDate" to mapOf("value" to (basicHome["policyStartDate"] ?: java.time.LocalDate.now(java.time.ZoneId.of("Europe/Warsaw")).plusDays(1).toString()), "minOffsetDays" to 1, "maxOffsetDays" to 90),
                "houseInhabitedAtLeastNineMonths" to basicHome["houseInhabitedAtLeastNineMonths"],
                "businessActivityInProperty" to basicHome["businessActivityInProperty"],
                "meetsSafetyRequirements" to basicHome["meetsSafetyRequirements"],
            ),
            "extendedHomeData" to mapOf(
                "area" to mapOf("value" to (extended["area"] as? Number)?.toInt(), "minValue" to if (apartment) 15 else 30, "maxValue" to if (apartment) 300 else 600),
                "constructionYear" to mapOf("value" to (extended["constructionYear"] as? Number)?.toInt(), "minValue" to 1900, "maxValue" to java.time.Year.now().value),
                "propertyValue" to mapOf("value" to (extended["propertyValue"] as? Number)?.toInt(), "minValue" to 50_000, "maxValue" to 5_000_000),
                "floors" to if (apartment) floors.map { (type, name) -> mapOf("floorType" to type, "floorNameFormatted" to name, "selected" to (extended["floorType"] == type)) } else null,
            ),
            "additionalBuildings" to mapOf(
                "inConstructionDefaultValue" to false, "flammableDefaultValue" to false, "meetsSafetyRequirementsDefaultValue" to true,
                "areaRule" to mapOf("minValue" to 5, "maxValue" to 200),
                "constructionYearRule" to mapOf("minValue" to 1900, "maxValue" to java.time.Year.now().value),
                "propertyValueRule" to mapOf("minValue" to 5_000, "maxValue" to 500_000),
                "additionalBuildings" to home.buildings.toSortedMap().map { (id, building) ->
                    mapOf("buildingId" to id, "nameFormatted" to "Budynek $id", "businessActivityInProperty" to building["businessActivityInProperty"],
                        "flammable" to building["flammable"], "area" to (building["area"] as? Number)?.toInt(),
                        "constructionYear" to (building["constructionYear"] as? Number)?.toInt(), "propertyValue" to (building["propertyValue"] as? Number)?.toInt(),
                        "inConstruction" to building["inConstruction"], "meetsSafetyRequirements" to building["meetsSafetyRequirements"])
                },
            ),
            // Only the variants that insure something on this path are offered (a tenant has no walls to insure).
            "variants" to if (extended.isEmpty()) null else mapOf("variants" to variantNames.filter { premium(home, it.first) > 0 }.map { (id, name) -> variant(home, id, name) }),
            "infobox" to if (extended.isEmpty()) null else mapOf(
                "quotationAttributes" to mapOf("offerNumber" to "OF-${home.id}", "propertyAddress" to basicHome["address"]),
                "variantData" to variantNames.map { (id, name) ->
                    val price = premium(home, id)
                    mapOf("variantId" to id, "packageName" to name, "paymentSchemeData" to listOf(
                        mapOf("paymentType" to "ONE_TIME_PAYMENT", "totalAmount" to amount(price)),
                        mapOf("paymentType" to "SUBSCRIPTION", "firstPaymentAmount" to amount(monthly(price)), "installment" to amount(monthly(price)), "totalAmount" to amount(monthly(price) * 12)),
                    ))
                },
            ),
            "paymentPlan" to home.selectedVariant?.let { id ->
                val price = premium(home, id)
                mapOf("emailAddress" to mapOf("value" to "ala.nowak@example.pl"), "paymentRates" to listOf(
                    mapOf("code" to "ONE", "paymentType" to "ONE_TIME_PAYMENT", "selected" to (home.paymentPlan != "HALF"), "totalAmount" to amount(price), "firstPaymentAmount" to amount(price)),
                    mapOf("code" to "HALF", "paymentType" to "HALF_YEAR_PAYMENT", "selected" to (home.paymentPlan == "HALF"), "totalAmount" to amount(price * 1.02), "firstPaymentAmount" to amount(halfYearPart(price))),
                ))
            },
            "statements" to statements[group]?.let { list ->
                mapOf("statements" to list.map { (id, text, obligatory) -> mapOf("contentId" to id, "shortContent" to text, "content" to text, "obligatory" to obligatory) })
            },
        )
    }

    /** The variants on offer: id and name, each taking in more coverages than the one before. */
    val variantNames = listOf("1" to "Mini", "2" to "Optimum", "3" to "Komfort")

    /** The coverages: code, name and the variants that hold them. */
    private val coverages = listOf(
        Triple("P1_BUILDING", "Mury i stałe elementy", setOf("1", "2", "3")),
        Triple("P1_MAIN_MOVABLES", "Ruchomości domowe", setOf("2", "3")),
        Triple("P1_ASSISTANCE", "Assistance domowy", setOf("2", "3")),
        Triple("P1_LIABILITY", "OC w życiu prywatnym", setOf("3")),
        Triple("P1_ADDITIONAL_BUILDINGS", "Budynki dodatkowe", setOf("1", "2", "3")),
    )

    private fun number(home: Process, section: String, field: String) = (home.sections[section]?.get(field) as? Number)?.toDouble()

    /**
     * A coverage's yearly premium: the walls from the property's value (its rate by the kind of
     * property, raised half a percent for each year of the building's age, at most by half), the
     * movables from the area, the additional buildings from their values; assistance and liability
     * are fixed. Null where the process holds nothing to insure under it.
     */
    private fun coveragePremium(home: Process, code: String): Double? {
        val age = java.time.Year.now().value - (number(home, "extendedHomeData", "constructionYear") ?: java.time.Year.now().value.toDouble())
        val ageFactor = (1 + 0.005 * age).coerceAtMost(1.5)
        val rate = when {
            home.path == "SUMMER_HOUSE" -> 0.0015
            home.path.startsWith("APARTMENT") -> 0.0007
            home.path.contains("IN_CONSTRUCTION") -> 0.0008
            home.path.startsWith("NONRESIDENTIAL") -> 0.0012
            else -> 0.0010
        }
        return when (code) {
            "P1_BUILDING" -> number(home, "extendedHomeData", "propertyValue")?.let { it * rate * ageFactor }
            "P1_MAIN_MOVABLES" -> number(home, "extendedHomeData", "area")?.let { it * 1.2 }
            "P1_ASSISTANCE" -> 40.0
            "P1_LIABILITY" -> 60.0
            else -> home.buildings.values.sumOf { (it["propertyValue"] as Number).toDouble() }.takeIf { it > 0 }?.let { it * 0.0012 }
        }
    }

    /** Whether [code] is on in [variant]: as the variant holds it, unless customised on the chosen variant. */
    private fun isOn(home: Process, variant: String, code: String) =
        (home.customized[code].takeIf { variant == home.selectedVariant } ?: (variant in coverages.first { it.first == code }.third)) &&
            coveragePremium(home, code) != null

    /** The variant's yearly premium: the sum of its coverages that are on. */
    fun premium(home: Process, variant: String) =
        Math.round(coverages.filter { isOn(home, variant, it.first) }.sumOf { coveragePremium(home, it.first)!! } * 100) / 100.0

    private fun monthly(price: Double) = Math.round(price / 12 * 100) / 100.0

    private fun variant(home: Process, id: String, name: String): Map<String, Any?> {
        val price = premium(home, id)
        return mapOf(
            "id" to id, "name" to name, "selected" to (id == home.selectedVariant), "price" to amount(price), "subscriptionPrice" to amount(monthly(price)),
            "coverages" to coverages.filter { coveragePremium(home, it.first) != null }.mapIndexed { order, (code, coverageName, _) ->
                val on = isOn(home, id, code)
                mapOf(
                    "code" to code, "name" to coverageName, "order" to order.toString(),
                    "coverageOptions" to listOf(mapOf("code" to code, "name" to coverageName, "type" to "LOGICAL", "readOnly" to (code == "P1_BUILDING"),
                        "defaultBooleanValue" to on, "shortDescription" to String.format(java.util.Locale.forLanguageTag("pl-PL"), "%.2f zł rocznie", coveragePremium(home, code)))),
                    "detailedCoverages" to listOf(mapOf("code" to code, "name" to coverageName, "type" to "LOGICAL", "selected" to on)),
                )
            },
        )
    }

    /** One of the half-yearly plan's two instalments: half of its cost (the one-off price and 2%), to the grosz. */
    fun halfYearPart(price: Double) = Math.round(price * 51) / 100.0

    private fun amount(price: Double) = mapOf(
        "value" to price, "currency" to "PLN", "currencyFormatted" to "zł",
        "valueFormatted" to String.format(java.util.Locale.forLanguageTag("pl-PL"), "%.2f", price),
    )

    /** The floors an apartment may be on. */
    private val floors = listOf("GROUND" to "Parter", "MIDDLE" to "Piętro pośrednie", "LAST" to "Ostatnie piętro")

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }.associate {
        val (key, value) = it.split('=', limit = 2)
        key to java.net.URLDecoder.decode(value, Charsets.UTF_8)
    }
}
