/*
 * Checks that MacAuthorizer builds a MAC header for a transaction status request by recomputing
 * the expected header separately. A token JSON holding the id, a Base64 key and the algorithm is
 * itself Base64-encoded into the config. The test then hashes the request body with SHA-256,
 * assembles the newline-separated string to sign, signs it with HmacSHA256 under the raw key, and
 * compares the whole header text.
 */
package requestauth

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.teldator.autopay.sdk.model.APConfig
import pl.teldator.autopay.sdk.model.enums.APEnvironmentEnum
import pl.teldator.autopay.sdk.model.transaction.TransactionStatusRequest

@RunWith(RobolectricTestRunner::class)
class MacAuthorizerTest {

    @Test
    fun headerSignsTimestampNonceMethodPathHostPortAndBodyHash() {
        // The token carries the key Base64-encoded, but the expected MAC is computed with the raw
        // "secret-key" bytes, so the authorizer has to decode mac_key before signing.
        val macKey = Base64.encodeToString("secret-key".toByteArray(), Base64.NO_WRAP)
        val token = Base64.encodeToString(
            """{"access_token":"id-1","token_type":"mac","mac_key":"$macKey","mac_algorithm":"hmac-sha-256"}""".toByteArray(),
            Base64.NO_WRAP,
        )
        val request = TransactionStatusRequest(APConfig(token, "service-1", "acceptor-1", APEnvironmentEnum.DEV), "order-1")

        val header = MacAuthorizer(request).buildAuthorizationHeader()

        val bodyHash = MessageDigest.getInstance("SHA-256").digest(request.body.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val host = java.net.URL(request.url).host
        // Seven fields, each followed by a newline, the last one included. Method, path and port
        // are fixed literals. The host is taken from the request's own URL, so the check holds
        // whatever host the DEV environment uses.
        val signed = "${request.timestamp}\n${request.nonce}\nPOST\n/webapi/transactionStatus\n$host\n443\n$bodyHash\n"
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("secret-key".toByteArray(), "HmacSHA256")) }
        val expectedMac = Base64.encodeToString(mac.doFinal(signed.toByteArray()), Base64.NO_WRAP)
        // The body hash appears twice: it is signed inside the MAC input and also sent as ext.
        assertEquals(
            "MAC id=\"id-1\",ts=\"${request.timestamp}\",nonce=\"${request.nonce}\",mac=\"$expectedMac\",ext=\"$bodyHash\"",
            header,
        )
    }
}
