// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): the Google Pay price status (no caller names a value).
package pl.teldator.autopay.sdk.model.enums;

public enum APGPayPriceStatusEnum {
}
