/*
 * Turns the EncryptionKeyTask result into a call on the view's PaymentResultListener. Failure
 * passes null params. Success passes a map with the encrypted PaymentToken, a GatewayID when a
 * gateway is selected, WalletType and the regulations params. Both paths then turn the view's
 * loading state off.
 */
package app.paymentcard;

import encryption.EncryptionKeyTask;

import java.util.HashMap;

import pl.teldator.autopay.sdk.model.APError;
import pl.teldator.autopay.sdk.model.transaction.EncryptionKeyResponse;

/**
 * Inner callback used by {@link BasePaymentCardView}.
 */
public final class PaymentTokenCallback implements EncryptionKeyTask.Listener {
    public final BasePaymentCardView cardView;

    public PaymentTokenCallback(BasePaymentCardView cardView) {
        this.cardView = cardView;
    }

    /**
     * On error occured.
     * @see EncryptionKeyTask.Listener#onError(APError)
     */
    @Override
    public void onError(APError error) {
        cardView.callback.onPaymentFinished(BasePaymentCardView.gatewayOf(cardView), null);

        cardView.setLoading(false);
    }

    /**
     * On result success.
     * @see EncryptionKeyTask.Listener#onKeyReceived(EncryptionKeyResponse)
     */
    @Override
    public void onKeyReceived(EncryptionKeyResponse keyResponse) {
        // PaymentTokenParams encrypts the card fields as it is constructed, so its PaymentToken
        // entry is null when encryption fails.
        final HashMap<String, String> params = new PaymentTokenParams(this, keyResponse);

        if (BasePaymentCardView.gatewayOf(cardView) != null) {
            params.put("GatewayID", Long.toString(BasePaymentCardView.gatewayOf(cardView).getGatewayId()));
        }

        params.put("WalletType", "SDK_NATIVE");

        params.putAll(cardView.getRegulationsParams());

        cardView.callback.onPaymentFinished(BasePaymentCardView.gatewayOf(cardView), params);

        cardView.setLoading(false);
    }
}
