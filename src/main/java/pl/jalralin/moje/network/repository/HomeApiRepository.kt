/*
 * Declares the Retrofit HTTP calls for the home product flow. startHomeProcess sends a request
 * body and returns a start response, and the other process calls take a processId in the URL to
 * read configuration, post and put query data, remove an additional building, verify a discount
 * card, set the billing day, fetch payment plan installments and post payment. Paths mix a
 * product/home/process/{processId} prefix with a plain product/home/{processId} prefix, so each
 * path must be kept exactly as written.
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
import pl.jalralin.moje.network.model.home.additionalbuildings.PostRemoveAdditionalBuildingRequest
import pl.jalralin.moje.network.model.home.configuration.HomeProcessConfigurationResponse
import pl.jalralin.moje.network.model.home.discount.PostHomeDiscountCardRequest
import pl.jalralin.moje.network.model.home.discount.PostHomeDiscountCardResponse
import pl.jalralin.moje.network.model.home.knowledgebase.HomeKnowledgeBaseResponse
import pl.jalralin.moje.network.model.home.payment.HomePostPaymentResponse
import pl.jalralin.moje.network.model.home.paymentplan.PutHomePaymentPlanBillingDayRequest
import pl.jalralin.moje.network.model.home.paymentplan.installments.GetHomePaymentPlanInstallmentsResponse
import pl.jalralin.moje.network.model.home.processstart.HomePostProccessIdRequest
import pl.jalralin.moje.network.model.home.querydata.get.HomePostQueryDataRequest
import pl.jalralin.moje.network.model.home.querydata.get.HomePostQueryDataResponse
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataRequest
import pl.jalralin.moje.network.model.home.querydata.put.HomePutQueryDataResponse
import pl.jalralin.moje.network.model.offer.buy.start.OfferBuyProcessIdStartResponse
import retrofit2.Response
import homepath.HomePathType

interface HomeApiRepository {

    @Keep
    enum class HomeStatementGroupCode {
        HOME_WELCOME,
        HOME_STATEMENTS,
        HOME_SAVE,
        HOME_SAVE_FULL,
    }

    @GET("product/home/process/{processId}/configuration")
    fun getConfiguration(
        @Path("processId") processId: String
    ): Flow<HomeProcessConfigurationResponse>

    @POST("product/home/{processId}/payment")
    fun postPayment(
        @Path("processId") processId: String,
    ): Flow<HomePostPaymentResponse>

    /**
     * This path has paymentPlan as one segment, while the vehicle flow uses payment/plan.
     */
    @GET("product/home/{processId}/paymentPlan/{paymentPlanCode}")
    fun getPaymentPlanInstallments(
        @Path("processId") processId: String,
        @Path("paymentPlanCode") paymentPlanCode: String,
    ): Flow<GetHomePaymentPlanInstallmentsResponse>

    /**
     * Response<Unit> gives the caller the status code, since no body is decoded.
     */
    @POST("product/home/process/{processId}/removeAdditionalBuilding")
    fun removeAdditionalBuilding(
        @Path("processId") processId: String,
        @Body body: PostRemoveAdditionalBuildingRequest
    ): Flow<Response<Unit>>

    /**
     * Either query parameter is left out of the URL when null. The enum is turned into a string by
     * Retrofit's parameter conversion and sent under the name selectedHomePathCode.
     */
    @GET("product/home/configuration/knowledgeBase")
    fun getKnowledgeBase(
        @Query("code") code: String?,
        @Query("selectedHomePathCode") homePathType: HomePathType?
    ): Flow<HomeKnowledgeBaseResponse>

    @POST("product/home/process/start")
    fun startHomeProcess(@Body body: HomePostProccessIdRequest): Flow<OfferBuyProcessIdStartResponse>

    @POST("product/home/{processId}/discount/card/verify")
    fun verifyDiscountCard(
        @Path("processId") processId: String,
        @Body body: PostHomeDiscountCardRequest
    ): Flow<PostHomeDiscountCardResponse>

    @Headers("App-Timeout: 60000")
    @POST("product/home/process/{processId}/queryData")
    fun postQueryData(
        @Path("processId") processId: String,
        @Body body: HomePostQueryDataRequest
    ): Flow<HomePostQueryDataResponse>

    @PUT("product/home/{processId}/subscription/accountBillingDay")
    fun updateAccountBillingDay(
        @Path("processId") processId: String,
        @Body body: PutHomePaymentPlanBillingDayRequest,
    ): Flow<Response<Unit>>

    /**
     * Unlike the vehicle putQueryData, this PUT decodes a response body instead of returning
     * Response<Unit>.
     */
    @Headers("App-Timeout: 60000")
    @PUT("product/home/process/{processId}/queryData")
    fun putQueryData(
        @Path("processId") processId: String,
        @Body body: HomePutQueryDataRequest
    ): Flow<HomePutQueryDataResponse>
}
