/*
 * Runs single OkHttp calls through ErrorHandlerInterceptor, with a second interceptor in place of
 * the network that answers with a fixed code and body or throws. A failing reply or a transport
 * failure comes out of execute() as a ConnectionException, and the tests check its errorCause and
 * httpCode.
 */
package app.auth

import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import app.network.errors.ErrorCode
import app.security.EncryptedPrefs
import app.session.SessionManager
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.network.error.ConnectionException

@RunWith(RobolectricTestRunner::class)
class ErrorHandlerInterceptorTest {

    /**
     * The interceptor needs a SessionManager, built here on encrypted prefs in the Robolectric app
     * context and the WebView CookieManager.
     */
    private val session = SessionManager(EncryptedPrefs(ApplicationProvider.getApplicationContext()), CookieManager.getInstance())

    /** Runs one call through the interceptor, with [server] standing in for the backend. */
    private fun call(server: Interceptor): Response = OkHttpClient.Builder()
        .addInterceptor(ErrorHandlerInterceptor(session))
        .addInterceptor(server)
        .build()
        .newCall(Request.Builder().url("https://api.example/api/priv/customerapp/v1/settings").build())
        .execute()

    /**
     * Builds a reply to the request it got, without any network.
     */
    private fun reply(code: Int, body: String) = Interceptor { chain ->
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
            .body(body.toResponseBody()).build()
    }

    /**
     * Returns the ConnectionException that the call throws; any other outcome fails the test.
     */
    private fun failure(server: Interceptor): ConnectionException =
        try {
            call(server)
            fail("no ConnectionException")
            // fail always throws, but Kotlin types it as returning Unit. This throw makes the try
            // branch end in Nothing, so the function can return ConnectionException.
            throw AssertionError()
        } catch (e: ConnectionException) {
            e
        }

    @Test
    fun successfulReplyPassesThrough() {
        assertEquals("{}", call(reply(200, "{}")).body!!.string())
    }

    // 423 (locked) replies are the ones ConnectionException doesn't report to Crashlytics, which has no
    // Firebase app under Robolectric.
    @Test
    fun errorBodyKeywordsBecomeTheErrorCause() {
        val e = failure(reply(423, """{"error":"invalid_grant"}"""))
        assertEquals(ErrorCode.INVALID_GRANT, e.errorCause)
        assertEquals(423, e.httpCode)
        // "unauthorized_device" is checked before the "unauthorized" it contains.
        assertEquals(ErrorCode.UNAUTHORIZED_DEVICE, failure(reply(423, """{"error":"unauthorized_device"}""")).errorCause)
        // An empty body holds no keyword and maps to UNKNOWN.
        assertEquals(ErrorCode.UNKNOWN, failure(reply(423, "")).errorCause)
    }

    @Test
    fun transportFailureBecomesNoConnection() {
        // The fake server throws before there is any reply, so there is no HTTP code and httpCode
        // is -1.
        val e = failure { throw UnknownHostException("api.example") }
        assertEquals(ErrorCode.NO_CONNECTION, e.errorCause)
        assertEquals(-1, e.httpCode)
    }
}
