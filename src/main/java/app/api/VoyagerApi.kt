/*
 * Runs the travel product's offer process on the server, keyed by a process id. It covers the
 * quote definition and configuration reads, offer drafts, variants, the selected variant, the
 * final offer, its summary, its statements and payment. Only the offer, draft and payment posts
 * add the App-Timeout header. The write calls that return ResponseBody leave the reply undecoded.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import pl.jalralin.moje.network.model.payment.PostPaymentResponse
import pl.jalralin.moje.network.model.statement.ProcessStatementsResponse
import pl.jalralin.moje.network.model.voyager.Coverable
import pl.jalralin.moje.network.model.voyager.VoyagerConfigurationResponse
import pl.jalralin.moje.network.model.voyager.VoyagerDefinitionResponse
import pl.jalralin.moje.network.model.voyager.VoyagerOfferSummaryResponse
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import pl.jalralin.moje.network.model.voyager.VoyagerPostOfferDraftRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPostOfferRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPostPaymentRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPutSelectedVariantRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface VoyagerApi {

    @GET("product/travel/process/{process_id}/offer/variant")
    fun getOfferVariants(@Path("process_id") id: String): Flow<List<VoyagerOfferVariant>>

    @Headers("App-Timeout: 60000")
    @POST("product/travel/process/{process_id}/offer/payment")
    fun postOfferPayment(
        @Path("process_id") processId: String, @Body body: VoyagerPostPaymentRequest
    ): Flow<PostPaymentResponse>

    @Headers("App-Timeout: 60000")
    @POST("product/travel/process/{process_id}/offer")
    fun postOffer(
        @Path("process_id") id: String, @Body body: VoyagerPostOfferRequest
    ): Flow<ResponseBody>

    /**
     * Unlike the other process calls, this one sends the process id as the processId query
     * parameter, not in the path.
     */
    @GET("product/travel/quoteDefinition")
    fun getQuoteDefinition(@Query("processId") processId: String): Flow<VoyagerDefinitionResponse>

    @Headers("App-Timeout: 60000")
    @POST("product/travel/process/{process_id}/offer/draft")
    fun postOfferDraft(
        @Path("process_id") id: String, @Body body: VoyagerPostOfferDraftRequest
    ): Flow<ResponseBody>

    /**
     * The body is the list of Coverable items itself, not wrapped in a request object.
     */
    @POST("product/travel/process/{process_id}/offer/variant/{variant_key}")
    fun postOfferVariant(
        @Path("process_id") id: String, @Path("variant_key") key: String, @Body body: List<Coverable>
    ): Flow<ResponseBody>

    @PUT("product/travel/process/{process_id}/offer/selectedVariant")
    fun putSelectedVariant(
        @Path("process_id") id: String, @Body body: VoyagerPutSelectedVariantRequest
    ): Flow<ResponseBody>

    @GET("product/travel/process/{process_id}/offer")
    fun getOfferSummary(@Path("process_id") id: String): Flow<VoyagerOfferSummaryResponse>

    /**
     * By default Retrofit writes the statement code into the path with toString, which gives the
     * constant's name, such as TRAVEL_SAVE_OFFER; a null attendantExists is left out of the query.
     */
    @GET("product/travel/process/{process_id}/offer/statement/{statement_code}")
    fun getOfferStatement(
        @Path("process_id") processId: String,
        @Path("statement_code") statementCode: VoyagerStatementCode,
        @Query("attendantExists") attendantExists: Boolean?,
    ): Flow<ProcessStatementsResponse>

    @GET("product/travel/configuration")
    fun getVoyagerConfiguration(): Flow<VoyagerConfigurationResponse>

    /**
     * Each constant's name is sent as a path segment, so renaming a constant changes the URL
     * requested.
     */
    enum class VoyagerStatementCode {
        TRAVEL_PZU_CARD, TRAVEL_SAVE_OFFER, TRAVEL_BUY_OFFER
    }

}
