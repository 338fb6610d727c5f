/*
 * Sends a regulations request built from the config, gateway id and language through a Requester,
 * with this task receiving the answer. On success the regulations and service model are posted to
 * the callback on the main thread; an exception while building or sending goes to onError.
 */
package tasks;

import callbacks.RegulationsCallback;
import listener.Callback;
import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.APError;
import pl.teldator.autopay.sdk.model.gateway.items.APGateway;
import pl.teldator.autopay.sdk.model.regulations.RegulationsRequest;
import pl.teldator.autopay.sdk.model.regulations.RegulationsResponse;
import request.Requester;
import task.ApiTask;

/** Fetches the regulations of a gateway in a language and hands them, with the service model, to its callback. */
public final class RegulationsFetchTask extends ApiTask {
    private final RegulationsCallback callback;
    private final APGateway gateway;
    private final String language;

    public RegulationsFetchTask(APConfig config, RegulationsCallback callback, APGateway gateway, String language) {
        // The callback's onError serves as the base listener, so ApiTask.onError reaches it on the
        // main thread.
        super(config, (Callback) callback::onError);
        this.callback = callback;
        this.gateway = gateway;
        this.language = language;
    }

    @Override
    public void execute() {
        try {
            // A null gateway is sent as gateway id 0.
            new Requester(RegulationsResponse.class).send(new RegulationsRequest(config, gateway == null ? 0 : gateway.getGatewayId(), language), this);
        } catch (Exception e) {
            onError(new APError(e.getMessage()));
        }
    }

    @Override
    public void onSuccess(Object response) {
        RegulationsResponse regulations = (RegulationsResponse) response;
        handler.post(() -> callback.onSuccess(regulations.getRegulations(), regulations.getServiceModel()));
    }
}
