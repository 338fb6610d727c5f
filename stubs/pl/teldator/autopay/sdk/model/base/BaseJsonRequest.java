// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): a request whose body is a JSON object of its parameters, starting with the service id.
package pl.teldator.autopay.sdk.model.base;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import pl.teldator.autopay.sdk.model.APConfig;

public abstract class BaseJsonRequest extends BaseRequest {
    protected final APConfig config;

    protected BaseJsonRequest(APConfig config, String path) {
        super(config, path);
        this.config = config;
    }

    public LinkedHashMap<String, String> getRequestParameters() {
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        parameters.put("ServiceID", config.getServiceId());
        return parameters;
    }

    @Override
    protected void createBodyStringFromParams(LinkedHashMap<String, String> params) {
        setBody(new JSONObject(params).toString());
    }

    @Override
    public LinkedHashMap<String, String> getHeaders() {
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
