/*
 * Builds the JSON request body for the "/legalData" endpoint. The constructor stores the gateway
 * id and language, then hands the map from getRequestParameters to createBodyStringFromParams.
 * That map extends whatever the base request supplies with a fresh random message id, the
 * upper-cased language and the gateway id written as a decimal string.
 */
package pl.teldator.autopay.sdk.model.regulations;

import requestauth.RandomUtil;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;

import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.base.BaseJsonRequest;

public class RegulationsRequest extends BaseJsonRequest {
    private static final String REGULATIONS_PATH = "/legalData";
    private static final String LANGUAGE_KEY = "Language";
    private static final String GATEWAY_KEY = "GatewayID";

    private String language;
    private int gatewayId;

    public RegulationsRequest(APConfig config,
                              int gatewayId,
                              String language) throws UnsupportedEncodingException {
        super(config, REGULATIONS_PATH);

        this.gatewayId = gatewayId;
        this.language = language;
        // Both fields must be assigned before this call, because getRequestParameters reads them;
        // a null language throws NullPointerException here at toUpperCase.
        this.createBodyStringFromParams(getRequestParameters());
    }

    @Override
    public LinkedHashMap<String, String> getRequestParameters() {
        LinkedHashMap<String, String> requestParameters = super.getRequestParameters();

        // Each call draws a new random MessageID, so calling this method again yields a map that
        // differs from the body already built.
        requestParameters.put("MessageID", RandomUtil.randomString());
        requestParameters.put(LANGUAGE_KEY, language.toUpperCase());
        requestParameters.put(GATEWAY_KEY, String.format("%d", gatewayId));

        return requestParameters;
    }
}
