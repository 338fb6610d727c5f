/*
 * Builds a MAC Authorization header for a BaseRequest. The constructor parses the URL, decodes the
 * Base64 JSON token and hashes the UTF-8 body with SHA-256 into lowercase hex. This requires a
 * non-null body. buildAuthorizationHeader then signs a newline-separated normalized string with
 * the token's key and algorithm. It appends the signature and the body hash as ext.
 */
package requestauth;

import android.util.Base64;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import pl.teldator.autopay.sdk.model.base.BaseRequest;
import text.StringBuilderFactory;

public final class MacAuthorizer {
    /**
     * Maps the token's mac_algorithm values to JCA Mac names; an unlisted value makes the lookup
     * return null.
     */
    public static final HashMap algorithmNames = new HashMap() {
        {
            put("hmac-sha-1", "HmacSHA1");
            put("hmac-sha-256", "HmacSHA256");
            put("hmac-sha-384", "HmacSHA384");
            put("hmac-sha-512", "HmacSHA512");
        }
    };
    public final String bodyHash;
    public final BaseRequest request;
    public final URL url;
    public final MacToken token;

    public MacAuthorizer(BaseRequest baseRequest) throws MalformedURLException, NoSuchAlgorithmException {
        this.request = baseRequest;
        this.url = new URL(baseRequest.getUrl());
        this.token = parseToken(baseRequest.getToken());
        // Computed once and reused both inside the signed string and as the ext value.
        this.bodyHash = toHex(MessageDigest.getInstance("SHA-256").digest(baseRequest.getBody().getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * Throws IllegalArgumentException when the decoded JSON is malformed or lacks any of the four fields.
     */
    public final MacToken parseToken(String encodedToken) {
        // Flag 0 is default Base64 decoding; the bytes become a String in the platform default
        // charset.
        String json = new String(Base64.decode(encodedToken, 0));
        try {
            JSONObject object = new JSONObject(json);
            return new MacToken(object.getString("access_token"), object.getString("token_type"), object.getString("mac_key"), object.getString("mac_algorithm"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid MAC token", e);
        }
    }

    public final String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns a signed byte into 0..255, e.g. -1 becomes 255, giving "ff".
            int i = b & 255;
            // Pads single-digit values so every byte yields two characters, e.g. 10 gives "0a".
            if (i < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }

    public final String buildAuthorizationHeader() throws InvalidKeyException, NoSuchAlgorithmException {
        StringBuilder header = StringBuilderFactory.create("MAC id=\"").append(this.token.accessToken).append("\"").append(",")
                .append("ts=").append("\"").append(this.request.getTimestamp()).append("\"").append(",")
                .append("nonce=").append("\"").append(this.request.getNonce()).append("\"").append(",")
                .append("mac=").append("\"");
        // Path plus "?query" when a query exists, e.g. "/pay?id=1"; without one, just "/pay".
        String path = this.url.getPath() + (this.url.getQuery() != null ? StringBuilderFactory.create("?").append(this.url.getQuery()).toString() : "");
        // getPort is -1 when the URL names no port, so the scheme's default is used: 443 for
        // https, 80 otherwise.
        int port = this.url.getPort() > 0 ? this.url.getPort() : "https".equals(this.url.getProtocol()) ? 443 : 80;
        // Normalized request string signed by the MAC
        String normalized = this.request.getTimestamp() + "\n" + this.request.getNonce() + "\n" + "POST" + "\n" + path + "\n" + this.url.getHost() + "\n" + port + "\n" + this.bodyHash + "\n";
        // The method field is always "POST" and the string ends with a newline, so the server must
        // normalize identically.
        Mac mac = Mac.getInstance((String) algorithmNames.get(this.token.macAlgorithm));
        String macKey = this.token.macKey;
        // Checked before decoding so a missing key fails with IllegalArgumentException instead of
        // an empty HMAC key.
        if (macKey == null || macKey.isEmpty()) {
            throw new IllegalArgumentException();
        }
        byte[] keyBytes = Base64.decode(macKey, 0);
        mac.init(new SecretKeySpec(keyBytes, (String) algorithmNames.get(this.token.macAlgorithm)));
        // Default Base64 encoding appends a line terminator, which trim removes before it goes
        // inside the quotes.
        header.append(Base64.encodeToString(mac.doFinal(normalized.getBytes(StandardCharsets.US_ASCII)), 0).trim());
        header.append("\"").append(",").append("ext=").append("\"").append(this.bodyHash).append("\"");
        return header.toString();
    }
}
