// The health module's side of the backend stand-in (HealthApi under the REST base path): the
// user's health settings (MainApi health/settings: the user's and children's ids, the links that book and buy visits and packages, open a visit's details, the documents' and claim forms' portal pages; the empty packets card), the
// medical packages on sale and the codes of those the user already holds (the user's packets), the
// booked visits and refund claims of the user and the user's children. It holds them in memory (tests change them), offers each
// package the user doesn't hold yet, lists the visits and claims of the persons a request names and cancels
// a visit by its cancel id. The visit booking (HealthBooking, below) finds services, places,
// facilities and slots, and books visits into the visits kept here.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class Health(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/"

    /**
     * The user's health settings, as HealthSettingsResponse names their fields (full names in
     * Base64, as the app decodes them; addresses: the correspondence one, type K).
     */
    val settings: MutableMap<String, Any> = ConcurrentHashMap(
        mapOf(
            "cengurId" to "P1", "fullName" to b64("Jan Kowalski"), "firstName" to "Jan", "lastName" to "Kowalski", "pesel" to "80010112345",
            "birthDate" to "1980-01-01", "phoneNumber" to "600100200", "email" to "jan@example.pl", "containsHealthInsurance" to true,
            "children" to listOf(mapOf("cengurId" to "P2", "fullName" to b64("Ola Kowalska"), "firstName" to "Ola", "lastName" to "Kowalska",
                "pesel" to "15210154321", "birthDate" to "2015-01-01")),
            "addresses" to listOf(mapOf("addressType" to "K", "postalCode" to "02-512", "postOffice" to "Warszawa", "city" to "Warszawa",
                "street" to "Puławska", "buildingNumber" to "15", "flatNumber" to "4", "countryCode" to "PL", "countryName" to "POLSKA")),
            "packets" to mapOf("mainLabel" to "Nie masz jeszcze pakietu medycznego", "description" to "Pakiet medyczny daje dostęp do wizyt i badań."),
            "defaultCitiesSuggestions" to listOf(mapOf("id" to "WAW", "code" to "WAW", "name" to "Warszawa"), mapOf("id" to "KRK", "code" to "KRK", "name" to "Kraków")),
            "links" to listOf(
                "MEDICAL_EXAM_APPOINTMENT_v3" to "Umów badanie", "TELEMEDICINE_APPOINTMENT_v3" to "Umów teleporadę",
                "CONSULTATION_APPOINTMENT_v3" to "Umów konsultację", "MEDICAL_EXAM_BUY_v3" to "Kup badanie",
                "TELEMEDICINE_BUY_v3" to "Kup teleporadę", "CONSULTATION_BUY_v3" to "Kup konsultację", "MEDICAL_PACKAGE" to "Pakiety medyczne",
                "LABORATORY_APPOINTMENT" to "Umów badanie laboratoryjne", "MEDICAL_EXAM_APPOINTMENT" to "Umów badanie diagnostyczne",
                "LABORATORY_BUY" to "Kup badanie laboratoryjne", "MEDICAL_EXAM_BUY" to "Kup badanie diagnostyczne",
                "VISITS_LIST" to "Wszystkie", "VISIT_DETAILS" to "Szczegóły", "MEDICAL_PACKAGE_ACTIVATE" to "Aktywuj pakiet", "MEDICAL_PACKAGE_LIST" to "Poznaj pakiety",
                "REPAYMENT_FORM" to "Zwrot kosztów", "REFUND_FORM" to "Refundacja", "REFUND_AND_REPAYMENT_LIST" to "Wszystkie",
                "HEALTH_DOCUMENTS_TEST_RESULTS" to "Wyniki badań", "HEALTH_DOCUMENTS_RECOMMENDATIONS" to "Zalecenia",
                "HEALTH_DOCUMENTS_REFERRALS" to "Skierowania", "HEALTH_DOCUMENTS_PRESCRIPTIONS" to "Recepty",
            ).map { (key, label) ->
                mapOf("key" to key, "label" to label, "link" to "https://portal.example/health/" + key.lowercase(), "linkType" to "IN_APP", "isVisible" to true)
            },
        )
    )

    fun b64(text: String): String = java.util.Base64.getEncoder().encodeToString(text.toByteArray())

    /** The packages on sale, as PacketOption names their fields (iconKey: a PacketKey name). */
    val packagesOnSale: MutableList<Map<String, String>> = CopyOnWriteArrayList(
        listOf(
            option("KARD", "Wracaj do zdrowia - kardiologia", "KARDIOLOGIA"),
            option("ZK", "Zdrowa kobieta", "ZDROWA_KOBIETA"),
            option("ZM", "Zdrowy mężczyzna", "ZDROWY_MEZCZYZNA"),
        )
    )

    /** The package codes the user holds. */
    val heldPackages: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The booked visits, as HealthVisit names their fields; each is a person's (cengurId). */
    val visits: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** The period the visits list covers. */
    var visitsFrom = "2026-01-01"
    var visitsTo = "2026-12-31"

    fun visit(id: String, cengurId: String, description: String, dateTime: String, serviceType: String = "CONSULTATION") =
        mapOf(
            "visitId" to id, "mobileVisitId" to "m$id", "description" to description, "cengurId" to cengurId,
            "visitDateTime" to dateTime, "status" to "APPOINTMENT", "canCancel" to true, "cancelId" to "c$id", "serviceType" to serviceType,
        )

    /** The refund claims, as HealthRefund names their fields, each with its person's cengurId. */
    val refunds: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    fun option(code: String, name: String, iconKey: String) =
        mapOf("packageCode" to code, "packageName" to name, "iconKey" to iconKey)

    init {
        backend.get("${base}health/settings") { _, _ -> backend.json(settings) }
        backend.get("${base}health/medicalPackage") { _, _ ->
            backend.json(mapOf("packets" to packagesOnSale.filter { it["packageCode"] !in heldPackages }))
        }
        backend.get("${base}health/packets") { _, _ ->
            backend.json(mapOf("packets" to packagesOnSale.filter { it["packageCode"] in heldPackages }.map {
                mapOf("packetId" to it["packageCode"], "name" to it["packageName"], "status" to "ACTIVE")
            }))
        }
        backend.get("${base}health/visits") { r, _ ->
            backend.json(mapOf("visits" to visits.filter { it["cengurId"] in persons(r) }, "startDate" to visitsFrom, "endDate" to visitsTo))
        }
        backend.get("${base}health/refunds") { r, _ -> backend.json(mapOf("refunds" to refunds.filter { it["cengurId"] in persons(r) })) }
        backend.route("PUT", "${base}health/cancelVisit") { r, _ ->
            val cancelId = JsonParser.parseString(r.body).asJsonObject["cancelId"]?.asString
            val visit = visits.firstOrNull { it["cancelId"] == cancelId && it["canCancel"] == true }
            if (visit != null && visits.remove(visit)) backend.json(mapOf("cancelled" to cancelId)) else backend.json(mapOf("errorKey" to "VISIT_NOT_FOUND"), 404)
        }
    }

    /** The visit booking's side: services, places, facilities and slots; it books into visits. */
    val booking = HealthBooking(backend, this)

    /** The cengurIds of the persons header (HealthRequestHeaders' JSON). */
    private fun persons(r: StubBackend.Request) =
        JsonParser.parseString(r.headers["Persons"] ?: "[]").asJsonArray.map { it.asJsonObject["cengurId"].asString }
}

