/*
 * Callback that receives the chosen gateway. GatewayGridView passes null when nothing is selected.
 */
package ui.gateway;

import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

public interface GatewaySelectionListener {
  void onGatewaySelected(APGateway gateway);
}
