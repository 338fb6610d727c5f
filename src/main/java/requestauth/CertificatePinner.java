/*
 * Enforces public-key pinning on an HTTPS connection. checkPin asks getServerCertificateChain for
 * the chain that the platform's default trust manager validates for the URL's host. It hashes each
 * certificate's encoded public key with SHA-256 and Base64-encodes the hash without line breaks.
 * The first hash found in the shared static pins list accepts the connection. Otherwise it throws
 * SSLPeerUnverifiedException listing every hash with its subject.
 */
package requestauth;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class CertificatePinner {
    /**
     * Shared, mutable and unsynchronized; entries must be bare Base64 hash strings without the
     * "sha256/" prefix, because contains compares against the bare encoding.
     */
    public static List pins = new ArrayList<>();

    // Passes if the public key hash of any certificate in the trusted chain is pinned
    public static void checkPin(HttpsURLConnection httpsURLConnection) throws SSLException {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            for (Certificate certificate : (List<Certificate>) getServerCertificateChain(httpsURLConnection)) {
                byte[] encoded = certificate.getPublicKey().getEncoded();
                messageDigest.update(encoded, 0, encoded.length);
                // digest() also resets the MessageDigest, so the next certificate's hash starts
                // fresh rather than accumulating earlier keys.
                String pin = Base64.encodeToString(messageDigest.digest(), 2);
                if (pins.contains(pin)) {
                    return;
                }
                sb.append("sha256/");
                sb.append(pin);
                sb.append(" : ");
                sb.append(((X509Certificate) certificate).getSubjectDN().toString());
                sb.append("\n");
            }
            // Also reached when the chain is empty, giving an empty chain listing.
            throw new SSLPeerUnverifiedException("Certificate pinning on url: " + httpsURLConnection.getURL().toString() + "failure\n  Peer certificate chain:\n" + ((Object) sb));
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new SSLException(e);
        }
    }

    /**
     * Returns the chain as rebuilt by the trust manager, not the raw server list, so pins can
     * match trust-store certificates the server did not send.
     */
    public static List getServerCertificateChain(HttpsURLConnection httpsURLConnection) throws KeyStoreException, NoSuchAlgorithmException, SSLException {
        Certificate[] serverCertificates = httpsURLConnection.getServerCertificates();
        X509Certificate[] certificates = Arrays.copyOf(serverCertificates, serverCertificates.length, X509Certificate[].class);
        String host = httpsURLConnection.getURL().getHost();
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            X509TrustManager x509TrustManager = null;
            // A null KeyStore makes the factory use the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            // Throws CertificateException when the chain is untrusted for this host, rewrapped
            // below as SSLException.
            return new X509TrustManagerExtensions(x509TrustManager).checkServerTrusted(certificates, "RSA", host);
        } catch (CertificateException e) {
            throw new SSLException(e);
        }
    }
}