/**
 * The visit booking side of the health stand-in (health/views/visit): the services on offer, the
 * places, the facilities with the services they give and their doctors' weekly hours, the
 * referring doctors' specializations and facilities, the discount codes. It computes from them: the
 * patient's contracts (the insured persons of the health settings; held packages cover their
 * services in full), the facilities found by service and place with their prices, a facility's free
 * slots day by day (weekdays, 8:00 to 14:00, none past nor booked), and it books: a booked slot
 * answers 409 to the next booking, the visit joins Health.visits (the visits tab), a visit with a
 * fee gets a draft transaction that the invoice step hands to the paywall (unpaid, as every one
 * here), a patient with no register id gets one. A correspondence address change is confirmed with
 * smsCode.
 */
class HealthBooking(private val backend: StubBackend, private val health: Health) {

    private val base = "/api/priv/customerapp/v1/health/"

    class Service(val code: String, val name: String, val type: String, val price: Double, val referral: Boolean = false, val telemedicine: String? = null)

    class Facility(
        val code: String, val name: String, val place: String?, val street: String, val zip: String, val city: String,
        val services: List<String>, val doctors: List<String>, val reservation: String = "ONLINE", val diagnostic: Boolean = false,
    )

    val services: MutableList<Service> = CopyOnWriteArrayList(
        listOf(
            Service("INT", "Internista", "CONSULTATION", 150.0, telemedicine = "TINT"),
            Service("KAR", "Kardiolog", "CONSULTATION", 220.0, referral = true),
            Service("DER", "Dermatolog", "CONSULTATION", 200.0, telemedicine = "TDER"),
            Service("TINT", "Teleporada – internista", "TELEMEDICINE", 90.0),
            Service("TDER", "Teleporada – dermatolog", "TELEMEDICINE", 120.0),
            Service("USG", "USG jamy brzusznej", "OTHER", 180.0, referral = true),
            Service("EKG", "EKG spoczynkowe", "OTHER", 60.0),
            Service("MORF", "Morfologia krwi", "LABORATORY", 25.0),
            Service("GLU", "Glukoza", "LABORATORY", 15.0),
            Service("TSH", "TSH", "LABORATORY", 35.0),
        )
    )

