/*
 * Derives the certificate-pin endpoint URL from the configured environment: PROD selects the
 * production cert-api host, any other environment selects the DEV host, and "/certapi/get" is
 * appended.
 */
package pl.teldator.autopay.sdk.model.ssl;

import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.enums.APEnvironmentEnum;

public class KeysRequest {

    private static final String CONTEXT_PATH = "/certapi/get";

    private String url;

    public KeysRequest(APConfig config) {
        this.url = (config.getEnvironment() == APEnvironmentEnum.PROD ? CertApiUrl.PROD : CertApiUrl.DEV).toString() + CONTEXT_PATH;
    }

    public String getUrl() {
        return url;
    }

    public enum CertApiUrl {
        PROD("https://cert-api.payments.example"),
        DEV("https://cert-api-accept.payments.example");

        public final String url;

        CertApiUrl(String apiUrl) {
            this.url = apiUrl;
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
