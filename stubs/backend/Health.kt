// The health module's side of the backend stand-in (HealthApi under the REST base path): the
// user's health settings (MainApi health/settings: the user's and children's ids, the links that book and buy visits and packages), the
// medical packages on sale and the codes of those the user already holds (the user's packets), the
// booked visits and refund claims of the user and the user's children. It holds them in memory (tests change them), offers each
// package the user doesn't hold yet, lists the visits and claims of the persons a request names and cancels
// a visit by its cancel id.
package backend

import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Health(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/"

    /** The user's health settings, as HealthSettingsResponse names their fields. */
    val settings: MutableMap<String, Any> = ConcurrentHashMap(
        mapOf(
            "cengurId" to "P1", "fullName" to "Jan Kowalski", "containsHealthInsurance" to true,
            "children" to listOf(mapOf("cengurId" to "P2", "fullName" to "Ola Kowalska")),
            "links" to listOf(
                "MEDICAL_EXAM_APPOINTMENT_v3" to "Umów badanie", "TELEMEDICINE_APPOINTMENT_v3" to "Umów teleporadę",
                "CONSULTATION_APPOINTMENT_v3" to "Umów konsultację", "MEDICAL_EXAM_BUY_v3" to "Kup badanie",
                "TELEMEDICINE_BUY_v3" to "Kup teleporadę", "CONSULTATION_BUY_v3" to "Kup konsultację", "MEDICAL_PACKAGE" to "Pakiety medyczne",
            ).map { (key, label) ->
                mapOf("key" to key, "label" to label, "link" to "https://portal.example/health/" + key.lowercase(), "linkType" to "IN_APP", "isVisible" to true)
            },
        )
    )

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
            "visitDateTime" to dateTime, "canCancel" to true, "cancelId" to "c$id", "serviceType" to serviceType,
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

    /** The cengurIds of the persons header (HealthRequestHeaders' JSON). */
    private fun persons(r: StubBackend.Request) =
        JsonParser.parseString(r.headers["Persons"] ?: "[]").asJsonArray.map { it.asJsonObject["cengurId"].asString }
}
