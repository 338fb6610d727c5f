/*
 * Declares the Retrofit calls for sign-in and device pairing: authentication, exchanging an
 * authorization code or refresh token for an access token, device verification, PIN setup, device
 * acceptance, unpairing and the key set download. Most calls send a fixed User-Agent header, which
 * replaces the client's default one. Three calls share the client_id, redirect_uri, response_type
 * and scope query parameters. The calls that return Flow need a Flow call adapter on the Retrofit
 * instance, while Retrofit handles the one suspend call itself.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import pl.jalralin.moje.network.model.auth.AcceptationRequest
import pl.jalralin.moje.network.model.auth.AuthenticateRequest
import pl.jalralin.moje.network.model.auth.AuthenticateResponse
import pl.jalralin.moje.network.model.auth.SetPinRequest
import pl.jalralin.moje.network.model.auth.TgtRefreshResponse
import pl.jalralin.moje.network.model.auth.VerificationRequest
import pl.jalralin.moje.network.model.auth.VerificationResponse
import pl.jalralin.moje.session.model.AccessTokenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    /**
     * The absolute URL overrides the Retrofit base URL, and the caller passes the cookies by hand
     * as one Cookie header string.
     */
    @GET("https://auth.insurer.example/api/authenticate")
    fun refreshTgt(
        @Header("Cookie") cookies: String,
        @Query("client_id") clientId: String,
        @Query("redirect_uri") redirectURI: String,
        @Query("response_type") responseType: String,
        @Query("scope") scope: String,
    ): Flow<TgtRefreshResponse>

    /**
     * As a suspend call it returns the decoded body, or throws on a non-2xx status; the refresh
     * token goes in the query string next to the fixed grant_type.
     */
    @Headers("User-Agent: Java/app")
    @POST("accessToken?grant_type=refresh_token")
    suspend fun refreshAccessToken(
        @Query("client_id") clientId: String, @Query("refresh_token") refreshToken: String, @Query("redirect_uri") redirectUri: String
    ): AccessTokenResponse

    /**
     * Sends the same request as authenticateUser, plus the fixed p=s query parameter written into
     * the path string.
     */
    @Headers("User-Agent: Java/app")
    @POST("authenticate?p=s")
    fun authenticateWithParams(
        @Query("client_id") clientId: String,
        @Query("redirect_uri") redirectURI: String,
        @Query("response_type") responseType: String,
        @Query("scope") scope: String,
        @Body body: AuthenticateRequest
    ): Flow<AuthenticateResponse>

    /**
     * The parameter named idToken is sent in the CodeY header.
     */
    @POST("unpair")
    fun unpair(@Header("CodeY") idToken: String): Flow<ResponseBody>

    @Headers("User-Agent: Java/app")
    @POST("accessToken?grant_type=authorization_code")
    fun getAccessToken(
        @Query("client_id") clientId: String, @Query("code") code: String, @Query("redirect_uri") redirectURI: String
    ): Flow<AccessTokenResponse>

    @Headers("User-Agent: Java/app")
    @POST("device/pin")
    fun setPin(
        @Query("client_id") clientId: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String,
        @Body body: SetPinRequest
    ): Flow<VerificationResponse>

    @Headers("User-Agent: Java/app")
    @POST("device/acceptation")
    fun acceptDevice(
        @Query("client_id") clientId: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String,
        @Body body: AcceptationRequest
    ): Flow<VerificationResponse>

    @GET("jwks")
    @Headers("User-Agent: Java/app")
    fun getJwks(): Flow<ResponseBody>

    @Headers("User-Agent: Java/app")
    @POST("device/verification")
    fun verifyDevice(
        @Query("client_id") clientId: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String,
        @Body body: VerificationRequest
    ): Flow<VerificationResponse>

    @Headers("User-Agent: Java/app")
    @POST("authenticate")
    fun authenticateUser(
        @Query("client_id") clientId: String,
        @Query("redirect_uri") redirectURI: String,
        @Query("response_type") responseType: String,
        @Query("scope") scope: String,
        @Body body: AuthenticateRequest
    ): Flow<AuthenticateResponse>

}
