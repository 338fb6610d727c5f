// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): card data encrypted with the server's key, as JSON.
package pl.teldator.autopay.sdk.model.transaction;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class EncryptedObject {
    private final String alias;
    private final String algorithm;
    private final String data;

    public EncryptedObject(String alias, String algorithm, String data) {
        this.alias = alias;
        this.algorithm = algorithm;
        this.data = data;
    }

    public String toJSON() {
        Map<String, String> json = new LinkedHashMap<>();
        json.put("alias", alias);
        json.put("algorithm", algorithm);
        json.put("data", data);
        return new JSONObject(json).toString();
    }
}