    /** The places, as HealthLocation names their fields (code: the facilities' place). */
    val places: MutableList<Map<String, String>> = CopyOnWriteArrayList(
        listOf("WAW" to "Warszawa", "KRK" to "Kraków", "GDA" to "Gdańsk", "WRO" to "Wrocław", "POZ" to "Poznań")
            .map { (code, name) -> mapOf("id" to code, "code" to code, "name" to name, "melvovo" to name) }
    )

    val facilities: MutableList<Facility> = CopyOnWriteArrayList(
        listOf(
            Facility("F1", "Centrum Medyczne Mokotów", "WAW", "ul. Puławska 10", "02-512", "Warszawa",
                listOf("INT", "KAR", "DER", "USG", "EKG"), listOf("lek. Anna Nowak", "lek. Piotr Zieliński")),
            Facility("F2", "Przychodnia Śródmieście", "WAW", "ul. Marszałkowska 50", "00-001", "Warszawa",
                listOf("INT", "KAR", "DER"), listOf("lek. Maria Wiśniewska", "dr Tomasz Lewandowski")),
            Facility("F3", "Klinika Wola", "WAW", "ul. Wolska 20", "01-201", "Warszawa", listOf("INT", "USG", "EKG"), emptyList(), "CONSULTANT"),
            Facility("F4", "Centrum Medyczne Kazimierz", "KRK", "ul. Starowiślna 8", "31-032", "Kraków",
                listOf("INT", "KAR", "USG", "EKG"), listOf("lek. Jan Mazur")),
            Facility("L1", "Laboratorium Mokotów", "WAW", "ul. Puławska 12", "02-512", "Warszawa", listOf("MORF", "GLU", "TSH"), emptyList(), diagnostic = true),
            Facility("L2", "Punkt pobrań Śródmieście", "WAW", "ul. Chmielna 5", "00-021", "Warszawa", listOf("MORF", "GLU"), emptyList(), diagnostic = true),
            Facility("L3", "Laboratorium Kraków", "KRK", "ul. Długa 3", "31-146", "Kraków", listOf("MORF", "GLU", "TSH"), emptyList(), diagnostic = true),
            Facility("T1", "Centrum Teleporad", null, "ul. Prosta 1", "00-838", "Warszawa", listOf("TINT", "TDER"), listOf("lek. Ewa Kaczmarek", "lek. Adam Wójcik")),
        )
    )

    /** The hours of a facility's day; doctors take them in turn. */
    val hours = listOf("08:00", "09:30", "11:00", "12:30", "14:00")

    /** The specializations of referring doctors: code -> name, and the services each may refer to. */
    val specializations = linkedMapOf("LR" to "Lekarz rodzinny", "INT" to "Internista", "GIN" to "Ginekolog", "KAR" to "Kardiolog")
    val referringFor = mapOf("KAR" to listOf("LR", "INT"), "USG" to listOf("LR", "INT", "GIN"))

