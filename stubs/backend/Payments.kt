// The payments side of the backend stand-in (PaymentApi's transactions/ calls): a plain stand-in
// for the billing backend that lets the paywall run; it also stands in for the card gateway of the
// payment SDK, which hands out the key that card data is encrypted with. It holds transactions and the payment methods
// it offers in memory; sums are computed from the items sent, payments it starts are recorded.
// Nothing is ever paid here: a payment's status stays PENDING (TIMEOUT once paymentTimeoutMs has passed
// since it started) unless a test's own call put its
// transaction into StubBackend.paidTransactions, and the pages it redirects to
// (https://payments.example/) answer nowhere.
package backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import java.util.concurrent.ConcurrentHashMap

class Payments(private val backend: StubBackend) {

    class Item(val id: String, val productName: String, val productCode: String, val productNumber: String, val amount: Double)

    class Transaction(val items: List<Item>, val payer: Map<String, String>)

    /** Transactions that the paywall can load: id -> its items and payer. */
    val transactions = ConcurrentHashMap<String, Transaction>()

    /** The signed-in account's e-mail; with its name (the dashboard's userName) the payer of what the sides' payment starts make. */
    @Volatile var accountEmail = "jan.kowalski@poczta.example"

    fun accountPayer(): Map<String, String> = backend.dashboard.userName.split(' ', limit = 2)
        .let { mapOf("payerType" to "PERSON", "firstName" to it.first(), "lastName" to it.getOrElse(1) { "" }, "email" to accountEmail) }

    /** The methods offered on every paywall, by section (bank, blik, card, eWallet, installment). */
    val methods = ConcurrentHashMap<String, List<Map<String, Any>>>(
        mapOf(
            "blik" to listOf(method("blik", "BLIK", "BLIK")),
            "bank" to listOf(method("bank-1", "Bank Pierwszy", "BANK"), method("bank-2", "Bank Drugi", "BANK")),
            "card" to listOf(method("card", "Karta", "CARD")),
            "eWallet" to listOf(method("gpay", "Google Pay", "GPAY")),
            "installment" to listOf(method("installment", "Raty", "INSTALMENT")),
        )
    )

    /** Payments started: payment id -> transaction id. */
    val payments = ConcurrentHashMap<String, String>()

    /** When each payment started, and how long a started payment waits for its payer before it times out. */
    private val startTimes = ConcurrentHashMap<String, Long>()
    @Volatile var paymentTimeoutMs: Long = 15 * 60 * 1000L

    /** The request bodies of the payments started: payment id -> body (its payment method's token among them). */
    val startRequests = ConcurrentHashMap<String, String>()

    /** The card gateway's key pair: the card form encrypts card data with the public key it is handed. */
    private val cardKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()

    init {
        val base = "/api/priv/customerapp/v1/transactions"
        backend.post("$base/([^/]+)/transactionDetailsSummary") { _, match -> details(match.groupValues[1]) }
        backend.post("$base/([^/]+)/paymentMethodsSummary") { _, match ->
            transactionError(match.groupValues[1]) ?: backend.json(mapOf("paymentMethods" to methods + ("savedMethods" to emptyList<Any>())))
        }
        backend.get("$base/externalPaymentToken") { _, _ ->
            backend.json(mapOf("value" to UUID.randomUUID().toString(), "serviceId" to "stub-service", "acceptorId" to "stub-acceptor"))
        }
        backend.post("$base/([^/]+)/sum") { request, match -> sum(match.groupValues[1], request.body) }
        backend.post("$base/([^/]+)/startPayment") { request, match ->
            val transactionId = match.groupValues[1]
            transactionError(transactionId) ?: UUID.randomUUID().toString().let { paymentId ->
                payments[paymentId] = transactionId
                startRequests[paymentId] = request.body
                startTimes[paymentId] = System.currentTimeMillis()
                backend.json(mapOf("paymentId" to paymentId, "redirectUri" to "https://payments.example/pay/$paymentId"))
            }
        }
        // The card gateway (cards host of the payment SDK): the key that card data is encrypted with.
        backend.post("/get_encryption_key") { _, _ ->
            backend.json(mapOf("timestamp" to (System.currentTimeMillis() / 1000).toString(), "key" to publicCardKey(),
                "algorithm" to "RSA", "algorithmInfo" to "RSA/ECB/PKCS1Padding", "alias" to "stub-card-key"))
        }
        backend.post("$base/payments/([^/]+)/status") { _, match ->
            val transactionId = payments[match.groupValues[1]] ?: return@post notFound()
            val status = when {
                transactionId in backend.paidTransactions -> "SUCCESS"
                System.currentTimeMillis() - startTimes.getValue(match.groupValues[1]) > paymentTimeoutMs -> "TIMEOUT"
                else -> "PENDING"
            }
            backend.json(mapOf("status" to status, "pollingPolicy" to mapOf("valueInMilliseconds" to 1000L)))
        }
        backend.post("$base/payments/([^/]+)") { _, match ->
            val transactionId = payments[match.groupValues[1]] ?: return@post notFound()
            val items = transactions.getValue(transactionId).items
            val item = items.first()
            val paid = transactionId in backend.paidTransactions
            // The result page's sections: a paid payment's receipt, or an unpaid one's sum with the transaction to pay again.
            val sections = if (paid) listOf(mapOf("sectionType" to "PAYMENT_RECEIVED"))
                else listOf(mapOf("sectionType" to "RESTART_PAYMENT", "transactionId" to transactionId, "totalAmount" to amount(items.sumOf { it.amount })))
            backend.json(mapOf("item" to mapOf("productCode" to item.productCode, "productName" to item.productName, "productNumber" to item.productNumber,
                "status" to if (paid) "SUCCESS" else "PENDING", "pageTypeStatus" to if (paid) "SUCCESS" else "FAIL", "sections" to sections)))
        }
    }

