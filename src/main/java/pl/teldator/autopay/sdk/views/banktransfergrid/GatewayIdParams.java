package pl.teldator.autopay.sdk.views.banktransfergrid;

import java.util.HashMap;

/**
 * PL: Mapa z "GatewayID" jako kluczem i idenetyfikatorem wybranej bramki jako wartością dla klucza.
 * EN: Map with "GatewayID" as a key and bank identifier as the value for key.
 *
 */
public final class GatewayIdParams extends HashMap<String, String> {

    /**
     * Needs a gateway to be selected. The id is written in decimal, e.g. 1500 becomes "1500".
     */
    public GatewayIdParams(final APBankTransferGridView view) {

        put("GatewayID", Long.toString(APBankTransferGridView.selectedGateway(view).getGatewayId()));
    }
}
