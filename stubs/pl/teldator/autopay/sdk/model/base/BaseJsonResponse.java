// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): the ids that every JSON answer echoes.
package pl.teldator.autopay.sdk.model.base;

public abstract class BaseJsonResponse {
    protected String serviceId;
    protected String messageId;
}
