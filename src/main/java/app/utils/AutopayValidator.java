/*
 * Static guard checks for callbacks, config objects and gateway lists, each throwing a
 * RuntimeException with a message when its argument fails.
 */
package app.utils;

import java.util.List;

import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

public abstract class AutopayValidator {

  public static void requireCallback(Object callback) {
    if (callback == null) {
      throw new RuntimeException("Callback can't be null");
    }
  }

  /**
   * Null is rejected before isInvalid is called, so the config's own check never sees null.
   */
  public static void requireValidConfig(APConfig config) {
    if (config == null) {
      throw new RuntimeException("Config can't be null");
    }
    if (config.isInvalid()) {
      throw new RuntimeException("Invalid config params");
    }
  }

  /**
   * Checks run in order and stop at the first failure: null or empty list, then for each gateway
   * null, its own isInvalid, then whether its type is in expectedGatewayTypes.
   */
  public static void requireValidGateways(List<APGateway> gateways, List<APGateway.APGatewayTypeEnum> expectedGatewayTypes) {
    if ((gateways == null) || gateways.isEmpty()) {
      throw new RuntimeException("Gateway list can't be null or empty");
    }
    for (APGateway data : gateways) {
      if (data == null) {
        throw new RuntimeException("Gateway can't be null");
      }
      if (data.isInvalid()) {
        throw new RuntimeException("Invalid gateway params");
      }
      if (!expectedGatewayTypes.contains(data.getGatewayType())) {
        StringBuilder gatewayTypes = new StringBuilder();
        for (APGateway.APGatewayTypeEnum gatewayType : expectedGatewayTypes) {
          gatewayTypes.append(gatewayType.toString()).append(", ");
        }
        // The loop leaves a trailing ", " after the last type; substring drops those two
        // characters, so types A and B read "A, B".
        throw new RuntimeException("Invalid gateway type (" + data.getGatewayType().toString() + "). Should be one of the following: " + gatewayTypes.toString().substring(0, gatewayTypes.toString().length() - 2));
      }
    }
  }

}
