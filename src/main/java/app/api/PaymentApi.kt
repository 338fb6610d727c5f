/*
 * Covers payments for a transaction. Keyed by the transaction id, it reads the payment methods
 * summary, the sum and the details summary, and starts a payment or a Google Pay payment. Keyed by
 * a payment id, it reads a payment's status and details. It also fetches an external payment token
 * and requests a printed policy. Ids are placed in the path, so Retrofit URL-encodes them, and
 * four calls POST without a body.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import pl.jalralin.moje.network.model.payment.ExternalPaymentTokenResponse
import pl.jalralin.moje.network.model.payment.InitializeGooglePayPaymentRequest
import pl.jalralin.moje.network.model.payment.InitializeGooglePayPaymentResponse
import pl.jalralin.moje.network.model.payment.PaymentDetailsResponse
import pl.jalralin.moje.network.model.payment.PaymentMethodsSummaryResponse
import pl.jalralin.moje.network.model.payment.PostPaymentStatusResponse
import pl.jalralin.moje.network.model.payment.StartPaymentRequest
import pl.jalralin.moje.network.model.payment.StartPaymentResponse
import pl.jalralin.moje.network.model.payment.TransactionDetailsSummaryResponse
import pl.jalralin.moje.network.model.payment.TransactionsSumRequest
import pl.jalralin.moje.network.model.payment.TransactionsSumResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentApi {

    @POST("transactions/{transactionId}/initializePayment/googlePay")
    fun initializeGooglePayPayment(
        @Path("transactionId") transactionId: String, @Body request: InitializeGooglePayPaymentRequest
    ): Flow<InitializeGooglePayPaymentResponse>

    /**
     * partyId defaults to null, and a null query value is left out, so callers may omit it.
     */
    @GET("offers/requestForPrintedPolicy")
    fun getPrintedPolicy(
        @Query("token") token: String,
        @Query("version") version: String,
        @Query("partyId") partyId: String? = null
    ): Flow<ResponseBody>

    /**
     * This is the only call here that adds the context header with the PAYWALL value.
     */
    @Headers("context: PAYWALL")
    @POST("transactions/{transactionId}/paymentMethodsSummary")
    fun getPaymentMethodsSummary(
        @Path("transactionId") transactionId: String
    ): Flow<PaymentMethodsSummaryResponse>

    @POST("transactions/{transactionId}/startPayment")
    fun startPayment(
        @Path("transactionId") transactionId: String,
        @Body body: StartPaymentRequest
    ): Flow<StartPaymentResponse>

    @POST("transactions/{transactionId}/sum")
    fun getTransactionsSum(
        @Path("transactionId") transactionId: String,
        @Body body: TransactionsSumRequest
    ): Flow<TransactionsSumResponse>

    @GET("transactions/externalPaymentToken")
    fun getExternalPaymentToken(): Flow<ExternalPaymentTokenResponse>

    @POST("transactions/{transactionId}/transactionDetailsSummary")
    fun getTransactionDetailsSummary(
        @Path("transactionId") transactionId: String
    ): Flow<TransactionDetailsSummaryResponse>

    @POST("transactions/payments/{paymentId}/status")
    fun getPostPaymentStatus(
        @Path("paymentId") paymentId: String
    ): Flow<PostPaymentStatusResponse>

    @POST("transactions/payments/{paymentId}")
    fun getPaymentDetails(
        @Path("paymentId") paymentId: String
    ): Flow<PaymentDetailsResponse>
}
