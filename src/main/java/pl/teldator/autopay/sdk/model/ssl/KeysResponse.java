/*
 * Parses the certificate API's JSON reply into Cert entries, one per element of the "certificates"
 * array, each holding its "domain" and "pin" strings in array order. The private constructor
 * forces creation through parseKeyResponse. getPins flattens the stored entries into a list of
 * pins alone.
 */
package pl.teldator.autopay.sdk.model.ssl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeysResponse {

    private static final String CERT_KEY = "certificates";
    private static final String DOMAIN_KEY = "domain";
    private static final String PIN_KEY = "pin";

    private List<Cert> certificates;

    private KeysResponse(List<Cert> certificates) {
        this.certificates = certificates;
    }

    /**
     * A missing "certificates" array or a missing element key throws JSONException, and no partial
     * result is returned; an empty array yields a response with no certificates.
     */
    public static KeysResponse parseKeyResponse(String response) throws JSONException {

        List<Cert> certs = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(response);
        JSONArray jsonArray = jsonObject.getJSONArray(CERT_KEY);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject elem = jsonArray.getJSONObject(i);

            String domain = elem.getString(DOMAIN_KEY);
            String pin = elem.getString(PIN_KEY);

            certs.add(new Cert(domain, pin));
        }

        return new KeysResponse(certs);

    }

    public List<Cert> getCertificates() {
        return certificates;
    }

    /**
     * Builds a new list on each call, so changing it leaves the stored certificates untouched;
     * pins keep certificate order and any duplicates.
     */
    public List<String> getPins() {
        List<String> pins = new ArrayList<>();

        for (Cert cert : getCertificates()) {
            pins.add(cert.getPin());
        }

        return pins;
    }
}
