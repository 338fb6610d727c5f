package blikpayment;

import java.util.Map;

/** Told when the payer presses the BLIK view's pay button, with the payment's parameters. */
public interface PaymentCallback {
    void onPayButtonClicked(Map<String, String> params);
}
