// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): where on the payment form a regulation is shown.
package pl.teldator.autopay.sdk.model.enums;

public enum APRegulationPositionEnum {
    TOP,
    UNDER_PAYWALL,
    ABOVE_BUTTON,
    BOTTOM
}
