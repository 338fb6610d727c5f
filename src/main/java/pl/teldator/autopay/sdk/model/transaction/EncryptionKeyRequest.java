/*
 * Points a request at the encryption-key endpoint of the cards API, choosing the host by a
 * substring test on the configured host URL rather than on the environment field. The XStreamAlias
 * annotation gives the class the XML element name "hsmRsa".
 */
package pl.teldator.autopay.sdk.model.transaction;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.LinkedHashMap;

import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.base.BaseRequest;
import pl.teldator.autopay.sdk.model.enums.APEnvironmentEnum;

@XStreamAlias("hsmRsa")
public class EncryptionKeyRequest extends BaseRequest {

    private static final String CONTEXT_PATH = "/get_encryption_key";

    public EncryptionKeyRequest(APConfig config) {
        // The PROD host is chosen only when the host URL contains the text of
        // APEnvironmentEnum.PROD.toString(); every other URL selects the DEV host before the path
        // is appended.
        super((config.getHostUrl().contains(APEnvironmentEnum.PROD.toString()) ? CardsApiUrl.PROD : CardsApiUrl.DEV).toString() + CONTEXT_PATH);
    }

    @Override
    public LinkedHashMap<String, String> getHeaders() {
        // Overrides the inherited headers and returns null in place of a map, so code reading the
        // headers must handle null.
        return null;
    }

    public enum CardsApiUrl {

        PROD("https://cards.payments.example"),
        DEV("https://testcards.payments.example");

        public final String url;

        CardsApiUrl(String apiUrl) {
            this.url = apiUrl;
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
