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
        backend.post("${base}product/home/([^/]+)/discount/card/verify") { request, match ->
            val home = processes[match.groupValues[1]] ?: return@post notFound()
            val number = backend.gson.fromJson(request.body, Map::class.java)["discountCardNumber"] as? String
            val valid = backend.discounts.cards.any { it["cardNumber"] == number }
            if (valid) home.discountCard = number
            backend.json(mapOf("valid" to valid))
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
                "policyStartDate" to mapOf("value" to (basicHome["policyStartDate"] ?: java.time.LocalDate.now().plusDays(1).toString()), "minOffsetDays" to 1, "maxOffsetDays" to 90),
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
            "statements" to statements[group]?.let { list ->
                mapOf("statements" to list.map { (id, text, obligatory) -> mapOf("contentId" to id, "shortContent" to text, "content" to text, "obligatory" to obligatory) })
            },
        )
    }

    /** The floors an apartment may be on. */
    private val floors = listOf("GROUND" to "Parter", "MIDDLE" to "Piętro pośrednie", "LAST" to "Ostatnie piętro")

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }.associate {
        val (key, value) = it.split('=', limit = 2)
        key to java.net.URLDecoder.decode(value, Charsets.UTF_8)
    }
}
