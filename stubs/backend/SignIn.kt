// The sign-in side of the backend stand-in (the auth host's /api/ calls of AuthApi): a plain
// stand-in that lets the app's pairing and login run. It holds users, devices, tickets and tokens
// in memory. Pairing: authenticate with username and the JWE-encrypted password (decrypted with
// the key that jwks serves) -> device/verification (an SMS code is made for the task, which a test
// reads from smsCodes) -> device/acceptation with that code (409 when wrong) -> device/pin; later logins
// authenticate with device id and PIN hash (the third wrong PIN in a row locks the device: 423, and
// unpairs it); user/webaccess hands the id token's user the portal session's tokens. Each step answers a fresh ticket code, which
// accessToken exchanges for tokens. An account with statements to accept is answered 403 with them
// (and a ticket) until PUT statements accepts them or, refused, closes the account.
package backend

import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jwk.JsonWebKeySet
import org.jose4j.jwk.RsaJwkGenerator

class SignIn(private val backend: StubBackend) {

    /** Accounts that can pair a device: username -> password. */
    val users = ConcurrentHashMap<String, String>()

    /** Paired devices: device id -> PIN hash (empty until the PIN is set). */
    val devices = ConcurrentHashMap<String, String>()

    /**
     * Statements each account must accept before it signs in (username or device id -> the
     * statements, as the app's Statement names their fields). Until it does, authenticate answers
     * 403 with them and a ticket; PUT statements with that ticket accepts them, or with no assent
     * closes the account.
     */
    val requiredStatements = ConcurrentHashMap<String, List<Map<String, String>>>()

    /** The accounts closed by refusing their statements. */
    val closedAccounts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The SMS code sent for each verification task. */
    val smsCodes = ConcurrentHashMap<String, String>()

    private class Ticket(val user: String, val deviceId: String?, val taskId: String?)

    private val tickets = ConcurrentHashMap<String, Ticket>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val idTokenDevices = ConcurrentHashMap<String, String>()
    private val idTokenUsers = ConcurrentHashMap<String, String>()
    private val tgtUsers = ConcurrentHashMap<String, String>()

    /** Wrong PINs in a row, by device: the third locks the device (423) and unpairs it. */
    private val wrongPins = ConcurrentHashMap<String, Int>()
    private val key = RsaJwkGenerator.generateJwk(2048).apply { keyId = "stand-in" }

    init {
        backend.get("/api/jwks") { _, _ -> StubBackend.Response(200, JsonWebKeySet(key).toJson()) }
        backend.post("/api/authenticate") { request, _ -> authenticate(request) }
        backend.get("/api/authenticate") { request, _ ->
            val tgt = request.headers["Cookie"].orEmpty().substringAfter("CASTGC=", "").substringBefore(';')
            if (tgt.isEmpty()) unauthorized("unauthorized") else backend.json(mapOf("code" to newTicket(Ticket(tgtUsers[tgt] ?: tgt, null, null)), "tgt_cookie" to tgt))
        }
        // The portal session of the id token's user (MainApi getWebAccess): the tokens SessionManager reads, a fresh set each time.
        backend.get("/api/priv/customerapp/v1/user/webaccess") { request, _ ->
            val user = idTokenUsers[request.headers["Codey"].orEmpty()] ?: return@get unauthorized("invalid_token")
            val tokens = mapOf("JWT_TOKEN" to "jwt-", "CASTGC" to "TGT-", "CI_ID" to "ci-", "USER_SESSION_ID" to "session-").mapValues { it.value + UUID.randomUUID() }
            tgtUsers[tokens.getValue("CASTGC")] = user
            backend.json(mapOf("data" to tokens.map { (key, content) -> mapOf("key" to key, "content" to content) }, "privileges" to emptyList<Any>()))
        }
        backend.post("/api/device/verification") { request, _ ->
            withTicket(request) { ticket ->
                val taskId = UUID.randomUUID().toString()
                smsCodes[taskId] = (10000000 + Math.floorMod(taskId.hashCode(), 90000000)).toString()
                verification(Ticket(ticket.user, body(request)["device_id"], taskId))
            }
        }
        backend.post("/api/device/acceptation") { request, _ ->
            withTicket(request) { ticket ->
                val body = body(request)
                if (ticket.taskId == null || smsCodes[ticket.taskId] != body["verification_code"]) {
                    tickets[query(request)["code"].orEmpty()] = ticket
                    backend.json(mapOf("error" to "invalid_code"), 409)
                } else {
                    devices[body["device_id"].orEmpty()] = ""
                    verification(Ticket(ticket.user, body["device_id"], ticket.taskId))
                }
            }
        }
        backend.post("/api/device/pin") { request, _ ->
            withTicket(request) { ticket ->
                val body = body(request)
                val deviceId = body["device_id"].orEmpty()
                if (!devices.containsKey(deviceId)) {
                    unauthorized("unauthorized_device")
                } else {
                    devices[deviceId] = body["pin_hash"].orEmpty()
                    verification(Ticket(ticket.user, deviceId, ticket.taskId))
                }
            }
        }
        backend.post("/api/accessToken") { request, _ -> accessToken(request) }
        backend.route("PUT", "/api/priv/customerapp/v1/statements") { request, _ ->
            withTicket(request) { ticket ->
                if (backend.gson.fromJson(request.body, Map::class.java)["assent"] == true) requiredStatements.remove(ticket.user)
                else { users.remove(ticket.user); requiredStatements.remove(ticket.user); closedAccounts.add(ticket.user) }
                backend.json(mapOf("code" to newTicket(ticket)))
            }
        }
        backend.post("/api/unpair") { request, _ ->
            idTokenDevices[request.headers["Codey"].orEmpty()]?.let(devices::remove)
            StubBackend.Response(200, "")
        }
    }

