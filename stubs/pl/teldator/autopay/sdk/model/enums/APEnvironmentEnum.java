// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): the payment environments, each by its host.
package pl.teldator.autopay.sdk.model.enums;

public enum APEnvironmentEnum {
    PROD("https://pay.payments.example"),
    DEV("https://pay-accept.payments.example");

    private final String hostUrl;

    APEnvironmentEnum(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    /** The name, which valueOf reads back. */
    public String getEnvironment() {
        return name();
    }

    @Override
    public String toString() {
        return hostUrl;
    }
}
