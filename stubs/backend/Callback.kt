// The call-back side of the backend stand-in (CallbackApi and the CALLBACK process statements):
// the topics with their products and the call times on offer, the consent the form asks for, and
// the calls ordered. It holds them in memory (tests change them) and checks each order against
// what it offers.
package backend

import java.util.concurrent.CopyOnWriteArrayList

class Callback(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/"

    /** Topic code -> its name and its products (code -> name). */
    val topics = linkedMapOf(
        "SALES" to ("Zakup ubezpieczenia" to linkedMapOf("DOM" to "Dom i mieszkanie", "MOTO" to "Samochód", "PODROZ" to "Podróż")),
        "SERVICE" to ("Obsługa polisy" to linkedMapOf("DOM" to "Dom i mieszkanie", "MOTO" to "Samochód")),
    )

    /** Call time code -> its description. */
    val times = linkedMapOf("ASAP" to "Jak najszybciej", "AFTERNOON" to "Po południu (15-18)")

    val statements = listOf(
        mapOf("contentId" to "ZGODA_KONTAKT_TELEFONICZNY", "shortContent" to "Zgadzam się na kontakt telefoniczny.", "obligatory" to true),
    )

    /** The calls ordered, as the app's CallbackPhoneCallRequest names their fields. */
    val requests: MutableList<Map<*, *>> = CopyOnWriteArrayList()

    init {
        backend.get("${base}user/phoneCall/options") { _, _ ->
            backend.json(
                mapOf(
                    "callbackOptions" to mapOf(
                        "topics" to topics.flatMap { (code, topic) ->
                            topic.second.map { (product, name) ->
                                mapOf("topicCode" to code, "topicName" to topic.first, "productCode" to product, "productName" to name)
                            }
                        },
                        "timeOptions" to times.map { (code, description) -> mapOf("code" to code, "description" to description) },
                    )
                )
            )
        }
        backend.get("${base}user/process/statements") { request, _ ->
            val process = request.uri.query.orEmpty().substringAfter("process=", "").substringBefore('&')
            backend.json(mapOf("statements" to if (process == "CALLBACK") statements else emptyList()))
        }
        backend.post("${base}user/phoneCall/request") { request, _ ->
            val order = backend.gson.fromJson(request.body, Map::class.java)
            val product = topics[order["topicOptionCode"]]?.second?.get(order["productCode"])
            val phone = order["phoneNumber"] as? String
            if (product == null || order["timePreferredOptionCode"] !in times || phone == null || !phone.matches(Regex("\\d{9}"))) {
                backend.json(mapOf("error" to "BAD_REQUEST"), 400)
            } else {
                requests.add(order)
                StubBackend.Response(200, "")
            }
        }
    }
}
