/*
 * Sends a POST request over a SecureConnection. send adds the MAC Authorization header and the
 * request's headers only when the header map is non-null. It then writes the body as UTF-8. It
 * returns the connection without reading the response.
 */
package requestauth;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import pl.teldator.autopay.sdk.model.base.BaseRequest;
import tracing.ClickTrace;

public final class PostConnection extends SecureConnection {
    public PostConnection(String url) throws IOException {
        super(url);
        // Required before the output stream can be used to write the body.
        this.connection.setDoOutput(true);
    }

    public final HttpsURLConnection send(BaseRequest baseRequest) throws IOException, InvalidKeyException, NoSuchAlgorithmException {
        if (baseRequest.getHeaders() != null) {
            Map<String, String> headers = baseRequest.getHeaders();
            // MacAuthorizer hashes the body, so a request with headers must also have a non-null
            // body. addRequestProperty appends rather than replaces, so a custom Authorization
            // header would be sent alongside this one.
            this.connection.addRequestProperty("Authorization", new MacAuthorizer(baseRequest).buildAuthorizationHeader());
            for (String name : headers.keySet()) {
                this.connection.addRequestProperty(name, headers.get(name));
            }
        }
        if (baseRequest.getBody() != null) {
            String body = baseRequest.getBody();
            // Closing the writer chain in try-with-resources flushes the buffered body before the
            // caller reads the response.
            try (OutputStream stream = ClickTrace.getOutputStream(this.connection);
                 OutputStreamWriter outputStreamWriter = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
                 BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter)) {
                bufferedWriter.write(body);
            }
        }
        return this.connection;
    }
}
