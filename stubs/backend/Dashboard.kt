// The dashboard's side of the backend stand-in (MainApi and DashboardApi under the REST base path):
// the general settings with their links and the user's name, the modules' availability, the
// unread-messages flag (a push message reported opened is read), the offers flags, the discount cards' flag, the user's products and claims, ads and in-app
// messages, the services' access hashes and pages, reported events and the account-linking consents. It holds them in memory (tests change
// them) and answers from what it holds.
package backend

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap

class Dashboard(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/"

    /** The signed-in user's name, shown at the top of the side menu. */
    @Volatile var userName = "Jan Kowalski"

    /** The portal links of the settings: key -> (label, link, visible); a link with an {id} takes the item's id. */
    val links = ConcurrentHashMap<String, Triple<String, String, Boolean>>(
        mapOf(
            "PROFILE" to Triple("Mój profil", "https://portal.example/account/client/profile", true),
            "MESSAGES" to Triple("Wiadomości", "https://portal.example/account/client/messages", true),
            "HEALTH" to Triple("Zdrowie", "https://portal.example/account/health/dashboard", true),
            "FINANCE" to Triple("Finanse", "https://portal.example/account/finance", true),
            "PZU_POMOCNI_CLUB" to Triple("Klub", "https://club.example", true),
            "PAYWALL" to Triple("Płatności", "https://portal.example/account/client/dashboard", true),
            "FORM_LIST" to Triple("Historia formularzy", "https://portal.example/account/client/forms", true),
            "VEHICLE_CLAIMS" to Triple("Szkoda w pojeździe", "https://portal.example/claims/vehicle", true),
            "CLAIM_REPORT" to Triple("Zgłoś szkodę", "https://portal.example/claims/report", true),
            "DISCOUNT_LIST" to Triple("Karty rabatowe", "https://portal.example/account/discounts", true),
            "CLAIM_DETAILS" to Triple("Szczegóły szkody", "https://portal.example/account/claims/{id}", true),
            "LIFE_PRODUCT_DETAILS" to Triple("Szczegóły produktu", "https://portal.example/account/life/products/{id}", true),
            "WEALTH_PRODUCT_DETAILS" to Triple("Szczegóły produktu", "https://portal.example/account/wealth/products/{id}", true),
            "HEALTH_PRODUCT_DETAILS" to Triple("Szczegóły produktu", "https://portal.example/account/health/products/{id}", true),
            "BUY_ONLINE" to Triple("Kup online", "https://portal.example/app/property-survey", true),
        )
    )

    /** Modules that are down, with the end of the break (null when unknown). */
    val unavailableModules = ConcurrentHashMap<String, String>()

    /** Each message's id -> whether it is read. */
    val messagesRead = ConcurrentHashMap<String, Boolean>()

    /** The offers waiting for the user: "personal" and/or "group". */
    val offers: MutableList<String> = CopyOnWriteArrayList()

    /** The user's products and claims, as the app's DTOs name their fields. */
    val products: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(
        listOf(
            mapOf(
                "id" to "1", "name" to "Dom", "number" to "DOM/2026/0001", "status" to "ACTIVE",
                "startDate" to "2026-01-01", "endDate" to "2026-12-31", "productType" to "WEALTH", "blocked" to false,
                "attributes" to mapOf("type" to "HOME", "streetName" to "Złota", "buildingNumber" to "44", "postalCode" to "00-120", "city" to "Warszawa"),
            )
        )
    )
    /** False while some of the product systems don't answer: the list is then partial. */
    @Volatile var productsComplete = true
    val claimsReportedByAccount: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()
    val claimsToOwnerPolicies: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** Ads and in-app messages (each a map of the app's fields); none by default. */
    val ads: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()
    val inAppMessages: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** The hash that opens each service's page (CLUB …), made on the first ask. */
    val serviceHashes = ConcurrentHashMap<String, String>()

    /** The push messages' actions the app reported (gid -> actions); an opened one counts as read. */
    val messageReports = ConcurrentHashMap<String, MutableList<String>>()

    /** The events the app reported ("TYPE/processCode" each), in order. */
    val reportedEvents: MutableList<String> = CopyOnWriteArrayList()

    /** The consents each account-linking process asks for (by its "process" header), as the app's DTO names them. */
    val processStatements = ConcurrentHashMap<String, List<Map<String, Any?>>>(
        mapOf(
            "PAIR_INPZU" to listOf(
                mapOf("pakContentId" to "ZGODA_PAROWANIE_KONT_mojePZU_inPZU", "shortContent" to "Zgadzam się na połączenie kont.", "content" to "Zgadzam się na połączenie konta w aplikacji z kontem inwestycyjnym."),
            ),
            "PAIR_SOCOFE" to listOf(
                mapOf("pakContentId" to "ZGODA_PAROWANIE_KONT_mojePZU_nOFE", "shortContent" to "Zgadzam się na połączenie kont.", "content" to "Zgadzam się na połączenie konta z kontem funduszu emerytalnego."),
                mapOf("pakContentId" to "ZGODA_UDOST_DANYCH_TAJ_ZAW", "shortContent" to "Zgadzam się na udostępnienie danych.", "content" to "Zgadzam się na udostępnienie danych objętych tajemnicą zawodową."),
            ),
        )
    )

    private val modules = listOf("GENERAL", "AUTO", "HOME", "VOYAGER", "HEALTH", "SPORT", "CLAIMS", "DISCOUNTS")

    init {
        backend.get("${base}settings") { _, _ ->
            backend.json(
                mapOf(
                    "dashboard" to mapOf("discount" to backend.discounts.cards.isNotEmpty()),
                    "canClaim" to true,
                    "links" to links.map { (key, link) ->
                        mapOf("key" to key, "label" to link.first, "link" to link.second, "linkType" to if ("{" in link.second) "IN_APP_WITH_VARIABLE" else "IN_APP", "isVisible" to link.third)
                    },
                    "userProfile" to mapOf("userName" to userName),
                )
            )
        }
        backend.get("${base}settings/systemStatus") { _, _ ->
            backend.json(mapOf("systemModuleStatuses" to modules.map { module ->
                mapOf(
                    "type" to module,
                    "isAvailable" to !unavailableModules.containsKey(module),
                    "unavailabilityEndDate" to unavailableModules[module]?.takeIf { it.isNotEmpty() },
                )
            }))
        }
        backend.get("${base}user/messages") { _, _ -> backend.json(mapOf("messages" to messagesRead.containsValue(false))) }
        backend.get("${base}user/offers") { _, _ ->
            backend.json(mapOf("personal" to offers.contains("personal"), "group" to offers.contains("group")))
        }
        backend.get("${base}user/products") { _, _ -> backend.json(mapOf("hasAllData" to productsComplete, "products" to products)) }
        backend.get("${base}user/claims") { _, _ ->
            backend.json(mapOf("claimsReportedByAccount" to claimsReportedByAccount, "claimsToOwnerPolicies" to claimsToOwnerPolicies))
        }
        backend.get("${base}getServiceAccess/([^/]+)") { _, match ->
            backend.json(mapOf("hash" to serviceHashes.getOrPut(match.groupValues[1]) { java.util.UUID.randomUUID().toString() }))
        }
        backend.route("PUT", "${base}messageReport") { request, _ ->
            com.google.gson.JsonParser.parseString(request.body).asJsonArray.map { it.asJsonObject }.forEach { report ->
                val gid = report["gid"].asString
                messageReports.getOrPut(gid) { CopyOnWriteArrayList() }.add(report["action"].asString)
                if (report["action"].asString.endsWith("_OPENED")) messagesRead[gid] = true
            }
            StubBackend.Response(200, "")
        }
        backend.post("${base}service/access") { request, _ ->
            // The service's page and the access hash it is opened with, posted by the app's web view.
            val service = backend.gson.fromJson(request.body, Map::class.java)["serviceName"]?.toString()
                ?: return@post backend.json(mapOf("errorKey" to "BAD_REQUEST"), 400)
            val hash = serviceHashes.getOrPut(service) { java.util.UUID.randomUUID().toString() }
            backend.json(mapOf("locationUrl" to "https://portal.example/service/${service.lowercase()}", "data" to listOf(mapOf("name" to "hash", "value" to hash))))
        }
        backend.post("${base}reportEvent") { request, _ ->
            val event = backend.gson.fromJson(request.body, Map::class.java)
            reportedEvents.add("${event["type"]}/${event["processCode"]}")
            StubBackend.Response(200, "")
        }
        backend.get("${base}user/statements") { request, _ ->
            val process = request.headers.entries.firstOrNull { it.key.equals("process", true) }?.value
            backend.json(mapOf("statements" to processStatements[process].orEmpty()))
        }
        backend.get("${base}ads") { _, _ -> backend.json(mapOf("ads" to ads)) }
        backend.get("${base}inAppMessage") { request, _ ->
            val module = request.uri.query.orEmpty().substringAfter("module=", "").substringBefore('&')
            backend.json(mapOf("messages" to inAppMessages.filter { it["moduleName"] == module }))
        }
    }
}
