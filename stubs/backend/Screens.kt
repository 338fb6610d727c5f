// The smaller screens' side of the backend stand-in: cookie consent (CookiesApi, crmi/statements):
// the consent text, its version, the statements and domains that the app asks about, the days
// after which it asks again, and the
// choices it was sent, newest last; the app's ratings (MainApi rateApp). It holds them in memory
// (tests change them) and answers from what it holds.
package backend

import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList

class Screens(private val backend: StubBackend) {

    @Volatile var cookiesContent = "<p>Używamy plików cookies, aby aplikacja działała poprawnie.</p>"
    @Volatile var cookiesVersion = "1"
    /** Days after which the consent is asked again, once accepted (any statement) or refused. */
    @Volatile var askAgainAcceptedDays = 365
    @Volatile var askAgainRefusedDays = 30
    val cookiesDomains: MutableList<String> = CopyOnWriteArrayList(listOf("https://portal.example/"))
    val cookieStatements: MutableList<Map<String, String>> = CopyOnWriteArrayList(
        listOf(mapOf("type" to "MARKETING", "identifier" to "CK_MARKETING"), mapOf("type" to "ANALYTICAL", "identifier" to "CK_ANALYTICAL"))
    )

    /** Each choice received: statement id -> accepted. */
    val cookieChoices: MutableList<Map<String, Boolean>> = CopyOnWriteArrayList()

    /** The app's ratings received (rateApp): the grade and the user's words. */
    val appRatings: MutableList<Pair<Int, String>> = CopyOnWriteArrayList()

    init {
        backend.get(".*/crmi/statements") { _, _ ->
            backend.json(mapOf("content" to cookiesContent, "version" to cookiesVersion, "statements" to cookieStatements, "cookieDomains" to cookiesDomains,
                "askAgainWhenAcceptedIntervalInDays" to askAgainAcceptedDays, "askAgainWhenRefusedIntervalInDays" to askAgainRefusedDays))
        }
        backend.post(".*/crmi/statements") { request, _ ->
            val statements = JsonParser.parseString(request.body).asJsonObject.getAsJsonArray("statements")
            val known = cookieStatements.map { it["identifier"] }
            val choice = statements.map { it.asJsonObject }.associate { it.get("statementId")?.asString.orEmpty() to it.get("accepted").asBoolean }
            if (choice.keys.any { it !in known }) return@post backend.json(mapOf("errorKey" to "UNKNOWN_STATEMENT"), 400)
            cookieChoices.add(choice)
            backend.json(emptyMap<String, Any>())
        }
        backend.post(".*/rateApp") { request, _ ->
            val rating = JsonParser.parseString(request.body).asJsonObject
            appRatings.add(rating.get("rate").asInt to rating.get("message")?.asString.orEmpty())
            backend.json(emptyMap<String, Any>())
        }
    }
}
