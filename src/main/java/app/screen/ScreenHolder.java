/*
 * Adds a VehicleAdditionalData state getter to the screen lifecycle contract.
 */
package app.screen;

import lifecycle.ScreenLifecycle;

import app.auto.owners.VehicleAdditionalData;

public interface ScreenHolder extends ScreenLifecycle {
    VehicleAdditionalData getState();
}
