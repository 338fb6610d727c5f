package listener;

import pl.teldator.autopay.sdk.model.APError;

/** The listener of a payment SDK task: each task's own listener adds its result method. */
public interface Callback {
    void onError(APError error);
}
