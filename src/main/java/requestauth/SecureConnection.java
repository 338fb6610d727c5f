/*
 * Opens an HTTPS connection for subclasses. It passes through Firebase performance instrumentation
 * and ClickTrace, and sets 30-second connect and read timeouts. A non-HTTPS URL fails at the
 * HttpsURLConnection cast.
 */
package requestauth;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import tracing.ClickTrace;

public abstract class SecureConnection {
    public HttpsURLConnection connection;

    public SecureConnection(String url) throws IOException {
        URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        ClickTrace.trace(urlConnection);
        this.connection = (HttpsURLConnection) urlConnection;
        this.connection.setConnectTimeout(30000);
        this.connection.setReadTimeout(30000);
        this.connection.setDoInput(true);
    }
}
