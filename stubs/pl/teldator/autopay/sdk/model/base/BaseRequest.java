// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): a POST request to the payment host, its form body and what its MAC authorization signs.
package pl.teldator.autopay.sdk.model.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import pl.teldator.autopay.sdk.model.APConfig;

public abstract class BaseRequest {
    private final String url;
    private final String token;
    private final String timestamp = Long.toString(System.currentTimeMillis() / 1000);
    private final String nonce = UUID.randomUUID().toString();
    private String body;

    /** A request to the path on the configured environment's host, signed with the configured token. */
    protected BaseRequest(APConfig config, String path) {
        this.url = config.getHostUrl() + path;
        this.token = config.getToken();
    }

    /** A request to a full URL that carries no token. */
    protected BaseRequest(String url) {
        this.url = url;
        this.token = null;
    }

    protected void createBodyStringFromParams(LinkedHashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        body = builder.toString();
    }

    protected void setBody(String body) {
        this.body = body;
    }

    public LinkedHashMap<String, String> getHeaders() {
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public String getBody() {
        return body;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNonce() {
        return nonce;
    }
}
