/*
 * Builds a transaction-status request for "/webapi/transactionStatus" whose body holds two
 * parameters, OrderID and then ServiceID, with the service id taken from the config. The
 * parameters start from a new empty map, not from any map the base class supplies.
 */
package pl.teldator.autopay.sdk.model.transaction;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;

import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.base.BaseRequest;

public class TransactionStatusRequest extends BaseRequest {

    private static final String TRANSACTION_STATUS_PATH = "/webapi/transactionStatus";

    public TransactionStatusRequest(APConfig autopayConfig, String orderId) throws UnsupportedEncodingException {
        super(autopayConfig, TRANSACTION_STATUS_PATH);
        createBodyStringFromParams(getRequestParameters(orderId, autopayConfig.getServiceId()));
    }

    private LinkedHashMap<String, String> getRequestParameters(
            String orderID,
            String serviceID
            ) {
        // LinkedHashMap keeps insertion order, so OrderID comes before ServiceID in the body built
        // from this map.
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();

        parameters.put("OrderID", orderID);
        parameters.put("ServiceID", serviceID);

        return parameters;
    }
}