    /** The facilities whose doctors of a specialization issue referrals. */
    val referringFacilities = mapOf("LR" to listOf("F1", "F2", "F3"), "INT" to listOf("F1", "F2", "F4"), "GIN" to listOf("F1"), "KAR" to listOf("F1", "F4"))

    /** The services each medical package (Health.heldPackages) covers in full. */
    val packageServices = mapOf("KARD" to listOf("KAR", "EKG"), "ZK" to listOf("USG", "MORF", "TSH"), "ZM" to listOf("USG", "GLU", "EKG"))

    /** Discount codes and their percent. */
    val discountCodes: MutableMap<String, Int> = ConcurrentHashMap(mapOf("ZDROWIE10" to 10))

    /** The slots booked (their visitId). */
    val bookedSlots: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Attachments uploaded, by visit: their names. */
    val attachments = ConcurrentHashMap<String, MutableList<String>>()

    /** The SMS code that confirms a correspondence address change, and the changes waiting for it (task id -> address). */
    var smsCode = "123456"
    val pendingAddresses = ConcurrentHashMap<String, Map<String, Any?>>()

    private val ids = AtomicInteger()

    init {
        backend.get("${base}medicalServices") { r, _ ->
            val type = param(r, "type")
            val offered = services.filter { type == null || it.type == type }.map(::serviceJson)
            backend.json(mapOf("services" to offered, "suggestions" to offered.take(2)))
        }
        backend.post("${base}medicalContracts") { r, _ ->
            val body = body(r)
            backend.json(mapOf("matchingRuleCode" to RULE, "availableMedicalContracts" to contracts(body.str("cengurId"), body.list("procedures").map { it.asString })))
        }
        backend.get("${base}locations") { r, _ ->
            val typed = param(r, "query").orEmpty().lowercase()
            backend.json(places.filter { it.getValue("name").lowercase().startsWith(typed) })
        }
        backend.post("${base}facilities/visit") { r, _ ->
            val body = body(r)
            val code = body.str("medicalProcedureCode").orEmpty()
            val discount = if (body["isFFS"]?.asBoolean == true) 0 else body["discount"]?.takeUnless { it.isJsonNull }?.asInt ?: 0
            // A facility with no place (teleconsultations) serves every place.
            val found = facilities.filter { code in it.services && !it.diagnostic && (it.place == null || it.place == (body.str("placeCode") ?: it.place)) }
            backend.json(mapOf("warning" to false, "facilities" to found.map { facilityJson(it, mapOf(code to discount)) }))
        }
        backend.post("${base}facilities/laboratory") { r, _ ->
            val body = body(r)
            val ffs = body["isFFS"]?.asBoolean == true
            val wanted = body.list("services").map { it.asJsonObject }.associate {
                it.str("medicalProcedureCode").orEmpty() to if (ffs) 0 else it["discount"]?.takeUnless { d -> d.isJsonNull }?.asInt ?: 0
            }
            val found = facilities.filter { it.diagnostic && it.services.containsAll(wanted.keys) && (body.str("placeCode") == null || it.place == body.str("placeCode")) }
            backend.json(mapOf("warning" to false, "facilities" to found.map { facilityJson(it, wanted) }))
        }
        backend.post("${base}timeslots") { r, _ ->
            val body = body(r)
            val facility = facilities.firstOrNull { it.code == body.str("medicalFacilityCode") }
            val service = services.firstOrNull { it.code == body.str("medicalProcedureCode") }
            val days = if (facility == null || service == null) emptyList()
            else days(body.str("dateFrom"), body.str("dateTo")).map { day -> mapOf("date" to day.toString(), "slots" to slots(facility, service, day)) }
            backend.json(mapOf("guaranteedVisits" to false, "visitDayDTOList" to days.filter { (it["slots"] as List<*>).isNotEmpty() }))
        }
        backend.get("${base}specializations") { r, _ ->
            val codes = referringFor[param(r, "serviceCode")] ?: specializations.keys.toList()
            backend.json(codes.map { mapOf("code" to it, "name" to specializations[it]) })
        }
        backend.get("${base}referralFacilities") { r, _ ->
            backend.json(referringFacilities[param(r, "specialization")].orEmpty().mapNotNull { code -> facilities.firstOrNull { it.code == code } }.map {
                mapOf("code" to it.code, "name" to it.name, "address" to "${it.street}, ${it.zip} ${it.city}")
            })
        }
        backend.get("${base}facilityStatements") { r, _ ->
            val facility = facilities.firstOrNull { it.code == param(r, "facility") }
            backend.json(listOfNotNull(facility?.let {
                mapOf("shortContent" to "Akceptuję regulamin placówki ${it.name}.", "content" to "Regulamin placówki ${it.name}: wizytę można odwołać do 24 godzin przed jej terminem.",
                    "pakContentId" to "REG-${it.code}", "type" to "INFO", "statementRequired" to true, "statementEditable" to true, "decision" to "NO_DECISION")
            }))
        }
        backend.post("${base}discount") { r, _ -> discount(body(r)) }
        backend.post("${base}visit") { r, _ -> book(body(r)) }
        backend.post("${base}visit/([^/]+)/attachment") { r, m ->
            val name = Regex("filename=\"([^\"]+)\"").find(r.body)?.groupValues?.get(1) ?: "plik"
            attachments.getOrPut(m.groupValues[1]) { CopyOnWriteArrayList() } += name
            backend.json(mapOf("originalName" to name, "contentLength" to r.body.length, "path" to "visits/${m.groupValues[1]}/$name"))
        }
        backend.get("${base}visit/([^/]+)") { _, m ->
            val visit = health.visits.firstOrNull { it["visitId"] == m.groupValues[1] } ?: return@get backend.json(mapOf("errorKey" to "VISIT_NOT_FOUND"), 404)
            backend.json(mapOf("visitDetails" to details(visit)))
        }
        backend.get("${base}visitPreparation") { r, _ -> backend.json(mapOf("preparationDescription" to preparation(param(r, "serviceCode")))) }
        backend.post("${base}visitPayment") { r, _ -> payment(body(r)) }
        backend.post("${base}address") { r, _ ->
            val taskId = "ADDR-${ids.incrementAndGet()}"
            pendingAddresses[taskId] = backend.gson.fromJson(body(r)["changedAddress"], Map::class.java).mapKeys { it.key.toString() }
            backend.json(mapOf("taskID" to taskId))
        }
        backend.post("${base}address/confirm") { r, _ ->
            val body = body(r)
            val taskId = body.str("taskID").orEmpty()
            val address = pendingAddresses[taskId]
            if (address == null || body.str("token") != smsCode) return@post backend.json(mapOf("errorKey" to "WRONG_SMS_CODE"), 409)
            pendingAddresses.remove(taskId)
            @Suppress("UNCHECKED_CAST")
            val others = (health.settings["addresses"] as? List<Map<String, Any?>>).orEmpty().filter { it["addressType"] != "K" }
            health.settings["addresses"] = others + (address + ("addressType" to "K"))
            backend.json(emptyMap<String, Any>())
        }
    }

