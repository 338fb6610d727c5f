package transferpayment;

import java.util.Map;

import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

/** Told when the payer pays by bank transfer: the chosen gateway and the payment's parameters (its id and the accepted regulations). */
public interface PaymentCallback {
    void onPayButtonClicked(APGateway gateway, Map<String, String> params);
}
