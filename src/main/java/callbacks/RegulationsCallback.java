package callbacks;

import java.util.List;

import pl.teldator.autopay.sdk.model.APError;
import pl.teldator.autopay.sdk.model.enums.APServiceModel;

/** What RegulationsFetchTask reports: the gateway's regulations and service model, or the error. */
public interface RegulationsCallback {
    void onSuccess(List regulations, APServiceModel serviceModel);

    void onError(APError error);
}
