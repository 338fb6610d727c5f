// Stand-in for the Autopay payment SDK (pl.teldator.autopay.sdk, not served by any registry): a payment gateway as the server describes it in JSON.
package pl.teldator.autopay.sdk.model.gateway.items;

import org.json.JSONObject;

public class APGateway {

    public enum APGatewayTypeEnum {
        CARD("KARTA PŁATNICZA"),
        AUTO_PAYMENT_CARD("PŁATNOŚĆ AUTOMATYCZNA KARTOWA"),
        VISA_MOBILE("VISA MOBILE");

        private final String label;

        APGatewayTypeEnum(String label) {
            this.label = label;
        }

        /** Null for a type label that is none of these. */
        static APGatewayTypeEnum fromLabel(String label) {
            for (APGatewayTypeEnum type : values()) {
                if (type.label.equalsIgnoreCase(label)) return type;
            }
            return null;
        }
    }

    private int gatewayId;
    private APGatewayTypeEnum gatewayType;
    private String iconUrl;

    public APGateway() {
    }

    public APGateway(JSONObject json) {
        gatewayId = json.optInt("gatewayID");
        gatewayType = APGatewayTypeEnum.fromLabel(json.optString("gatewayType"));
        iconUrl = json.optString("iconURL", null);
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public APGatewayTypeEnum getGatewayType() {
        return gatewayType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** A gateway without an id or a known type can't be paid through. */
    public boolean isInvalid() {
        return gatewayId <= 0 || gatewayType == null;
    }
}
