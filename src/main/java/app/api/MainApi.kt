/*
 * Gathers the app-wide calls: messages, settings, offers, ads, documents, push tokens, privileges,
 * account closing, system status and configuration. The calls return in different styles. Most
 * give a Flow, while rateApp and getServiceAccess suspend. closeAccount wraps the reply in a
 * Response. reportMessages returns a Call that sends nothing until it is executed or enqueued. The
 * three settings calls add a custom App-Timeout header. downloadDocument and getWebAccess send a
 * fixed User-Agent that replaces the client's default one.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import pl.jalralin.moje.network.model.auth.WebAccessResponse
import pl.jalralin.moje.network.model.common.AdvertisementList
import pl.jalralin.moje.network.model.common.CloseAccountBody
import pl.jalralin.moje.network.model.common.DeviceInfo
import pl.jalralin.moje.network.model.common.Discount
import pl.jalralin.moje.network.model.common.HashServiceAccessResponse
import pl.jalralin.moje.network.model.common.MessagesResponse
import pl.jalralin.moje.network.model.common.OffersResponse
import pl.jalralin.moje.network.model.common.RateApp
import pl.jalralin.moje.network.model.common.ReportEventRequest
import pl.jalralin.moje.network.model.iam.InAppMessageModule
import pl.jalralin.moje.network.model.iam.InAppMessagesResponse
import pl.jalralin.moje.network.model.loadoffer.OfferDetailsResponse
import pl.jalralin.moje.network.model.pakcfg.HealthPakCfg
import pl.jalralin.moje.network.model.pakcfg.PakCfg
import pl.jalralin.moje.network.model.settings.GeneralSettingsResponse
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.settings.SportSettingsResponse
import pl.jalralin.moje.network.model.settings.systemstatus.SystemStatusResponse
import pl.jalralin.moje.session.model.SessionPrivilege
import pl.jalralin.moje.storage.database.main.entity.MessageReportRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import okhttp3.ResponseBody
import retrofit2.Response

interface MainApi {

    @GET("user/messages")
    fun getMessages(): Flow<MessagesResponse>

    @GET("settings")
    @Headers("App-Timeout: 60000")
    fun getGeneralSettings(): Flow<GeneralSettingsResponse>

    @GET("sport/settings")
    @Headers("App-Timeout: 60000")
    fun getSportSettings(): Flow<SportSettingsResponse>

    @DELETE("device/{deviceId}")
    fun deleteDevice(@Path("deviceId") deviceId: String): Flow<ResponseBody>

    /**
     * As a suspend call with no return type, it completes on a 2xx reply, throws on any other
     * status, and discards the body.
     */
    @POST("rateApp")
    suspend fun rateApp(@Body body: RateApp)

    @GET("user/offers")
    fun getOffers(): Flow<OffersResponse>

    @GET("settings/systemStatus")
    fun getSystemStatus(): Flow<SystemStatusResponse>

    @GET("inAppMessage")
    fun getInAppMessages(@Query("module") module: InAppMessageModule): Flow<InAppMessagesResponse>

    /**
     * The absolute URL makes this request ignore the Retrofit base URL; getHealthPakConfig does
     * the same for the health configuration.
     */
    @GET("https://app.insurer.example/pak-klient-backend/api/cfg/")
    fun getPakConfig(): Flow<PakCfg>

    @GET("download/doc/{document_id}")
    @Headers("User-Agent: Java/app")
    fun downloadDocument(@Path("document_id") documentId: String): Flow<ResponseBody>

    @GET("health/settings")
    @Headers("App-Timeout: 60000")
    fun getHealthSettings(): Flow<HealthSettingsResponse>

    @GET("user/webaccess")
    @Headers("User-Agent: Java/app")
    fun getWebAccess(@Header("CodeY") idToken: String): Flow<WebAccessResponse>

    @GET("ads")
    fun getAdvertisements(): Flow<AdvertisementList>

    /**
     * The file id goes in the fileId header, not in the path, unlike downloadDocument, which puts
     * its id in the path.
     */
    @GET("download/file")
    fun downloadFile(@Header("fileId") fileId: String): Flow<ResponseBody>

    @GET("getCards")
    fun getCards(): Flow<List<Discount>>

    @POST("reportEvent")
    fun reportEvent(
        @Body body: ReportEventRequest
    ): Flow<ResponseBody>

    /**
     * Wrapping the reply in Response passes the status code and headers to the caller instead of
     * only the body.
     */
    @POST("user/closeAccount")
    fun closeAccount(
        @Body body: CloseAccountBody
    ): Flow<Response<Any>>

    @GET("offer/{token}/variant/{variantNumber}")
    fun getOfferDetails(
        @Path("token") token: String,
        @Path("variantNumber") variantNumber: String
    ): Flow<OfferDetailsResponse>

    @POST("pushToken")
    fun pushToken(
        @Body body: DeviceInfo,
    ): Flow<ResponseBody>

    @GET("user/privilege")
    fun getPrivileges(): Flow<List<SessionPrivilege>>

    /**
     * As a suspend call it returns the decoded body directly and throws HttpException on a non-2xx
     * status.
     */
    @GET("getServiceAccess/{serviceName}")
    suspend fun getServiceAccess(
        @Path("serviceName") serviceName: String
    ): HashServiceAccessResponse

    /**
     * The whole list goes out in one request body; the Void type means the reply body is not
     * decoded.
     */
    @PUT("messageReport")
    fun reportMessages(
        @Body body: List<MessageReportRequest>
    ): retrofit2.Call<Void>

    @GET("https://app.insurer.example/pak-zdrowie-backend/api/cfg/")
    fun getHealthPakConfig(): Flow<HealthPakCfg>
}
