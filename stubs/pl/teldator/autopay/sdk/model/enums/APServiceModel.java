// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): who pays the fee of a gateway.
package pl.teldator.autopay.sdk.model.enums;

public enum APServiceModel {
    PAYER,
    MERCHANT;

    /** Null for a value that is none of these. */
    public static APServiceModel getFromValue(String value) {
        for (APServiceModel model : values()) {
            if (model.name().equalsIgnoreCase(value)) return model;
        }
        return null;
    }
}
