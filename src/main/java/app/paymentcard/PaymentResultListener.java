package app.paymentcard;

import java.util.Map;

import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

/**
 * Receives the outcome of each pay attempt, on success and failure paths alike.
 */
public interface PaymentResultListener {
    /**
     * Payment task finished callback
     * @param gateway - selected gateway, may be null
     * @param params - payment parameters, null when getting the payment token failed
     */
    void onPaymentFinished(APGateway gateway, Map<String, String> params);
}