    private fun authenticate(request: StubBackend.Request): StubBackend.Response {
        val body = body(request)
        val username = body["username"]
        val deviceId = body["device_id"]
        return when {
            username != null -> {
                val password = runCatching {
                    JsonWebEncryption().apply {
                        key = this@SignIn.key.privateKey
                        compactSerialization = body["password"].orEmpty()
                    }.plaintextString
                }.getOrNull()
                if (password == null || users[username] != password) unauthorized("invalid_credentials")
                else signedIn(Ticket(username, deviceId, null))
            }
            deviceId != null && !devices[deviceId].isNullOrEmpty() && devices[deviceId] == body["pin_hash"] ->
                signedIn(Ticket(deviceId, deviceId, null)).also { wrongPins.remove(deviceId) }
            deviceId != null && !devices.containsKey(deviceId) -> unauthorized("unauthorized_device")
            deviceId != null && !devices[deviceId].isNullOrEmpty() && wrongPins.merge(deviceId, 1, Int::plus)!! >= 3 -> {
                devices.remove(deviceId); wrongPins.remove(deviceId)
                backend.json(mapOf("error" to "device_locked"), 423)
            }
            else -> unauthorized("invalid_credentials")
        }
    }

    /** A ticket for the next step, or, while the account has statements to accept, 403 with them. */
    private fun signedIn(ticket: Ticket): StubBackend.Response {
        val statements = requiredStatements[ticket.user]
            ?: return backend.json(mapOf("code" to newTicket(ticket)))
        return backend.json(mapOf("code" to newTicket(ticket), "statements" to mapOf("requiredStatements" to statements)), 403)
    }

    private fun accessToken(request: StubBackend.Request): StubBackend.Response {
        val query = query(request)
        var deviceId: String? = null
        val user = when (query["grant_type"]) {
            "authorization_code" -> tickets.remove(query["code"].orEmpty())?.also { deviceId = it.deviceId }?.user
            "refresh_token" -> refreshTokens.remove(query["refresh_token"].orEmpty())
            else -> null
        } ?: return unauthorized("invalid_grant")
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = user
        val idToken = UUID.randomUUID().toString()
        deviceId?.let { idTokenDevices[idToken] = it }
        idTokenUsers[idToken] = user
        return backend.json(
            mapOf(
                "access_token" to UUID.randomUUID().toString(),
                "token_type" to "Bearer",
                "expires_in" to 3600,
                "refresh_token" to refreshToken,
                "id_token" to idToken,
            )
        )
    }

    private fun withTicket(request: StubBackend.Request, step: (Ticket) -> StubBackend.Response): StubBackend.Response =
        tickets.remove(query(request)["code"].orEmpty())?.let(step) ?: unauthorized("invalid_grant")

    private fun verification(ticket: Ticket) =
        backend.json(mapOf("code" to newTicket(ticket), "task_id" to ticket.taskId))

    /** A ticket for [user]'s next step (another side's statements to accept). */
    fun ticket(user: String): String = newTicket(Ticket(user, null, null))

    private fun newTicket(ticket: Ticket): String = "ST-" + UUID.randomUUID().toString().also { tickets["ST-$it"] = ticket }

    private fun unauthorized(error: String) = backend.json(mapOf("error" to error), 401)

    @Suppress("UNCHECKED_CAST")
    private fun body(request: StubBackend.Request): Map<String, String?> =
        (backend.gson.fromJson(request.body, Map::class.java) as Map<String, Any?>?).orEmpty().mapValues { it.value?.toString() }

    private fun query(request: StubBackend.Request): Map<String, String> =
        request.uri.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
}