    /** The card gateway's public key, in the SSH form (type, exponent, modulus) that the card form reads. */
    private fun publicCardKey(): String {
        val key = cardKeys.public as RSAPublicKey
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            listOf("ssh-rsa".toByteArray(), key.publicExponent.toByteArray(), key.modulus.toByteArray()).forEach { writeInt(it.size); write(it) }
        }
        return "ssh-rsa " + Base64.getEncoder().encodeToString(out.toByteArray())
    }

    /** The card data (JSON) inside a card form's PaymentToken: Base64 of {alias, algorithm, data}, data RSA-encrypted. */
    fun openCardToken(token: String): String {
        val encrypted = backend.gson.fromJson(String(Base64.getMimeDecoder().decode(token)), Map::class.java)["data"] as String
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, cardKeys.private) }
        return String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)))
    }

    private fun method(id: String, name: String, type: String): Map<String, Any> =
        mapOf("id" to id, "name" to name, "paymentMethodType" to type, "agreements" to emptyList<Any>())

    private fun notFound() = backend.json(mapOf("errorKey" to "TRANSACTION_NOT_FOUND"), 404)

    /** The error a transaction answers before anything is paid: unknown, or already paid. */
    private fun transactionError(transactionId: String): StubBackend.Response? = when {
        !transactions.containsKey(transactionId) -> notFound()
        transactionId in backend.paidTransactions -> backend.json(mapOf("errorKey" to "TRANSACTION_ALREADY_PAID"), 409)
        else -> null
    }

    private fun amount(value: Double) = mapOf(
        "value" to value,
        "currency" to "PLN",
        "valueFormatted" to "%,.2f".format(java.util.Locale.forLanguageTag("pl-PL"), value),
        "currencyFormatted" to "zł",
    )

    private fun details(transactionId: String): StubBackend.Response {
        transactionError(transactionId)?.let { return it }
        val transaction = transactions.getValue(transactionId)
        return backend.json(
            mapOf(
                "maxTransactionItems" to transaction.items.size,
                "items" to transaction.items.map {
                    mapOf(
                        "id" to it.id,
                        "amount" to amount(it.amount),
                        "productCode" to it.productCode,
                        "productName" to it.productName,
                        "productNumber" to it.productNumber,
                        "type" to "POLICY",
                        "encryptedPaywallData" to "$transactionId/${it.id}",
                        "canBePaid" to true,
                    )
                },
                "totalAmount" to amount(transaction.items.sumOf { it.amount }),
                "payer" to transaction.payer,
            )
        )
    }

    /** The sum of the items sent (their encryptedPaywallData), rounded to the grosz. */
    private fun sum(transactionId: String, body: String): StubBackend.Response {
        transactionError(transactionId)?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val sent = (backend.gson.fromJson(body, Map::class.java)["paymentItems"] as? List<String>).orEmpty()
        val items = transactions.getValue(transactionId).items.filter { "$transactionId/${it.id}" in sent }
        return backend.json(mapOf("paymentAmount" to amount(Math.round(items.sumOf { it.amount } * 100) / 100.0)))
    }
}
