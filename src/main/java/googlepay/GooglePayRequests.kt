/*
 * Builds Google Pay API request JSON from an InitializeGooglePayPaymentResponse and parses it into
 * Wallet request objects, and creates the PaymentsClient. createPaymentMethod produces the single
 * CARD entry that both createIsReadyToPayRequest and createPaymentDataRequest put in
 * allowedPaymentMethods, so both requests list the same auth methods, card networks and
 * tokenization. The class keeps no state, so its methods can be called in any order.
 */
package googlepay

import android.app.Activity
import app.network.NetworkConfig
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject
import pl.jalralin.moje.network.model.payment.InitializeGooglePayPaymentResponse

class GooglePayRequests {
    /**
     * The auth methods and card networks lists are wrapped as JSON arrays. Tokenization is
     * PAYMENT_GATEWAY, with acceptorName sent as gateway and acceptorId as gatewayMerchantId.
     */
    private fun createPaymentMethod(googlePayResponse: InitializeGooglePayPaymentResponse): JSONObject {
        val paymentMethod = JSONObject()

        val parameters = JSONObject()
        parameters.put("allowedAuthMethods", JSONArray(googlePayResponse.allowedCardAuthMethods))
        parameters.put("allowedCardNetworks", JSONArray(googlePayResponse.allowedCardNetworks))

        paymentMethod.put("type", "CARD")
        paymentMethod.put("parameters", parameters)

        val tokenizationSpecification = JSONObject()

        tokenizationSpecification.put("type", "PAYMENT_GATEWAY")

        val tokenizationSpecificationParams = JSONObject()
        tokenizationSpecificationParams.put("gateway", googlePayResponse.acceptorName)

        tokenizationSpecificationParams.put("gatewayMerchantId", googlePayResponse.acceptorId)

        tokenizationSpecification.put("parameters", tokenizationSpecificationParams)
        paymentMethod.put("tokenizationSpecification", tokenizationSpecification)

        return paymentMethod
    }

    /**
     * The price string is put unchanged as totalPrice, so formatting it (for example "19.99") is
     * up to the caller. The label becomes totalPriceLabel.
     */
    fun createPaymentDataRequest(googlePayResponse: InitializeGooglePayPaymentResponse, price: String, label: String): PaymentDataRequest {
        val paymentDataRequest = JSONObject()

        paymentDataRequest.put("apiVersion", googlePayResponse.apiVersion)
        paymentDataRequest.put("apiVersionMinor", googlePayResponse.apiVersionMinor)

        val allowedPaymentMethods = JSONArray().put(createPaymentMethod(googlePayResponse))
        paymentDataRequest.put("allowedPaymentMethods", allowedPaymentMethods)

        val transactionInfo = JSONObject()
        transactionInfo.put("totalPrice", price)
        // FINAL marks the total as final, not an estimate.
        transactionInfo.put("totalPriceStatus", "FINAL")
        transactionInfo.put("currencyCode", googlePayResponse.currencyCode)

        transactionInfo.put("countryCode", googlePayResponse.countryCode)
        transactionInfo.put("totalPriceLabel", label)
        transactionInfo.put("checkoutOption", "DEFAULT")

        paymentDataRequest.put("transactionInfo", transactionInfo)

        val merchantInfo = JSONObject()
        merchantInfo.put("merchantName", googlePayResponse.merchantName)
        merchantInfo.put("merchantId", googlePayResponse.merchantId)

        paymentDataRequest.put("merchantInfo", merchantInfo)

        // The JSON is serialized to text because fromJson builds the PaymentDataRequest from a
        // JSON string.
        return PaymentDataRequest.fromJson(paymentDataRequest.toString())
    }

    fun createPaymentsClient(activity: Activity): PaymentsClient {
        // Uses ENVIRONMENT_PRODUCTION when NetworkConfig.isProduction() is true and
        // ENVIRONMENT_TEST otherwise, with a light theme.
        val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(if (NetworkConfig.isProduction()) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST)
                .setTheme(WalletConstants.THEME_LIGHT).build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Carries only the API version and payment methods, with no transaction or merchant info, and
     * reuses the same card method as the payment request.
     */
    fun createIsReadyToPayRequest(googlePayResponse: InitializeGooglePayPaymentResponse): IsReadyToPayRequest {
        val isReadyToPayRequest = JSONObject()

        isReadyToPayRequest.put("apiVersion", googlePayResponse.apiVersion)
        isReadyToPayRequest.put("apiVersionMinor", googlePayResponse.apiVersionMinor)

        val allowedPaymentMethods = JSONArray().put(createPaymentMethod(googlePayResponse))
        isReadyToPayRequest.put("allowedPaymentMethods", allowedPaymentMethods)

        return IsReadyToPayRequest.fromJson(isReadyToPayRequest.toString())
    }
}
