// The home insurance side of the backend stand-in, under the REST base path: the address
// suggestions that the address forms look up (zip code, post office, voivodeship, city, street),
// computed from the small register of addresses it holds. It holds everything in memory and
// answers from what it holds and what it is sent.
package backend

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

    init {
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

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }.associate {
        val (key, value) = it.split('=', limit = 2)
        key to java.net.URLDecoder.decode(value, Charsets.UTF_8)
    }
}
