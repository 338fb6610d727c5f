/*
 * No-argument callback that GatewayAdapter runs after a cell selection changes.
 */
package ui.gateway;

interface GatewayAction {
  void run();
}
