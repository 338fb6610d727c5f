// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): the public key that card data is encrypted with.
package pl.teldator.autopay.sdk.model.transaction;

public class EncryptionKeyResponse {
    private String timestamp;
    private String key;
    private String algorithm;
    private String algorithmInfo;
    private String alias;

    public String getTimestamp() {
        return timestamp;
    }

    /** In SSH form: the key type, then the Base64 of type, exponent and modulus. */
    public String getKey() {
        return key;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    /** The cipher transformation. */
    public String getAlgorithmInfo() {
        return algorithmInfo;
    }

    public String getAlias() {
        return alias;
    }
}
