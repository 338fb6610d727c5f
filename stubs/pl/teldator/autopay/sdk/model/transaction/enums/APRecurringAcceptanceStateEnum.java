// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): the state of a recurring-payment consent.
package pl.teldator.autopay.sdk.model.transaction.enums;

public enum APRecurringAcceptanceStateEnum {
    ACCEPTED
}