    /** The insured persons: the user (when insured) and the children, by register id. */
    private fun insured(): Set<String> {
        val settings = health.settings
        @Suppress("UNCHECKED_CAST")
        val children = (settings["children"] as? List<Map<String, Any?>>).orEmpty().mapNotNull { it["cengurId"] as? String }
        return (children + listOfNotNull((settings["cengurId"] as? String).takeIf { settings["containsHealthInsurance"] == true })).toSet()
    }

    /**
     * The person's contracts for the services: the insurance's (in full, 50% for examinations; its
     * reservation limit reached while a visit for the service is booked) and the held packages'.
     */
    fun contracts(cengurId: String?, codes: List<String>): List<Map<String, Any?>> {
        if (cengurId == null || cengurId !in insured()) return emptyList()
        return codes.mapNotNull { code -> services.firstOrNull { it.code == code } }.flatMap { service ->
            val booked = health.visits.any { it["cengurId"] == cengurId && service.code in (it["serviceCodes"] as? List<*>).orEmpty() }
            val insurance = contract(cengurId, service, if (service.type == "OTHER") 50 else 100, if (booked) "RESERVATION_LIMIT" else "ACTIVE", null)
            val packages = if (cengurId != health.settings["cengurId"]) emptyList()
            else health.heldPackages.filter { service.code in packageServices[it].orEmpty() }.map { code ->
                contract(cengurId, service, 100, "ACTIVE", health.packagesOnSale.firstOrNull { it["packageCode"] == code }?.get("packageName") ?: code)
            }
            listOf(insurance) + packages
        }
    }

