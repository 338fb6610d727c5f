// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): a configuration that a payment call can't use.
package pl.teldator.autopay.sdk.model.exceptions;

public class APConfigurationException extends Exception {
    public APConfigurationException(String message) {
        super(message);
    }
}
