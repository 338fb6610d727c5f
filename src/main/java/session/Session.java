/*
 * Holds one SecureRandom and two Fields objects, for request and response, for the life of a
 * Session; each Fields getter returns its value through orDefault, which falls back to
 * defaultValue on null.
 */
package session;

import java.security.SecureRandom;

public class Session {

    private SecureRandom random = new SecureRandom();
    private Fields requestFields = new Fields();
    private Fields responseFields = new Fields();

    public Fields getResponseFields() {
        return responseFields;
    }

    /**
     * Returns the same SecureRandom on each call, so all callers draw from one shared generator.
     */
    public SecureRandom getRandom() {
        return random;
    }

    public Fields getRequestFields() {
        return requestFields;
    }

    /**
     * Inner rather than static, so each Fields belongs to its Session; the two instances keep
     * separate values and defaults.
     */
    public class Fields {
        private String defaultValue;
        private String serviceKey;
        private String currency;
        private String amount;
        private String language;
        private String signature;
        private String returnUrl;

        /**
         * Only null triggers the fallback; an empty string passes through unchanged.
         */
        private String orDefault(String value) {
            return value == null ? defaultValue : value;
        }

        public String getAmount() {
            return orDefault(amount);
        }

        public String getCurrency() {
            return orDefault(currency);
        }

        public String getServiceKey() {
            return orDefault(serviceKey);
        }

        public String getSignature() {
            return orDefault(signature);
        }

        public String getReturnUrl() {
            return orDefault(returnUrl);
        }

        public ConfigBase getSecret() {
            return null;
        }

        public String getLanguage() {
            return orDefault(language);
        }
    }

    public abstract static class ConfigBase {
    }
}
