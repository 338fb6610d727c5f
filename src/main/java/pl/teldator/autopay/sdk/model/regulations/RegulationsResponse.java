/*
 * Parses a regulations JSON reply into typed fields: the gateway id, the service model, the
 * language, the inherited service and message ids, and a list of APRegulation objects built one
 * per element of "regulationList". A missing key or a value of the wrong type makes the JSONObject
 * getters throw JSONException, so construction either fills every field or fails.
 */
package pl.teldator.autopay.sdk.model.regulations;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.teldator.autopay.sdk.model.base.BaseJsonResponse;
import pl.teldator.autopay.sdk.model.enums.APServiceModel;
import pl.teldator.autopay.sdk.model.regulations.items.APRegulation;

public class RegulationsResponse extends BaseJsonResponse {

    private List<APRegulation> regulations;
    private String language;
    private Long gatewayId;
    private APServiceModel serviceModel;

    public RegulationsResponse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        gatewayId = jsonObject.getLong("gatewayID");
        // The raw string is mapped through APServiceModel.getFromValue, so the result for an
        // unrecognised value depends on that method.
        serviceModel = APServiceModel.getFromValue(jsonObject.getString("serviceModel"));
        language = jsonObject.getString("language");
        serviceId = jsonObject.getString("serviceID");
        messageId = jsonObject.getString("messageID");

        regulations = new ArrayList<>();
        // This local array shadows the field, so the loop must write through this.regulations;
        // elements are appended in array order.
        JSONArray regulations = jsonObject.getJSONArray("regulationList");

        for (int i = 0; i < regulations.length(); i++) {
            this.regulations.add(new APRegulation(regulations.getJSONObject(i)));
        }
    }

    public Long getGatewayId() {
        return gatewayId;
    }

    public String getLanguage() {
        return language;
    }

    public List<APRegulation> getRegulations() {
        return regulations;
    }

    public APServiceModel getServiceModel() {
        return serviceModel;
    }
}
