// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): the card data that is encrypted for a payment, as JSON.
package pl.teldator.autopay.sdk.model.transaction.items;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class APCard {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public APCard(String timestamp) {
        fields.put("timestamp", timestamp);
    }

    public void setCardholderFirstName(String firstName) {
        fields.put("cardholderFirstName", firstName);
    }

    public void setCardholderLastName(String lastName) {
        fields.put("cardholderLastName", lastName);
    }

    public void setCardNumber(String cardNumber) {
        fields.put("cardNumber", cardNumber);
    }

    public void setExpiryMonth(String month) {
        fields.put("expiryMonth", month);
    }

    public void setExpiryYear(String year) {
        fields.put("expiryYear", year);
    }

    public void setCvv(String cvv) {
        fields.put("cvv", cvv);
    }

    public String toJSON() {
        return new JSONObject(fields).toString();
    }
}