    private fun contract(cengurId: String, service: Service, discount: Int, status: String, packageName: String?) = mapOf(
        "procedureCode" to service.code, "pakProcedureCode" to service.code, "serviceName" to service.name, "procedureName" to service.name,
        "status" to status, "product" to "OMS", "discount" to discount, "bestChoice" to true, "matchingRuleCode" to RULE,
        "requirementOfReferral" to service.referral, "medicalContractId" to "C-$cengurId-${service.code}${packageName?.let { "-P" }.orEmpty()}",
        "matchedMedicalContract" to "M-${service.code}", "medicalScopeCode" to service.type, "medicalPackageName" to packageName,
        "productType" to if (packageName != null) "MEDICAL_PACKAGE_PRODUCT" else "NON_MEDICAL_PACKAGE_PRODUCT",
    )

    private fun serviceJson(service: Service) = mapOf(
        "serviceCode" to service.code, "serviceName" to service.name, "serviceType" to service.type, "ffs" to true,
        "requirementOfReferral" to service.referral, "telemedicineServiceCode" to service.telemedicine, "onlineStatus" to "ONLINE",
    )

    /** A found facility with the services' prices after the given discounts (percent by service code); a free visit has no price. */
    private fun facilityJson(facility: Facility, discounts: Map<String, Int>): Map<String, Any?> {
        val procedures = discounts.mapNotNull { (code, discount) -> services.firstOrNull { it.code == code }?.let { it to discount } }.map { (service, discount) ->
            val paid = service.price * (100 - discount) / 100
            mapOf("medicalProcedureCode" to service.code, "medicalProcedureName" to service.name, "paidVisitPrice" to paid,
                "paidVisitPriceFormatted" to money(paid), "priceBeforeDiscount" to service.price, "priceBeforeDiscountFormatted" to money(service.price),
                "discountPercent" to discount, "medicalFacilityProcedureToken" to "T-${facility.code}-${service.code}", "inAppVisible" to true)
        }
        val total = procedures.sumOf { it["paidVisitPrice"] as Double }
        return mapOf(
            "code" to facility.code, "name" to facility.name, "country" to "PL", "city" to facility.city, "zipCode" to facility.zip,
            "street" to facility.street.substringBeforeLast(' '), "houseNumber" to facility.street.substringAfterLast(' '),
            "reservationType" to facility.reservation, "loadVisits" to (facility.reservation == "ONLINE"), "supportFFS" to true,
            "matchingRuleCode" to RULE, "diagnostic" to facility.diagnostic, "premium" to false,
            "medicalProcedureGroups" to listOf(mapOf("medicalProceduresGroup" to "Wizyta", "medicalFacilityProcedures" to procedures)),
            "price" to if (total > 0) mapOf("value" to total, "valueFormatted" to money(total), "currency" to "PLN", "currencyFormatted" to "zł", "type" to "VISIT", "uid" to "P-${facility.code}") else null,
        )
    }

    private fun days(from: String?, to: String?): List<LocalDate> {
        val today = LocalDate.now()
        val first = from?.let(LocalDate::parse)?.takeIf { it.isAfter(today) } ?: today
        return generateSequence(first) { it.plusDays(1) }.takeWhile { !it.isAfter(to?.let(LocalDate::parse) ?: first.plusDays(6)) }.toList()
    }

