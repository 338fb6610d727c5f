// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): an error that a payment call reports.
package pl.teldator.autopay.sdk.model;

public class APError {
    private final String message;

    public APError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
