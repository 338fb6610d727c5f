// The discount cards' side of the backend stand-in (MainApi's getCards): the user's discount
// cards, held in memory (tests change them), as the app's Discount names their fields; the products'
// card checks accept a card the user holds.
package backend

import java.util.concurrent.CopyOnWriteArrayList

class Discounts(private val backend: StubBackend) {

    private val base = "/api/priv/customerapp/v1/"

    val cards: MutableList<Map<String, Any?>> = CopyOnWriteArrayList(
        listOf(
            mapOf("id" to 1, "name" to "Karta Rodzinna", "discount" to 10, "category" to "FAMILY", "cardNumber" to "123456789"),
            mapOf("id" to 2, "name" to "Karta Klubowa", "discount" to 15, "category" to "CLUB", "cardNumber" to "987654321"),
        )
    )

    /** The card number a product's card check sends (`discountCardNumber`), when the user holds that card; else null. */
    fun held(body: String): String? =
        (backend.gson.fromJson(body, Map::class.java)["discountCardNumber"] as? String)?.takeIf { number -> cards.any { it["cardNumber"] == number } }

    init {
        backend.get("${base}getCards") { _, _ -> backend.json(cards) }
    }
}
