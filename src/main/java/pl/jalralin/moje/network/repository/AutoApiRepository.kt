/*
 * Declares the Retrofit HTTP calls for the vehicle product flow under product/vehicle.
 * startVehicleProcess returns a start response, and most other calls put a processId in the URL to
 * read that process's configuration, send query data, fetch payment plan installments, verify a
 * discount card, set the billing day or post payment. Each call returns a Flow, either of the
 * decoded body or of a Retrofit Response when no body matters.
 */
package pl.jalralin.moje.network.repository

import androidx.annotation.Keep
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerEquipmentRequest
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerRequest
import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerResponse
import pl.jalralin.moje.network.model.auto.configuration.AutoProcessConfigurationResponse
import pl.jalralin.moje.network.model.auto.discount.PostAutoDiscountCardRequest
import pl.jalralin.moje.network.model.auto.discount.PostAutoDiscountCardResponse
import pl.jalralin.moje.network.model.auto.installments.GetAutoPaymentPlanInstallmentsResponse
import pl.jalralin.moje.network.model.auto.knowledgebase.KnowledgeBaseResponse
import pl.jalralin.moje.network.model.auto.payment.AutoPostPaymentResponse
import pl.jalralin.moje.network.model.auto.paymentplan.PutAutoPaymentPlanBillingDayRequest
import pl.jalralin.moje.network.model.auto.promoCode.PostAutoPromoCodeRequest
import pl.jalralin.moje.network.model.auto.promoCode.PostAutoPromoCodeResponse
import pl.jalralin.moje.network.model.auto.queryData.AutoPostQueryDataRequest
import pl.jalralin.moje.network.model.auto.queryData.AutoPostQueryDataResponse
import pl.jalralin.moje.network.model.auto.queryData.AutoPutQueryDataRequest
import pl.jalralin.moje.network.model.offer.buy.start.OfferBuyProcessIdStartResponse
import retrofit2.Response

interface AutoApiRepository {

    @Keep
    enum class AutoStatementGroupCode {
        AUTO_WELCOME,
        AUTO_SAVE,
        AUTO_SAVE_FULL,
        AUTO_STATEMENTS,
    }

    /**
     * Only the two queryData calls here send the App-Timeout header with 60000. The body type is
     * Unit, so Response is used to let the caller read the status code and headers.
     */
    @Headers("App-Timeout: 60000")
    @PUT("product/vehicle/{processId}/queryData")
    fun putQueryData(
        @Path("processId") processId: String,
        @Body body: AutoPutQueryDataRequest,
    ): Flow<Response<Unit>>

    /**
     * Same URL as putQueryData but sent as POST, with its own request type. It returns the decoded
     * body type rather than a Response wrapper.
     */
    @Headers("App-Timeout: 60000")
    @POST("product/vehicle/{processId}/queryData")
    fun postQueryData(
        @Path("processId") processId: String,
        @Body request: AutoPostQueryDataRequest,
    ): Flow<AutoPostQueryDataResponse>

    /**
     * Takes no body and no processId. Its response type is the same one
     * HomeApiRepository.startHomeProcess returns.
     */
    @POST("product/vehicle/start")
    fun startVehicleProcess(
    ): Flow<OfferBuyProcessIdStartResponse>

    @GET("product/vehicle/{processId}/configuration")
    fun getConfiguration(
        @Path("processId") processId: String,
    ): Flow<AutoProcessConfigurationResponse>

    @POST("product/vehicle/{processId}/payment")
    fun postPayment(
        @Path("processId") processId: String,
    ): Flow<AutoPostPaymentResponse>
    /**
     * Both values are path segments, which Retrofit URL-encodes by default, so a plan code
     * containing a slash is sent as %2F rather than as an extra segment.
     */
    @GET("product/vehicle/{processId}/payment/plan/{paymentPlanCode}")
    fun getPaymentPlanInstallments(
        @Path("processId") processId: String,
        @Path("paymentPlanCode") paymentPlanCode: String,
    ): Flow<GetAutoPaymentPlanInstallmentsResponse>

    @POST("product/vehicle/{processId}/discount/card/verify")
    fun verifyDiscountCard(
        @Path("processId") processId: String,
        @Body body: PostAutoDiscountCardRequest,
    ): Flow<PostAutoDiscountCardResponse>

    /**
     * Unlike verifyDiscountCard, the URL carries no processId, so everything the check needs
     * travels in the body.
     */
    @POST("product/vehicle/validatePromoCode")
    fun validatePromoCode(
        @Body body: PostAutoPromoCodeRequest,
    ): Flow<PostAutoPromoCodeResponse>

    /**
     * Retrofit drops a null query parameter, so passing null sends the request with no code at
     * all.
     */
    @GET("product/vehicle/configuration/knowledgeBase")
    fun getKnowledgeBase(
        @Query("code") code: String?
    ): Flow<KnowledgeBaseResponse>

    @PUT("product/vehicle/{processId}/subscription/accountBillingDay")
    fun updateAccountBillingDay(
        @Path("processId") processId: String,
        @Body body: PutAutoPaymentPlanBillingDayRequest,
    ): Flow<Response<Unit>>

    /**
     * Nine methods post the same request type to the same vehiclePicker path and expect the same
     * response. Because the HTTP request doesn't differ by method, the step the server sees is set
     * only by the contents of VehiclePickerRequest.
     */
    @POST("product/vehicle/vehiclePicker")
    fun pickVehicle(@Body body: VehiclePickerRequest): Flow<VehiclePickerResponse>

    @POST("product/vehicle/vehiclePicker")
    fun pickVehicleTrim(@Body body: VehiclePickerRequest): Flow<VehiclePickerResponse>

    @POST("product/vehicle/vehiclePicker")
    fun pickVehicleEstimate(@Body body: VehiclePickerRequest): Flow<VehiclePickerResponse>

    @POST("product/vehicle/vehiclePicker")
    fun pickVehicleSummary(@Body body: VehiclePickerRequest): Flow<VehiclePickerResponse>

    @POST("product/vehicle/vehiclePicker")
    fun pickVehicleQuote(@Body body: VehiclePickerRequest): Flow<VehiclePickerResponse>

    @POST("product/vehicle/vehiclePicker")
    fun pickVehicleOption(@Body body: VehiclePickerRequest): Flow<VehiclePickerResponse>

    @POST("product/vehicle/vehiclePicker")
    fun pickVehicleDetail(@Body body: VehiclePickerRequest): Flow<VehiclePickerResponse>

    @POST("product/vehicle/vehiclePicker")
    fun pickVehicleVariant(@Body body: VehiclePickerRequest): Flow<VehiclePickerResponse>

    @POST("product/vehicle/vehiclePicker")
    fun pickVehicleModel(@Body body: VehiclePickerRequest): Flow<VehiclePickerResponse>

    /**
     * Uses its own equipment request type and decodes the reply as a plain list of strings instead
     * of VehiclePickerResponse.
     */
    @POST("product/vehicle/vehiclePicker/equipment")
    fun getPickVehicleEquipment(@Body body: VehiclePickerEquipmentRequest): Flow<List<String>>
}