    /** A weekday's free slots: the hours in turn among the doctors, the day's odd one (by its date) and those booked or past left out. */
    private fun slots(facility: Facility, service: Service, day: LocalDate): List<Map<String, Any?>> {
        if (facility.doctors.isEmpty() || day.dayOfWeek.value > 5) return emptyList()
        val now = LocalDateTime.now()
        return hours.mapIndexedNotNull { index, hour ->
            val visitId = "${facility.code}-$day-${hour.replace(":", "")}"
            val time = LocalTime.parse(hour)
            if (index == day.dayOfMonth % hours.size || visitId in bookedSlots || !day.atTime(time).isAfter(now)) return@mapIndexedNotNull null
            mapOf("slotId" to index, "visits" to listOf(mapOf("visitId" to visitId, "doctor" to facility.doctors[index % facility.doctors.size],
                "price" to service.price, "englishLanguage" to (index % 2 == 0), "visitDate" to day.toString(), "visitTime" to hour)))
        }
    }

    private fun discount(body: JsonObject): StubBackend.Response {
        val percent = body.str("code")?.uppercase()?.let { discountCodes[it] }
            ?: return backend.json(mapOf("code" to body.str("code"), "errorKey" to "INCORRECT_DISCOUNT_CODE"))
        val total = body.list("medicalServices").mapNotNull { s -> services.firstOrNull { it.code == s.asJsonObject.str("medicalServiceCode") }?.price }.sum()
        return backend.json(mapOf("code" to body.str("code"), "appliedDiscountAmount" to money(total * percent / 100),
            "totalAmountAfterDiscount" to money(total * (100 - percent) / 100), "medicalServicePurchaseToken" to "DISC-${body.str("code")}-${body.str("clinicCode")}"))
    }

