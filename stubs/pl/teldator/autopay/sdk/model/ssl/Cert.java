// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): a pinned certificate of a payment host.
package pl.teldator.autopay.sdk.model.ssl;

public class Cert {
    private final String domain;
    private final String pin;

    public Cert(String domain, String pin) {
        this.domain = domain;
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }
}
