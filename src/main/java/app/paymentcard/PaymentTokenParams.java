package app.paymentcard;

import java.util.HashMap;

import pl.teldator.autopay.sdk.model.transaction.EncryptionKeyResponse;

/**
 * Extension of HashMap which adds a PaymentToken parameter.
 * The value is generated once and cached as part of the parameters map
 */
public final class PaymentTokenParams extends HashMap<String, String> {
	/**
	 * Encrypts the card once, at construction. The stored value may be null.
	 */
	public PaymentTokenParams(PaymentTokenCallback callback, EncryptionKeyResponse keyResp) {
		put("PaymentToken", BasePaymentCardView.encryptCardData(callback.cardView, keyResp));
	}
}