    /** Books the visit (a slot taken answers 409): it joins the visits, with a draft transaction when the patient pays online. */
    private fun book(body: JsonObject): StubBackend.Response {
        val slot = body["suggestedVisit"]?.takeUnless { it.isJsonNull }?.asJsonObject
        val slotId = slot?.str("visitId")
        if (slotId != null && !bookedSlots.add(slotId)) return backend.json(mapOf("errorKey" to "VISIT_ALREADY_BOOKED"), 409)
        val n = ids.incrementAndGet()
        val generated = if (body.str("cengurId") == null) "G$n" else null
        if (generated != null && health.settings["cengurId"] == null) health.settings["cengurId"] = generated
        val cengurId = body.str("cengurId") ?: generated
        val booked = body.list("medicalServices").map { it.asJsonObject }.mapNotNull { s -> services.firstOrNull { it.code == s.str("code") }?.let { it to s } }
        val percentOff = body.str("discountCode")?.uppercase()?.let { discountCodes[it] } ?: 0
        val fee = booked.filter { (_, s) -> s["isCustomerPayment"]?.asBoolean == true }.sumOf { (service, s) ->
            service.price * (100 - (s["discountPercent"]?.takeUnless { it.isJsonNull }?.asInt ?: 0)) / 100
        } * (100 - percentOff) / 100
        val facility = facilities.firstOrNull { it.code == body.str("medicalFacility") }
        val visitId = "V$n"
        val transactionId = if (fee > 0) "VISIT-TX-$n" else null
        val description = booked.joinToString(", ") { it.first.name }
        if (transactionId != null) backend.payments.transactions[transactionId] = Payments.Transaction(
            listOf(Payments.Item(visitId, "Wizyta: $description", "HEALTH", visitId, Math.round(fee * 100) / 100.0)), emptyMap())
        health.visits += mapOf(
            "visitId" to visitId, "mobileVisitId" to "m$visitId", "description" to description, "cengurId" to cengurId,
            "status" to if (slot != null) "APPOINTMENT" else "REGISTERED",
            "visitDateTime" to slot?.let { LocalDate.parse(it.str("visitDate")).atTime(LocalTime.parse(it.str("visitTime"))).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) },
            "canCancel" to true, "cancelId" to "c$visitId", "serviceType" to booked.firstOrNull()?.first?.type?.let { if (it == "OTHER") "OTHER" else it },
            "medicalFacilityName" to facility?.name, "medicalFacilityCity" to facility?.city, "medicalFacilityZipCode" to facility?.zip,
            "medicalFacilityStreet" to facility?.street?.substringBeforeLast(' '), "medicalFacilityHouseNumber" to facility?.street?.substringAfterLast(' '),
            "doctorNames" to slot?.str("doctorName"), "diagnostic" to (facility?.diagnostic == true), "communicationMethod" to body.str("communicationMethod"),
            "serviceCodes" to booked.map { it.first.code }, "slotId" to slotId, "facilityCode" to facility?.code, "paymentTransactionId" to transactionId,
            "visitDate" to slot?.str("visitDate"), "visitTime" to slot?.str("visitTime"),
            "referringFacilityCode" to booked.firstNotNullOfOrNull { (_, s) -> s["referral"]?.takeUnless { it.isJsonNull }?.asJsonObject?.str("medicalFacilityCode") },
        )
        return backend.json(mapOf("id" to visitId, "visitId" to visitId, "paymentTransactionId" to transactionId, "generatedCengurId" to generated))
    }

    private fun details(visit: Map<String, Any?>): Map<String, Any?> {
        val facility = facilities.firstOrNull { it.code == visit["facilityCode"] }
        val codes = (visit["serviceCodes"] as? List<*>).orEmpty()
        return mapOf(
            "visitId" to visit["visitId"], "canCancel" to visit["canCancel"], "doctorNames" to listOfNotNull(visit["doctorNames"]),
            "paymentStatus" to visit["paymentTransactionId"]?.let { if (it in backend.paidTransactions) "PAID" else "UNPAID" },
            "facility" to facility?.let { facilityJson(it, codes.associate { code -> code.toString() to 0 }) },
            "visitRealizationDateMax" to if (facility?.diagnostic == true) LocalDate.now().plusDays(30).toString() else null,
            "finalRecallDate" to (visit["visitDate"] as? String)?.let { "${LocalDate.parse(it).minusDays(1)}T${visit["visitTime"]}:00" },
            "procedures" to codes.mapNotNull { code -> services.firstOrNull { it.code == code } }.map {
                mapOf("visitId" to visit["visitId"], "code" to it.code, "description" to it.name, "preparationDescWeb" to preparation(it.code),
                    "visitDate" to visit["visitDate"], "visitTime" to visit["visitTime"], "price" to money(it.price))
            },
            "communicationMethod" to visit["communicationMethod"],
        )
    }

    private fun preparation(code: String?): String? = when (services.firstOrNull { it.code == code }?.type) {
        "LABORATORY" -> "Na badanie przyjdź na czczo, rano, między 7:00 a 10:00."
        "OTHER" -> if (code == "USG") "Na 6 godzin przed badaniem nie jedz i nie pij napojów gazowanych." else null
        else -> null
    }

    /** The invoice's payment: the booking's draft transaction (or a new one for the visit), with the payer now known. */
    private fun payment(body: JsonObject): StubBackend.Response {
        val visit = health.visits.firstOrNull { it["visitId"] == body["subject"]?.asJsonObject?.str("id") }
        val transactionId = body.str("draftPaymentTransactionId") ?: visit?.get("paymentTransactionId") as? String
        val transaction = transactionId?.let { backend.payments.transactions[it] } ?: return backend.json(mapOf("errorKey" to "NOTHING_TO_PAY"), 400)
        val party = body["party"].asJsonObject
        backend.payments.transactions[transactionId] = Payments.Transaction(transaction.items,
            mapOf("payerType" to "PERSON", "firstName" to party.str("firstName").orEmpty(), "lastName" to party.str("lastName").orEmpty(), "email" to party["contact"]?.asJsonObject?.str("email").orEmpty()))
        return backend.json(mapOf("transactionId" to transactionId))
    }

    private fun money(value: Double) = "%.2f".format(Locale.forLanguageTag("pl-PL"), value)

    private fun body(r: StubBackend.Request) = JsonParser.parseString(r.body.ifBlank { "{}" }).asJsonObject

    private fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun JsonObject.list(name: String) = get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList().orEmpty()

    private fun param(r: StubBackend.Request, name: String) = r.uri.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("$name=") }
        ?.substringAfter('=')?.let { URLDecoder.decode(it, Charsets.UTF_8) }?.takeIf { it.isNotEmpty() && it != "null" }

    companion object {
        const val RULE = "OMS-1"
    }
}
