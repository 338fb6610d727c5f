/*
 * Fetches an EncryptionKeyResponse for a Listener: execute sends an EncryptionKeyRequest built
 * from config through a Requester with this task as callback, and onSuccess casts the result and
 * posts it through handler to onKeyReceived.
 */
package encryption;

import listener.Callback;
import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.transaction.EncryptionKeyRequest;
import pl.teldator.autopay.sdk.model.transaction.EncryptionKeyResponse;
import request.Requester;
import task.ApiTask;

public final class EncryptionKeyTask extends ApiTask {

    public interface Listener extends Callback {

        void onKeyReceived(EncryptionKeyResponse response);

    }

    public EncryptionKeyTask(APConfig config, Listener listener) {
        super(config, listener);
    }

    private void notifyListener(EncryptionKeyResponse response) {
        ((Listener) listener).onKeyReceived(response);
    }

    @Override
    public final void execute() {
        new Requester(EncryptionKeyResponse.class).send(new EncryptionKeyRequest(config), this);
    }

    public final void dispatchResponse(EncryptionKeyResponse response) {
        handler.post(() -> notifyListener(response));
    }

    @Override
    public final void onSuccess(Object o) {
        // Any result that is not an EncryptionKeyResponse throws ClassCastException here, before
        // anything is posted.
        dispatchResponse((EncryptionKeyResponse) o);
    }

}
