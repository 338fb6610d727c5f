// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): the recurring-payment action (no caller names a value).
package pl.teldator.autopay.sdk.model.transaction.enums;

public enum APRecurringActionEnum {
}
