/*
 * Refreshes the access token when the server rejects a request, then retries it with the new
 * header. Only gateway access-token errors with a stored refresh token get a refresh; every other
 * case clears the session and throws. The lock makes concurrent failures share one refresh.
 */
package app.auth

import app.api.AuthApi
import app.network.errors.ErrorCode
import app.session.SessionManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.AppLogger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import pl.jalralin.moje.network.error.ApiGatewayError
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.error.ErrorBody

class TokenAuthenticator(
    private val sessionTokenHolder: SessionManager,
    private val basicOkHttpClient: AuthApi,
    private val gson: Gson
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // peekBody copies at most 2048 bytes without consuming the response, so a longer body is
        // parsed truncated.
        val stringBody = response.peekBody(2048L).string()
        val errorBody = try {
            // A body that fails to parse gives null, which fails the check below and ends the
            // session.
            gson.fromJson(stringBody,ErrorBody::class.java)
        } catch(e: Exception) {
            AppLogger.logException(e)
            null
        }

        if(errorBody?.apiGatewayError != ApiGatewayError.ACCESS_TOKEN_ERROR){
            sessionTokenHolder.resetSession()
            throw ConnectionException(errorCode = ErrorCode.USER_NOT_AUTHORIZED)
        }

        if(sessionTokenHolder.refreshToken.isEmpty()){
            sessionTokenHolder.resetSession()
            throw ConnectionException(errorCode = ErrorCode.USER_NOT_AUTHORIZED)
        }


        // Inside the lock, a request whose header differs from the stored one was sent before
        // another thread finished refreshing, so it is only retried with the current header.
        return synchronized(this) {
            val currentHeader = sessionTokenHolder.authorizationHeader
            if (response.request.header("X-Authorization") != currentHeader) {
                return@synchronized response.request.newBuilder()
                    .header("X-Authorization", currentHeader)
                    .build()
            }
            // authenticate is synchronous, so runBlocking holds the OkHttp thread until the
            // refresh returns.
            runBlocking(Dispatchers.IO) {
            try {
                val refreshed = performTokenRefresh()
                sessionTokenHolder.saveAccessToken(refreshed)
                // The header is read after saving, so the retry carries the new token.
                return@runBlocking response.request.newBuilder()
                    .removeHeader("X-Authorization")
                    .header("X-Authorization", sessionTokenHolder.authorizationHeader)
                    .build()
            } catch (e: Exception) {
                AppLogger.logError("Error during refresh token",e)
                // Any refresh failure clears the session before the error is thrown.
                sessionTokenHolder.resetSession()
                throw ConnectionException(errorCode = ErrorCode.USER_NOT_AUTHORIZED)
            }
        }
        }

    }

    private suspend fun performTokenRefresh() = withContext(Dispatchers.IO) {
        basicOkHttpClient.refreshAccessToken(
            clientId = "client_1001",
            refreshToken = sessionTokenHolder.refreshToken,
            redirectUri = "https://login.example/"
        )
    }
}
